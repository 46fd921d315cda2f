package ctrip.android.hotel.order.chat.util;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.hotel.order.chat.model.NetStartOrderViewModel;
import ctrip.android.hotel.sender.segmentLoad.inquire.HotelOrderStatusListSenderTask.OrderSummaryModel;

/**
 * The orders a chat can switch to, as the order picker shows them.
 */
public class NetStarOrderHelper {

    /**
     * Orders a host bus answered as a JSON array of the picker's fields; text that does not parse
     * gives no orders.
     */
    public static List<NetStartOrderViewModel> parseOrders(String json) {
        try {
            List<NetStartOrderViewModel> orders = JSON.parseArray(json, NetStartOrderViewModel.class);
            return orders == null ? new ArrayList<NetStartOrderViewModel>() : orders;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    public static List<NetStartOrderViewModel> convertOrders(List<OrderSummaryModel> summaries) {
        List<NetStartOrderViewModel> orders = new ArrayList<>();
        for (OrderSummaryModel summary : summaries) {
            NetStartOrderViewModel order = new NetStartOrderViewModel();
            order.orderId = String.valueOf(summary.orderID);
            order.title = summary.hotelName;
            order.desp1 = summary.checkInDate + " - " + summary.checkOutDate;
            order.status = summary.orderStatusName;
            orders.add(order);
        }
        return orders;
    }
}
