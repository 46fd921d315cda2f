/*
 * Response with a numeric result and the order's invoice list, which starts empty rather than
 * null.
 */
package ctrip.android.hotel.model;

import ctrip.android.hotel.model.model.InvoiceInformation;
import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

/**
 * The order's invoices after adding one.
 */
public class InvoiceAddResponse extends CtripBusinessBean implements Cloneable {
    public int result = 0;
    public ArrayList<InvoiceInformation> invoiceInformationList = new ArrayList<>();
}
