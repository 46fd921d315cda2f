package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;

/**
 * The coupon that passed the check.
 */
public class HotelCouponValidationResponse extends CtripBusinessBean implements Cloneable {
    public int promotionID = 0;
}
