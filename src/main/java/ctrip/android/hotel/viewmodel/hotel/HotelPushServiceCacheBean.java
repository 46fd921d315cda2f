package ctrip.android.hotel.viewmodel.hotel;

/**
 * The order and hotel a push message (e.g. "comment your stay") is about.
 */
public class HotelPushServiceCacheBean {

    public long orderID;
    public int hotelID;
    public String hotelName = "";
}
