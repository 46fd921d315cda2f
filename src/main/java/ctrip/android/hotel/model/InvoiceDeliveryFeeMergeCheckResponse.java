/*
 * Response with the delivery fee as a PriceType, a numeric result, a prompt text and the invoice
 * list, which uses the same HotelOrderInvoiceRef type as the request.
 */
package ctrip.android.hotel.model;

import ctrip.android.hotel.model.model.HotelOrderInvoiceRef;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.PriceType;
import java.util.ArrayList;

/**
 * The delivery fee of the invoices.
 */
public class InvoiceDeliveryFeeMergeCheckResponse extends CtripBusinessBean implements Cloneable {
    public PriceType deliveryFee = new PriceType();
    public int result = 0;
    public String promptText = "";
    public ArrayList<HotelOrderInvoiceRef> invoicesList = new ArrayList<>();
}
