package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelOrderInvoiceRefModel extends CtripBusinessBean implements Cloneable {
    public String address = "";
    public String bankAccount = "";
    public String bankName = "";
    public String cityName = "";
    public String companyAddress = "";
    public String companyName = "";
    public String districtName = "";
    public String email = "";
    public int invoiceType = 0;
    public int invoicebody = 0;
    public String mobilephone = "";
    public long orderID = 0;
    public String postCode = "";
    public int postPayType = 0;
    public int postType = 0;
    public String provinceName = "";
    public String receiver = "";
    public String taxPayNumber = "";
    public String title = "";
}
