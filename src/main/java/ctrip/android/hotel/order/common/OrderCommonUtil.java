package ctrip.android.hotel.order.common;

import android.content.Context;
import android.content.Intent;

import ctrip.android.hotel.model.HotelOrderDetailSearchResponse;
import ctrip.android.hotel.order.bean.OrderRequestBean;
import ctrip.android.hotel.order.chat.model.ChatOrderDeatilViewModel;
import ctrip.foundation.util.StringUtil;

/**
 * Order helpers shared by the order pages.
 */
public class OrderCommonUtil {

    /**
     * What the chat shows of a loaded order: hotel, room and stay. Null before the detail
     * has come.
     */
    public static ChatOrderDeatilViewModel buildChatOrderViewModel(Context context, OrderRequestBean bean) {
        HotelOrderDetailSearchResponse detail = bean.orderDetail;
        if (detail == null) {
            return null;
        }
        ChatOrderDeatilViewModel viewModel = new ChatOrderDeatilViewModel();
        viewModel.hotelName = detail.hotelName;
        viewModel.roomName = detail.roomName;
        viewModel.roomNameEn = detail.roomEnName;
        viewModel.roomInfo = detail.checkInDate + " - " + detail.checkOutDate + " " + detail.quantity + "间";
        return viewModel;
    }

    /**
     * The non-empty names joined by spaces, the English room name in brackets: "Hotel A 大床房
     * (King Room)".
     */
    public static String buildRoomDesc(String hotelName, String hotelNameEn, String roomName, String roomNameEn) {
        StringBuilder builder = new StringBuilder();
        for (String part : new String[]{hotelName, hotelNameEn, roomName}) {
            if (!StringUtil.emptyOrNull(part)) {
                builder.append(builder.length() == 0 ? "" : " ").append(part);
            }
        }
        if (!StringUtil.emptyOrNull(roomNameEn)) {
            builder.append(builder.length() == 0 ? "(" : " (").append(roomNameEn).append(')');
        }
        return builder.toString();
    }

    /**
     * After a payment from the order page: when the order changed, the open order page reloads it
     * (the broadcast its refresh receiver listens to).
     */
    public static void refreshOrderDetail(Context context, boolean fromDetail, boolean afterPay, long orderId, boolean changed) {
        if (context != null && (changed || afterPay)) {
            context.sendBroadcast(new Intent("RefreshOrderDetail").putExtra("orderId", orderId));
        }
    }
}
