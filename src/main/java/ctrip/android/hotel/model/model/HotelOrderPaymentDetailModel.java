/*
 * A payment amount as PriceType with its currency code and a refund item title;
 * HotelOrderPaymentDetail extends it.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.PriceType;

public class HotelOrderPaymentDetailModel extends CtripBusinessBean implements Cloneable {
    public PriceType paymentAmount = new PriceType();
    public String paymentCurrency = "";
    public String refundItemTitle = "";
}
