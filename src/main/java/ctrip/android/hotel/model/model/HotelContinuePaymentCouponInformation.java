/*
 * Coupon data nested in HotelContinuePaymentInformationModel; maxActivityCount is a string, not a
 * number.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelContinuePaymentCouponInformation extends CtripBusinessBean implements Cloneable {
    public String activityKey = "";
    public String maxActivityCount = "";
}
