/*
 * Binder that ButterKnife.bind creates for CarViewHolder. Its constructor looks up each annotated
 * view by id in the source view and writes it into the holder's fields. unbind reverses this by
 * nulling those fields and forgetting the holder, and it can run only once.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.options.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.R;

public class CarViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound; unbind sets it to null, which is how a second unbind call is detected.
     */
    private CarViewHolder target;

    @UiThread
    public CarViewHolder_ViewBinding(CarViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is absent or the view is of another type; the
        // quoted field name appears in that error.
        target.mSelect = Utils.findRequiredViewAsType(source, R.id.hotel_options_car_select, "field 'mSelect'", ImageView.class);
        target.mIcon = Utils.findRequiredViewAsType(source, R.id.hotel_options_car_icon, "field 'mIcon'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.hotel_options_car_title, "field 'mTitle'", TextView.class);
        target.mOriginPrice = Utils.findRequiredViewAsType(source, R.id.hotel_options_car_original_price, "field 'mOriginPrice'", TextView.class);
        target.mPrice = Utils.findRequiredViewAsType(source, R.id.hotel_options_car_discount_price, "field 'mPrice'", TextView.class);
        target.mSummary = Utils.findRequiredViewAsType(source, R.id.hotel_options_car_summary, "field 'mSummary'", TextView.class);
        // The centre panel only needs to be a View, so no type cast is requested.
        target.mCenterPanel = Utils.findRequiredView(source, R.id.hotel_options_car_center_wrapper, "field 'mCenterPanel'");
    }

    @Override
    @CallSuper
    public void unbind() {
        if (ASMUtils.getInterface("c94529533f1d773887a9a8a7c84501e7", 1) != null) {
            ASMUtils.getInterface("c94529533f1d773887a9a8a7c84501e7", 1).accessFunc(1, new Object[0], this);
            return;
        }
        CarViewHolder target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the holder's references to the views.
        target.mSelect = null;
        target.mIcon = null;
        target.mTitle = null;
        target.mOriginPrice = null;
        target.mPrice = null;
        target.mSummary = null;
        target.mCenterPanel = null;
    }
}
