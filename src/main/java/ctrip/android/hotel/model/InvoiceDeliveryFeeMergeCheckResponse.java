package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

public class InvoiceDeliveryFeeMergeCheckResponse extends CtripBusinessBean implements Cloneable {
    public Object deliveryFee = null;
    public int result = 0;
    public Object promptText = null;
    public ArrayList<Object> invoicesList = new ArrayList<>();
}
