/*
 * Fills and clears the @BindView fields of a DoubleRowBarWithSwitcherViewHolder.
 * ButterKnife.bind(holder, view), called in the holder's bindView, constructs this class with that
 * holder and its inflated view. The constructor assigns eight views by id. unbind nulls those same
 * eight fields and the stored holder, and allows only one unbind per binding object.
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

public class DoubleRowBarWithSwitcherViewHolder_ViewBinding implements Unbinder {
    private DoubleRowBarWithSwitcherViewHolder target;

    @UiThread
    public DoubleRowBarWithSwitcherViewHolder_ViewBinding(DoubleRowBarWithSwitcherViewHolder target, View source) {
        this.target = target;

        // Each findRequiredViewAsType call throws IllegalStateException if the id is absent from
        // source or the view has another type. The quoted field name is used only in that message.
        target.mainTitleText = Utils.findRequiredViewAsType(source, R.id.header_text_view, "field 'mainTitleText'", TextView.class);
        target.subTitleText = Utils.findRequiredViewAsType(source, R.id.sub_text_view, "field 'subTitleText'", TextView.class);
        target.switchBar = Utils.findRequiredViewAsType(source, R.id.header_switcher_view, "field 'switchBar'", CtripSimpleSwitch.class);
        // logImage and consultBtn are typed as View, so they use findRequiredView, which skips the
        // type check.
        target.logImage = Utils.findRequiredView(source, R.id.credit_pay_without_deposit_log, "field 'logImage'");
        target.consultBtn = Utils.findRequiredView(source, R.id.credit_pay_without_deposit_calling_center, "field 'consultBtn'");
        target.remark = Utils.findRequiredViewAsType(source, R.id.double_row_remark, "field 'remark'", TextView.class);
        target.roomBenefit = Utils.findRequiredViewAsType(source, R.id.double_row_bar_room_benefit, "field 'roomBenefit'", TextView.class);
        target.checkedBar = Utils.findRequiredViewAsType(source, R.id.double_row_bar_checked_view, "field 'checkedBar'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // A delegate returned for index 1 performs the unbind in place of the field clearing
        // below.
        if (ASMUtils.getInterface("707d6d60aa4297078cf88331ddf9397a", 1) != null) {
            ASMUtils.getInterface("707d6d60aa4297078cf88331ddf9397a", 1).accessFunc(1, new Object[0], this);
            return;
        }
        // Nulling this.target before clearing the fields makes a repeated unbind fail with
        // IllegalStateException.
        DoubleRowBarWithSwitcherViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainTitleText = null;
        target.subTitleText = null;
        target.switchBar = null;
        target.logImage = null;
        target.consultBtn = null;
        target.remark = null;
        target.roomBenefit = null;
        target.checkedBar = null;
    }
}
