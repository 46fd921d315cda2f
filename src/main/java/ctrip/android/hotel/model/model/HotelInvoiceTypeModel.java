/*
 * Holds only the int invoiceBody code, which is zero by default.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelInvoiceTypeModel extends CtripBusinessBean implements Cloneable {
    public int invoiceBody = 0;
}
