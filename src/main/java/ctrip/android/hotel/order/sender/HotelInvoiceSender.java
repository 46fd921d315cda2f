package ctrip.android.hotel.order.sender;

import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;

/**
 * The posting of an order's paper invoice.
 */
public class HotelInvoiceSender {
    private static final HotelInvoiceSender INSTANCE = new HotelInvoiceSender();

    public static HotelInvoiceSender getInstance() {
        return INSTANCE;
    }

    /** The posting steps of the invoice (it must have a post number), into the bean's postSteps. */
    public SenderResultModel sendInvoiceInfo(HotelOrderDetailCacheBean cacheBean) {
        return OrderSenderManager.getInstance().buildInvoicePostSender(cacheBean);
    }
}
