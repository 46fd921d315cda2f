// Stand-in for the backend server: the invoice desk (invoice types of an order, invoice requests, delivery fees).
package backend;

import ctrip.android.hotel.model.InvoiceAddRequest;
import ctrip.android.hotel.model.InvoiceAddResponse;
import ctrip.android.hotel.model.InvoiceDeliveryFeeMergeCheckRequest;
import ctrip.android.hotel.model.InvoiceDeliveryFeeMergeCheckResponse;
import ctrip.android.hotel.model.SubmitInvoiceAddRequest;
import ctrip.android.hotel.model.SubmitInvoiceAddResponse;
import ctrip.android.hotel.model.model.HotelOrderInvoiceRef;
import ctrip.android.hotel.model.model.InvoiceInformation;
import ctrip.business.handle.PriceType;

/**
 * Invoice types: 1 plain, 2 VAT special (only where the request allows it). The type an order
 * already has reads status 2, the others 1. Invoice answers read result 200; the delivery fee
 * check reads result 0 and charges the sum of the picked delivery modes' fees.
 */
final class InvoiceDesk {
    static final int TYPE_PLAIN = 1;
    static final int TYPE_VAT_SPECIAL = 2;
    private final OrderDesk orders;

    InvoiceDesk(BackendServer server, OrderDesk orders) {
        this.orders = orders;
        server.on(InvoiceAddRequest.class, this::invoiceTypes);
        server.on(SubmitInvoiceAddRequest.class, this::submit);
        server.on(InvoiceDeliveryFeeMergeCheckRequest.class, this::deliveryFee);
    }

    private InvoiceAddResponse invoiceTypes(InvoiceAddRequest request) {
        OrderDesk.Order order = orders.order(request.orderId);
        InvoiceAddResponse response = new InvoiceAddResponse();
        response.result = 200;
        response.invoiceInformationList.add(type(TYPE_PLAIN, order));
        if (request.isVatSpecialInvoice) {
            response.invoiceInformationList.add(type(TYPE_VAT_SPECIAL, order));
        }
        return response;
    }

    private static InvoiceInformation type(int invoiceType, OrderDesk.Order order) {
        InvoiceInformation information = new InvoiceInformation();
        information.invoiceType = invoiceType;
        information.invoiceTypeStatus = order.invoice != null && order.invoice.invoiceType == invoiceType ? 2 : 1;
        return information;
    }

    /** Every invoice of the request is kept on its order (the order it names). */
    private SubmitInvoiceAddResponse submit(SubmitInvoiceAddRequest request) {
        if (request.invoices.isEmpty()) {
            throw new BackendServer.Failure(BackendServer.ERROR_BAD_REQUEST, "缺少发票信息");
        }
        SubmitInvoiceAddResponse response = new SubmitInvoiceAddResponse();
        for (HotelOrderInvoiceRef invoice : request.invoices) {
            OrderDesk.Order order = orders.order(invoice.orderID);
            if (invoice.title.isEmpty()) {
                throw new BackendServer.Failure(BackendServer.ERROR_BAD_REQUEST, "请填写发票抬头");
            }
            order.invoice = invoice;
            response.subOrderID = String.valueOf(order.id);
        }
        response.result = 200;
        response.invoiceDeliveryStatus = "待开票";
        return response;
    }

    private InvoiceDeliveryFeeMergeCheckResponse deliveryFee(InvoiceDeliveryFeeMergeCheckRequest request) {
        InvoiceDeliveryFeeMergeCheckResponse response = new InvoiceDeliveryFeeMergeCheckResponse();
        long fee = 0;
        for (HotelOrderInvoiceRef invoice : request.invoicesList) {
            fee += invoice.deliveryFee.priceValue;
            response.invoicesList.add(invoice);
        }
        response.deliveryFee = new PriceType(fee);
        response.promptText = fee > 0 ? "配送费¥" + response.deliveryFee.getPriceValueForDisplay() : "";
        return response;
    }

    /** Copies an order's invoice into the detail's invoice model. */
    static void describe(HotelOrderInvoiceRef invoice, InvoiceInformation target) {
        target.needInvoice = true;
        target.invoiceType = invoice.invoiceType;
        target.title = invoice.title;
        target.taxPayNumber = invoice.taxPayNumber;
        target.address = invoice.address;
        target.email = invoice.email;
        target.postType = invoice.postType;
        target.deliveryFee = invoice.deliveryFee;
    }
}
