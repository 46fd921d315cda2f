/*
 * An invoice request: type and subscribe type as ints, plus title, invoice body, tax payer number
 * and subscribe time as strings.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelReserveInvoiceModel extends CtripBusinessBean implements Cloneable {
    public int invoiceType = 0;
    public String title = "";
    public String subscribeTime = "";
    public int subscribeType = 0;
    public String invoiceBody = "";
    public String taxPayNumber = "";
}
