package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;

public class HotelCouponValidationResponse extends CtripBusinessBean implements Cloneable {
    public Object promotionID = null;
}
