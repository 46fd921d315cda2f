package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

public class InvoiceDeliveryFeeMergeCheckRequest extends CtripBusinessBean implements Cloneable {
    public Object hotelID = null;
    public Object roomID = null;
    public Object checkInDate = null;
    public Object checkOutDate = null;
    public Object payEType = null;
    public Object subPayType = null;
    public Object checkAVID = null;
    public Object ratePlanID = null;
    public Object shadowID = null;
    public Object supplierCtx = null;
    public int controlBitMap = 0;
    public ArrayList<Object> invoicesList = new ArrayList<>();
    public Object originalOrderID = null;
}
