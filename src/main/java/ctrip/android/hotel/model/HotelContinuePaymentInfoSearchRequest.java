package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;

public class HotelContinuePaymentInfoSearchRequest extends CtripBusinessBean implements Cloneable {
    public Object orderId = null;
    public Object hotelUserInfo = null;
    public Object IsPaymentAgain = null;
}
