/*
 * Builds an order-cancel request from the shared OrderBookingViewModel, fixing serviceVersion at 1
 * and passing the caller's operateFrom and payResult through unchanged.
 */
package ctrip.android.hotel.order.orderbooking.model.viewmodel.request;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.HotelOrderCancelRequest;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.OrderBookingViewModel;

public class CancelRequestBuilder {
    private final OrderBookingViewModel viewModel;

    public CancelRequestBuilder(OrderBookingViewModel viewModel) {
        super();
        this.viewModel = viewModel;
    }

    public HotelOrderCancelRequest buildCancelRequest(int operateFrom, String payResult) {
        if (ASMUtils.getInterface("9330d0e97e9b4c414938b3f9ac2b412f", 1) != null) {
            return (HotelOrderCancelRequest) ASMUtils.getInterface("9330d0e97e9b4c414938b3f9ac2b412f", 1).accessFunc(1, new Object[]{operateFrom, payResult}, this);
        }
        HotelOrderCancelRequest request = new HotelOrderCancelRequest();
        request.serviceVersion = 1;
        // The id is read on each call, so it must already be set on the view model when the
        // request is built.
        request.orderId = viewModel.getOrderId();
        request.operateFrom = operateFrom;
        request.payResult = payResult;
        return request;
    }
}
