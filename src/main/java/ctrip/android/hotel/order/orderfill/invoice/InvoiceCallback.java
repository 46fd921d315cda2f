/*
 * Callback for an invoice selection, receiving the invoice information, a total price as an int,
 * merged order id entries and split invoice entries in one call.
 */
package ctrip.android.hotel.order.orderfill.invoice;

import ctrip.android.hotel.model.model.InvoiceInformation;
import ctrip.android.hotel.model.model.InvoiceSplitedInformation;
import ctrip.android.hotel.model.model.MergeOrderIds;

import java.util.List;

public interface InvoiceCallback {
    void onInvoiceSelected(InvoiceInformation invoiceInfo, int totalprice, List<MergeOrderIds> orderIdlist,
            List<InvoiceSplitedInformation> splitlist);
}
