/*
 * Callback for a changed reward item, passing the item and an int status.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.memberpointrewardmodule;

import ctrip.android.hotel.model.model.HotelMemberPointRewardItem;

public interface OnRewardItemChangeListener {
    void onChange(HotelMemberPointRewardItem item, int status);
}
