package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelOrderInvoiceModel extends CtripBusinessBean implements Cloneable {
    public String address = "";
    public String bankAccount = "";
    public String bankName = "";
    public String cityName = "";
    public String companyAddress = "";
    public String companyName = "";
    public String companyPhone = "";
    public String districtName = "";
    public String email = "";
    public int invoiceType = 0;
    public int invoicebody = 0;
    public int isContainOrderDetail = 0;
    public String mobilephone = "";
    public boolean needInvoice = false;
    public String postCode = "";
    public int postPayType = 0;
    public int postType = 0;
    public String provinceName = "";
    public String receiver = "";
    public long referenceOrderID = 0;
    public String taxPayNumber = "";
    public String title = "";
}
