package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;

public class SubmitInvoiceAddResponse extends CtripBusinessBean implements Cloneable {
    public Object result = null;
    public Object invoiceDeliveryStatus = null;
    public Object subOrderID = null;
    public Object jumpType = null;
}
