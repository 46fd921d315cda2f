package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;

public class InvoiceAddRequest extends CtripBusinessBean implements Cloneable {
    public Object orderId = null;
    public Object hotelID = null;
    public Object cityID = null;
    public Object roomID = null;
    public Object checkAVID = null;
    public Object ratePlanID = null;
    public Object checkInDate = null;
    public Object checkOutDate = null;
    public Object payEType = null;
    public Object subPayType = null;
    public Object isVatSpecialInvoice = null;
    public Object invoiceWay = null;
}
