package ctrip.android.hotel.order.sender;

import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;

/**
 * Cancelling an order from the order-detail page.
 */
public class HotelOrderCancelSender {
    private static final HotelOrderCancelSender INSTANCE = new HotelOrderCancelSender();

    public static HotelOrderCancelSender getInstance() {
        return INSTANCE;
    }

    /** Cancels the bean's order; the answer is applied as the order-fill cancel sender does. */
    public SenderResultModel sendCancelOrder(HotelOrderDetailCacheBean cacheBean) {
        return ctrip.android.hotel.order.orderfill.sender.HotelOrderCancelSender.getInstance().cancelOrder(cacheBean);
    }
}
