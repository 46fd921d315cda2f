/*
 * Wraps the order's sign-in state; hotelSignInfo starts as an empty HotelSignInfo, not null.
 */
package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;

/**
 * The order's sign-in state.
 */
public class GetHotelSignInfoResponse extends CtripBusinessBean implements Cloneable {
    public HotelSignInfo hotelSignInfo = new HotelSignInfo();
}
