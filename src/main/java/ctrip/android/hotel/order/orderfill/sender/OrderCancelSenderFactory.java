package ctrip.android.hotel.order.orderfill.sender;

import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;

/**
 * Cancelling an order from the order-detail page.
 */
public class OrderCancelSenderFactory {
    private static final OrderCancelSenderFactory INSTANCE = new OrderCancelSenderFactory();

    public static OrderCancelSenderFactory getInstance() {
        return INSTANCE;
    }

    public SenderResultModel buildCancelRequest(HotelOrderDetailCacheBean cacheBean) {
        return HotelOrderCancelSender.getInstance().cancelOrder(cacheBean);
    }
}
