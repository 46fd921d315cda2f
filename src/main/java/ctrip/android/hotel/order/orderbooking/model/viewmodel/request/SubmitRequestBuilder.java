/*
 * Assembles the order-submit request from the shared OrderBookingViewModel. buildSubmitRequest
 * copies the order id, request id and control bitmap from the payment-info model, adds a
 * ProtocolPayment from buildProtocolPayment, and takes the amount from the TotalRoomFee entry of
 * the fee model. Both methods read the view model at call time, so payment and fee data must be in
 * place before building.
 */
package ctrip.android.hotel.order.orderbooking.model.viewmodel.request;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.HotelOrderSubmitRequest;
import ctrip.android.hotel.model.model.ProtocolPayment;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.OrderBookingViewModel;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.fee.FeePair;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.payinfo.PaymentInfoViewModel;
import ctrip.business.handle.PriceType;

public class SubmitRequestBuilder {
    private final OrderBookingViewModel viewModel;

    public SubmitRequestBuilder(OrderBookingViewModel viewModel) {
        super();
        this.viewModel = viewModel;
    }

    public HotelOrderSubmitRequest buildSubmitRequest() {
        if (ASMUtils.getInterface("5bccab24d735f36b91fe03adff19967e", 1) != null) {
            return (HotelOrderSubmitRequest) ASMUtils.getInterface("5bccab24d735f36b91fe03adff19967e", 1).accessFunc(1, new Object[]{}, this);
        }
        PaymentInfoViewModel paymentInfoModel = this.viewModel.getPayModel()
                .getPaymentInfoViewModel();
        HotelOrderSubmitRequest request = new HotelOrderSubmitRequest();
        // orderID is sent as text through String.valueOf; requestID and controlBitMap are copied
        // as they are.
        request.orderID = String.valueOf(paymentInfoModel.orderID);
        request.requestID = paymentInfoModel.requestID;
        request.controlBitMap = paymentInfoModel.controlBitMap;
        request.protocolPayment = buildProtocolPayment();

        FeePair feePair = this.viewModel.getFeeViewModel().getSpecifyFee("TotalRoomFee");
        // Without a TotalRoomFee entry, the amount is a new PriceType rather than null.
        request.amount = (feePair != null) ? feePair.first.price : new PriceType();
        return request;
    }

    private ProtocolPayment buildProtocolPayment() {
        if (ASMUtils.getInterface("5bccab24d735f36b91fe03adff19967e", 2) != null) {
            return (ProtocolPayment) ASMUtils.getInterface("5bccab24d735f36b91fe03adff19967e", 2).accessFunc(2, new Object[]{}, this);
        }
        ProtocolPayment protocolPayment = new ProtocolPayment();
        // Without a protocol payment or its special payment, the returned object keeps its default
        // type and switchOn. Special type 3 maps to 1 and any other type maps to 2; e.g. type 5
        // gives 2.
        if (viewModel.getPayModel().getProtocolPayment() != null && viewModel.getPayModel().getProtocolPayment().getSpecialPayment() != null) {
            protocolPayment.type = (viewModel.getPayModel().getProtocolPayment().getSpecialPayment().type == 3) ? 1 : 2;
            protocolPayment.switchOn = viewModel.getPayModel().getProtocolPayment().getSpecialPayment().switchOn;
        }
        return protocolPayment;
    }
}
