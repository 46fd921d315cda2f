package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

public class SubmitInvoiceAddRequest extends CtripBusinessBean implements Cloneable {
    public Object hotelID = null;
    public Object roomID = null;
    public Object checkAVID = null;
    public Object ratePlanID = null;
    public Object checkInDate = null;
    public Object checkOutDate = null;
    public Object payEType = null;
    public Object subPayType = null;
    public Object extendPaymentInfor = null;
    public Object isContainOrderDetail = null;
    public Object invoiceOpearte = null;
    public ArrayList<Object> orderIds = new ArrayList<>();
    public ArrayList<Object> invoiceSplited = new ArrayList<>();
    public ArrayList<Object> invoices = new ArrayList<>();
}
