/*
 * Contract for each row source: given the booking view model, return the rows to add, or null to
 * add none.
 */
package ctrip.android.hotel.order.orderbooking.fee;

import ctrip.android.hotel.order.bean.viewmodel.HotelOrderAdditionalDetailInfoModel;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.OrderBookingViewModel;

import java.util.ArrayList;

/**
 * 费用/输入项提供者
 */
public interface FeeItemProvider {
    ArrayList<HotelOrderAdditionalDetailInfoModel> buildItems(OrderBookingViewModel model);
}
