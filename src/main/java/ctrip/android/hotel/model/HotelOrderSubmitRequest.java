package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;

public class HotelOrderSubmitRequest extends CtripBusinessBean implements Cloneable {
    public String orderID = "";
    public Object requestID = null;
    public Object controlBitMap = null;
    public Object protocolPayment = null;
    public Object amount = null;
}
