package ctrip.android.hotel.order.view.invoice;

/**
 * The options of the invoice form held by HotelInvoiceCacheBean. The form reads none yet.
 */
public class InvoiceOptions {
}
