package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;

public class GetHotelSignInfoResponse extends CtripBusinessBean implements Cloneable {
    public Object hotelSignInfo = null;
}
