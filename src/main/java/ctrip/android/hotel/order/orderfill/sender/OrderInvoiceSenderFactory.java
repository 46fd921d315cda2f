package ctrip.android.hotel.order.orderfill.sender;

import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.android.hotel.order.sender.OrderSenderManager;

/**
 * The logistics (posting steps) of an order's paper invoice.
 */
public class OrderInvoiceSenderFactory {
    private static final OrderInvoiceSenderFactory INSTANCE = new OrderInvoiceSenderFactory();

    public static OrderInvoiceSenderFactory getInstance() {
        return INSTANCE;
    }

    public SenderResultModel buildLogisticsRequest(HotelOrderDetailCacheBean cacheBean) {
        return OrderSenderManager.getInstance().buildInvoicePostSender(cacheBean);
    }
}
