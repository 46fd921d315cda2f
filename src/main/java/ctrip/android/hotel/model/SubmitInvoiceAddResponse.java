/*
 * Response with a numeric result, the invoice delivery status and sub-order ID as text, and a jump
 * type.
 */
package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;

/**
 * The result of an invoice submission.
 */
public class SubmitInvoiceAddResponse extends CtripBusinessBean implements Cloneable {
    public int result = 0;
    public String invoiceDeliveryStatus = "";
    public String subOrderID = "";
    public int jumpType = 0;
}
