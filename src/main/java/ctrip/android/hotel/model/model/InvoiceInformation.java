package ctrip.android.hotel.model.model;

import ctrip.business.handle.PriceType;

/** Callers also hold it as a InvoiceInformationModel, which carries the fields both share. */
public class InvoiceInformation extends InvoiceInformationModel implements Cloneable {
    public int actionType = 0;
    public String countryCode = "";
    public PriceType deliveryFee = new PriceType();
    public String invoiceHelpLink = "";
    public String invoiceInfoDesc = "";
    public int invoiceTitleType = 0;
    public String invoicebodyNew = "";
    public String invoicebodyTax = "";
    public String postNo = "";
    public String postStatusRemark = "";
    public String subOrderID = "";
}
