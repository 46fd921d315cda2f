/*
 * Keeps a final reference to an OrderBookingViewModel given at construction, and nothing here
 * reads it.
 */
package ctrip.android.hotel.order.orderbooking.model.viewmodel.request;

import ctrip.android.hotel.order.orderbooking.model.viewmodel.OrderBookingViewModel;

public class ViewModelHolder {
    private final OrderBookingViewModel viewModel;

    public ViewModelHolder(OrderBookingViewModel viewModel) {
        super();
        this.viewModel = viewModel;
    }
}
