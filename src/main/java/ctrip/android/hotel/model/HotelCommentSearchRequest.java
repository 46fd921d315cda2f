package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;

/**
 * Looks up the user's comments on an order of a hotel.
 */
public class HotelCommentSearchRequest extends CtripBusinessBean implements Cloneable {
    public HotelCommentSearchRequest() {
        super.realServiceCode = "15101601";
    }

    public int hotelID = 0;
    public long orderID = 0;
}
