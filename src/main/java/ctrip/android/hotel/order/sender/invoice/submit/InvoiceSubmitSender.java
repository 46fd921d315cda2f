package ctrip.android.hotel.order.sender.invoice.submit;

import ctrip.android.hotel.model.model.HotelReserveInvoiceModel;
import ctrip.android.hotel.sender.segmentLoad.HotelSenderTask;
import ctrip.business.CtripBusinessBean;

/**
 * Asks for an invoice of a booked order (a reserved invoice: issued at the time or in the way the
 * user subscribed). Sent through HotelSegmentLoadSender.
 */
public class InvoiceSubmitSender extends HotelSenderTask {

    /** Reserves the invoice for the order. */
    public static class InvoiceReserveRequest extends CtripBusinessBean {
        public long orderId;
        public HotelReserveInvoiceModel invoice = new HotelReserveInvoiceModel();
    }

    /** result 200 once the invoice is reserved. */
    public static class InvoiceReserveResponse extends CtripBusinessBean {
        public int result;
        public String resultMessage = "";
    }

    /** Builds the invoice to reserve from the form's fields. */
    public static class InvoiceReserveBuilder {
        private final HotelReserveInvoiceModel model = new HotelReserveInvoiceModel();

        public InvoiceReserveBuilder setInvoiceType(int invoiceType) {
            model.invoiceType = invoiceType;
            return this;
        }

        public InvoiceReserveBuilder setTitle(String title) {
            model.title = title;
            return this;
        }

        public InvoiceReserveBuilder setSubscribeTime(String subscribeTime) {
            model.subscribeTime = subscribeTime;
            return this;
        }

        public InvoiceReserveBuilder setSubscribeType(int subscribeType) {
            model.subscribeType = subscribeType;
            return this;
        }

        public InvoiceReserveBuilder setInvoiceBody(String invoiceBody) {
            model.invoiceBody = invoiceBody;
            return this;
        }

        public InvoiceReserveBuilder setTaxPayNumber(String taxPayNumber) {
            model.taxPayNumber = taxPayNumber;
            return this;
        }

        public HotelReserveInvoiceModel build() {
            return model;
        }
    }

    private final long orderId;
    private final HotelReserveInvoiceModel invoice;
    private InvoiceReserveRequest lastRequest;

    public InvoiceSubmitSender(long orderId, HotelReserveInvoiceModel invoice) {
        this.orderId = orderId;
        this.invoice = invoice;
    }

    @Override
    public CtripBusinessBean buildRequest() {
        InvoiceReserveRequest request = new InvoiceReserveRequest();
        request.orderId = orderId;
        request.invoice = invoice;
        lastRequest = request;
        return request;
    }

    @Override
    public CtripBusinessBean getLastRequest() {
        return lastRequest;
    }

    /** The task keeps nothing of the answer: the page only hears that it succeeded. */
    @Override
    public void reset() {
    }
}
