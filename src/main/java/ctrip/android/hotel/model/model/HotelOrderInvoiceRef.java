/*
 * Invoice data tied to an order ID. It has the same title, company, bank, tax and postal fields as
 * HotelOrderInvoice, plus a country code, a delivery type name, a PriceType delivery fee and two
 * extra string body fields. It has no needInvoice, invoiceWay or isContainOrderDetail field.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.PriceType;

public class HotelOrderInvoiceRef extends CtripBusinessBean implements Cloneable {
    public String address = "";
    public String bankAccount = "";
    public String bankName = "";
    public String cityName = "";
    public String companyAddress = "";
    public String companyName = "";
    public String companyPhone = "";
    public String countryCode = "";
    public PriceType deliveryFee = new PriceType();
    public String deliveryTypeName = "";
    public String districtName = "";
    public String email = "";
    public int invoiceTitleType = 0;
    public int invoiceType = 0;
    public int invoicebody = 0;
    public String invoicebodyNew = "";
    public String invoicebodyTax = "";
    public String mobilephone = "";
    public long orderID = 0;
    public String postCode = "";
    public int postPayType = 0;
    public int postType = 0;
    public String provinceName = "";
    public String receiver = "";
    public long referenceOrderID = 0;
    public String taxPayNumber = "";
    public String title = "";
}
