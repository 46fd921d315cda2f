package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;

/**
 * Fetches whether the order can sign in at the hotel.
 */
public class GetHotelSignInfoRequest extends CtripBusinessBean implements Cloneable {
    public long orderId = 0;
    public int sourceFrom = 0;
    public int validateFlag = 0;
}
