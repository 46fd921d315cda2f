package ctrip.android.hotel.order.orderfill.sender;

import android.os.Message;

import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.hotel.model.model.ValidationInfomation;
import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.android.hotel.order.sender.OrderSender;
import ctrip.android.hotel.order.sender.OrderSenderManager;

/**
 * The order-detail page's calls (reload, reminder, resend, cashback, hotel-info correction).
 */
public class OrderSenderFactory {
    private static final OrderSenderFactory INSTANCE = new OrderSenderFactory();

    public static OrderSenderFactory getInstance() {
        return INSTANCE;
    }

    public SenderResultModel buildOrderDetailRequest(HotelOrderDetailCacheBean cacheBean, long orderId, ValidationInfomation validation) {
        return OrderDetailSender.getInstance().sendGetOrderDetail(null, cacheBean, orderId, null, validation);
    }

    public SenderResultModel buildReminderRequest(HotelOrderDetailCacheBean cacheBean) {
        return OrderDetailSender.getInstance().sendReminder(cacheBean);
    }

    /** Resends the confirmation to the e-mail and the second contact (see OrderSender.buildResendRequest). */
    public SenderResultModel buildEmailRequest(long orderId, String email, String secondContact, int countryCode, int flag, Message message) {
        return OrderSender.getInstance().buildResendRequest(orderId, email, secondContact, countryCode, flag, message);
    }

    public SenderResultModel buildCashbackRequest(HotelOrderDetailCacheBean cacheBean) {
        return OrderSenderManager.getInstance().sendApplyCashback(cacheBean);
    }

    public SenderResultModel buildCorrectionRequest(HotelOrderDetailCacheBean cacheBean, String content) {
        return OrderSenderManager.getInstance().submitHotelInfoCorrection(cacheBean, content);
    }
}
