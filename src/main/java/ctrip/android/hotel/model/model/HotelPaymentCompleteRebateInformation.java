/*
 * Rebate details shown after payment: the amount returned as a PriceType, a subtitle and a message
 * for when no rebate applies.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.PriceType;

public class HotelPaymentCompleteRebateInformation extends CtripBusinessBean implements Cloneable {
    public PriceType backAmount = new PriceType();
    public String notRebateMessage = "";
    public String subTitle = "";
}
