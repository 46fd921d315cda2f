/*
 * One promotion a booking may apply; the average and total amounts are strings, so any arithmetic
 * needs parsing first.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelBookUsePromotion extends CtripBusinessBean implements Cloneable {
    public String avgAmount = "";
    public boolean isSelected = false;
    public int method = 0;
    public String specialPromotionId = "";
    public String totalAmount = "";
    public int type = 0;
}
