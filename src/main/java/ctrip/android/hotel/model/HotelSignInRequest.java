package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;

public class HotelSignInRequest extends CtripBusinessBean implements Cloneable {
    public Object SerializeType = null;
    public Object orderId = null;
    public Object checkInDate = null;
    public Object checkOutDate = null;
    public Object hotelCoordinateList = null;
    public Object userCoordinateModel = null;
    public Object validateFlag = null;
    public Object couponCode = null;
}
