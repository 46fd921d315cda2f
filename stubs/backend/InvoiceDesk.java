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
import ctrip.android.hotel.order.model.HotelOrderPostStepSearchRequest;
import ctrip.android.hotel.order.model.HotelOrderPostStepSearchResponse;
import ctrip.android.hotel.order.model.model.HotelOrderPostStepsModel;
import ctrip.android.hotel.order.sender.invoice.submit.InvoiceSubmitSender;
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
        server.on(InvoiceSubmitSender.InvoiceReserveRequest.class, this::reserve);
        server.on(HotelOrderPostStepSearchRequest.class, this::postSteps);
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

    /** A reserved invoice (after booking) becomes the order's invoice; failure 400 without a title. */
    private InvoiceSubmitSender.InvoiceReserveResponse reserve(InvoiceSubmitSender.InvoiceReserveRequest request) {
        OrderDesk.Order order = orders.order(request.orderId);
        if (request.invoice.title.trim().isEmpty()) {
            throw new BackendServer.Failure(BackendServer.ERROR_BAD_REQUEST, "请填写发票抬头");
        }
        HotelOrderInvoiceRef invoice = new HotelOrderInvoiceRef();
        invoice.orderID = order.id;
        invoice.invoiceType = request.invoice.invoiceType;
        invoice.title = request.invoice.title;
        invoice.taxPayNumber = request.invoice.taxPayNumber;
        invoice.invoicebodyNew = request.invoice.invoiceBody;
        order.invoice = invoice;
        InvoiceSubmitSender.InvoiceReserveResponse response = new InvoiceSubmitSender.InvoiceReserveResponse();
        response.result = 200;
        response.resultMessage = request.invoice.subscribeTime.isEmpty() ? "发票将于离店后开具" : "发票将于" + request.invoice.subscribeTime + "开具";
        return response;
    }

    private InvoiceDeliveryFeeMergeCheckResponse deliveryFee(InvoiceDeliveryFeeMergeCheckRequest request) {
        InvoiceDeliveryFeeMergeCheckResponse response = new InvoiceDeliveryFeeMergeCheckResponse();
        long fee = 0;
        for (HotelOrderInvoiceRef invoice : request.invoicesList) {
            // A posted invoice pays its delivery mode's fee: the booking page's paid post (BookingExtrasDesk),
            // else the desk's post fee; others nothing.
            long modeFee = BookingExtrasDesk.deliveryFee(invoice);
            invoice.deliveryFee = new PriceType(modeFee > 0 ? modeFee : invoice.postType == 0 ? 0 : OrderDesk.POST_FEE);
            fee += invoice.deliveryFee.priceValue;
            response.invoicesList.add(invoice);
        }
        response.deliveryFee = new PriceType(fee);
        response.promptText = fee > 0 ? "配送费¥" + response.deliveryFee.getPriceValueForDisplay() : "";
        return response;
    }

    /** A posted invoice's number is POST_PREFIX + its order id. */
    static final String POST_PREFIX = "P";

    /** The steps of a posted invoice: issued, then posted once the order is confirmed. */
    private HotelOrderPostStepSearchResponse postSteps(HotelOrderPostStepSearchRequest request) {
        if (!request.postNo.startsWith(POST_PREFIX)) {
            throw new BackendServer.Failure(BackendServer.ERROR_NOT_FOUND, "邮寄单号" + request.postNo + "不存在");
        }
        OrderDesk.Order order = orders.order(OrderDesk.parseOrderId(request.postNo.substring(POST_PREFIX.length())));
        if (order.invoice == null || order.invoice.postType == 0) {
            throw new BackendServer.Failure(BackendServer.ERROR_NOT_FOUND, "邮寄单号" + request.postNo + "不存在");
        }
        HotelOrderPostStepSearchResponse response = new HotelOrderPostStepSearchResponse();
        response.result = 200;
        response.logisticID = request.postNo;
        response.postStatusDetailList.add(postStep(order.request.roomInfo.checkInDate, "发票已开具"));
        if (order.status == OrderDesk.STATUS_CONFIRMED) {
            response.postStatusDetailList.add(postStep(order.request.roomInfo.checkOutDate, "发票已寄出"));
        }
        return response;
    }

    private static HotelOrderPostStepsModel postStep(String time, String detail) {
        HotelOrderPostStepsModel step = new HotelOrderPostStepsModel();
        step.statusTime = time;
        step.statusDetail = detail;
        return step;
    }

    /** Copies an order's invoice into the detail's invoice model. */
    static void describe(HotelOrderInvoiceRef invoice, InvoiceInformation target) {
        target.needInvoice = true;
        target.invoiceType = invoice.invoiceType;
        target.title = invoice.title;
        target.taxPayNumber = invoice.taxPayNumber;
        target.address = invoice.address;
        target.email = invoice.email;
        target.actionType = invoice.email.isEmpty() ? 0 : 1; // an e-mailed invoice can be sent again
        target.postType = invoice.postType;
        target.postNo = invoice.postType == 0 ? "" : POST_PREFIX + invoice.orderID;
        target.deliveryFee = invoice.deliveryFee;
    }
}
