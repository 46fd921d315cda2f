/*
 * Mileage deduction data held by HotelReservationPromotion: show and deduct flags, a price text,
 * an int threshold and mileage amount, a price-detail effect and a tip text.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class MileageInfo extends CtripBusinessBean implements Cloneable {
    public boolean isShow = false;
    public boolean isDeduct = false;
    public String deductPrice = "";
    public int deductMileageThreshold = 0;
    public int deductMileage = 0;
    public PriceDetailEffect priceDetailEffect = new PriceDetailEffect();
    public String usePointsNoPointsTip = "";
}
