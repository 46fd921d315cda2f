/*
 * Binder that ButterKnife.bind creates for RequireInfoCarTakerEditor. The constructor finds the
 * name input and the icon by id and stores them in the editor, and unbind clears them once.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.options.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.R;
import ctrip.android.hotel.view.common.widget.DeletableEditText;

public class RequireInfoCarTakerEditor_ViewBinding implements Unbinder {
    private RequireInfoCarTakerEditor target;

    @UiThread
    public RequireInfoCarTakerEditor_ViewBinding(RequireInfoCarTakerEditor target, View source) {
        this.target = target;

        // Both lookups fail if the id is missing or the view has another type.
        target.mSlidingRemoveGridLayout = Utils.findRequiredViewAsType(source, R.id.hotel_options_passenger_cat_taker, "field 'mSlidingRemoveGridLayout'", DeletableEditText.class);
        target.mSVGImageView = Utils.findRequiredViewAsType(source, R.id.hotel_options_passenger_icon, "field 'mSVGImageView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        if (ASMUtils.getInterface("0b86c33fbcc755191a47463f3af49aab", 1) != null) {
            ASMUtils.getInterface("0b86c33fbcc755191a47463f3af49aab", 1).accessFunc(1, new Object[0], this);
            return;
        }
        RequireInfoCarTakerEditor target = this.target;
        // Calling unbind a second time throws, since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the editor's references to the views.
        target.mSlidingRemoveGridLayout = null;
        target.mSVGImageView = null;
    }
}
