/*
 * Invoice summary nested in the continue-payment model: a PriceType delivery fee, a help link, and
 * int type and status codes with a type description.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.PriceType;

public class HotelInvoiceDetailInfomation extends CtripBusinessBean implements Cloneable {
    public PriceType invoiceDeliveryFee = new PriceType();
    public String invoiceHelpLink = "";
    public int invoiceType = 0;
    public String invoiceTypeDesc = "";
    public int invoiceTypeStatus = 0;
}
