/*
 * Holds one shared instance whose only method hands a detail bean's cancel request to
 * HotelOrderCancelSender.
 */
package ctrip.android.hotel.order.sender;

import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.android.hotel.order.orderfill.sender.HotelOrderCancelSender;

/**
 * Requests of the order-detail controller.
 */
public class OrderRequestSender {
    private static final OrderRequestSender INSTANCE = new OrderRequestSender();

    public static OrderRequestSender getInstance() {
        return INSTANCE;
    }

    /** Cancels the bean's order (see HotelOrderCancelSender.cancelOrder). */
    public SenderResultModel buildCancelOrderModel(HotelOrderDetailCacheBean cacheBean) {
        // No request is built here; the result model comes back unchanged from
        // HotelOrderCancelSender.
        return HotelOrderCancelSender.getInstance().cancelOrder(cacheBean);
    }
}
