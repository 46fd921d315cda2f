package ctrip.android.hotel.bus;

/**
 * Told which arrival time the user picked in the arrival time list.
 */
public interface HotelArriveTimeCallBack {

    void itemViewCallBackClicked(int position);
}
