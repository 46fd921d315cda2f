package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

public class InvoiceAddResponse extends CtripBusinessBean implements Cloneable {
    public Object result = null;
    public ArrayList<Object> invoiceInformationList = new ArrayList<>();
}
