package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.PriceType;

public class HotelOrderPaymentDetail extends CtripBusinessBean implements Cloneable {
    public PriceType paymentAmount = new PriceType();
    public String paymentCurrency = "";
    public int paymentType = 0;
    public String paymentTypeName = "";
    public int refundItemID = 0;
    public String refundItemTitle = "";
}
