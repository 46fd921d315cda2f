package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.PriceType;

public class InvoiceInformation extends CtripBusinessBean implements Cloneable {
    public int actionType = 0;
    public String address = "";
    public String bankAccount = "";
    public String bankName = "";
    public String cityName = "";
    public String companyAddress = "";
    public String companyName = "";
    public String companyPhone = "";
    public String countryCode = "";
    public PriceType deliveryFee = new PriceType();
    public String deliveryFeeDisplayText = "";
    public String deliveryTypeName = "";
    public String email = "";
    public String invoiceHelpLink = "";
    public String invoiceInfoDesc = "";
    public int invoiceTitleType = 0;
    public int invoiceType = 0;
    public String invoiceTypeDesc = "";
    public int invoiceTypeStatus = 0;
    public int invoiceWay = 0;
    public String invoicebody = "";
    public String invoicebodyNew = "";
    public String invoicebodyTax = "";
    public String locationName = "";
    public String maskMobilephone = "";
    public String mobilephone = "";
    public boolean needInvoice = false;
    public String postCode = "";
    public String postNo = "";
    public int postPayType = 0;
    public String postStatusRemark = "";
    public int postType = 0;
    public String provinceName = "";
    public long referenceOrderID = 0;
    public String remark = "";
    public String revPerName = "";
    public String subOrderID = "";
    public String taxPayNumber = "";
    public String title = "";
}
