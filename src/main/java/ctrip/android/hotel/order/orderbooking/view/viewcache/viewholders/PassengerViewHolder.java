/*
 * Supplies a HotelOrderPassengerView built in code from the base holder's mContext instead of
 * inflated from XML, with the CustomViewDrawables selector as its background. No child references
 * are cached, so bindView has no local work. Both methods hand off to the ASMUtils object for
 * index 1 or 2 whenever getInterface returns one.
 */
package ctrip.android.hotel.order.orderbooking.view.viewcache.viewholders;

import android.view.View;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.order.orderbooking.view.customview.CustomViewDrawables;
import ctrip.android.hotel.order.widget.orderbookingpagepassenger.HotelOrderPassengerView;
import ctrip.android.hotel.view.common.view.viewholder.BaseViewHolder;

public class PassengerViewHolder extends BaseViewHolder {
    public PassengerViewHolder() {
    }

    protected View createView() {
        if (ASMUtils.getInterface("793e95319a94d473c4f0f8be11b4ab4b", 1) != null) {
            return (View)ASMUtils.getInterface("793e95319a94d473c4f0f8be11b4ab4b", 1).accessFunc(1, new Object[0], this);
        } else {
            HotelOrderPassengerView passengerView = new HotelOrderPassengerView(this.mContext);
            passengerView.setBackground(CustomViewDrawables.getWhiteOrangeSelector());
            return passengerView;
        }
    }

    protected void bindView(View itemView) {
        if (ASMUtils.getInterface("793e95319a94d473c4f0f8be11b4ab4b", 2) != null) {
            ASMUtils.getInterface("793e95319a94d473c4f0f8be11b4ab4b", 2).accessFunc(2, new Object[]{itemView}, this);
        }

    }
}
