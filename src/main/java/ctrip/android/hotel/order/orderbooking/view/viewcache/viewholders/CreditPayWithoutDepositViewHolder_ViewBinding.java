/*
 * Fills and clears the @BindView fields of a CreditPayWithoutDepositViewHolder.
 * ButterKnife.bind(holder, view), called in the holder's bindView, constructs this class with the
 * holder and the inflated view. The constructor looks each id up in that view and stores the
 * result in the matching field. unbind sets the same eight fields back to null and drops the
 * holder reference, so each binding object can be unbound only once.
 */
package ctrip.android.hotel.order.orderbooking.view.viewcache.viewholders;

import ctrip.android.hotel.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.switchview.CtripSimpleSwitch;

public class CreditPayWithoutDepositViewHolder_ViewBinding implements Unbinder {
    private CreditPayWithoutDepositViewHolder target;

    @UiThread
    public CreditPayWithoutDepositViewHolder_ViewBinding(CreditPayWithoutDepositViewHolder target, View source) {
        this.target = target;

        // Each required lookup throws IllegalStateException when the id is missing from source or
        // the view is not of the given class. The quoted field name appears only in that error
        // message.
        target.titleText = Utils.findRequiredViewAsType(source, R.id.info_bar_title_text_view, "field 'titleText'", TextView.class);
        target.subTitleText = Utils.findRequiredViewAsType(source, R.id.info_bar_subtitle_text_view, "field 'subTitleText'", TextView.class);
        target.messageText = Utils.findRequiredViewAsType(source, R.id.info_bar_message_text_view, "field 'messageText'", TextView.class);
        target.subMessageText = Utils.findRequiredViewAsType(source, R.id.info_bar_submessage_text_view, "field 'subMessageText'", TextView.class);
        target.switcherView = Utils.findRequiredViewAsType(source, R.id.info_bar_switcher_view, "field 'switcherView'", CtripSimpleSwitch.class);
        target.checkedView = Utils.findRequiredViewAsType(source, R.id.info_bar_checked_image_view, "field 'checkedView'", ImageView.class);
        // logImage and consultBtn are declared as plain View, so they are looked up without a type
        // check.
        target.logImage = Utils.findRequiredView(source, R.id.credit_pay_without_deposit_log, "field 'logImage'");
        target.consultBtn = Utils.findRequiredView(source, R.id.credit_pay_without_deposit_calling_center, "field 'consultBtn'");
    }

    @CallSuper
    @Override
    public void unbind() {
        // When a delegate is returned for index 1, it takes over the unbind, and the holder's
        // fields are left as they are.
        if (ASMUtils.getInterface("1b6a031cef988c6beda92ecc47bb30f9", 1) != null) {
            ASMUtils.getInterface("1b6a031cef988c6beda92ecc47bb30f9", 1).accessFunc(1, new Object[0], this);
            return;
        }
        // The reference is read into a local and the field is nulled before clearing, so a second
        // unbind call throws IllegalStateException instead of running again.
        CreditPayWithoutDepositViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleText = null;
        target.subTitleText = null;
        target.messageText = null;
        target.subMessageText = null;
        target.switcherView = null;
        target.checkedView = null;
        target.logImage = null;
        target.consultBtn = null;
    }
}
