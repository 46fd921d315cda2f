package ctrip.android.hotel.order.sender;

import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelPaymentInfoViewModel;
import ctrip.android.hotel.order.orderfill.sender.HotelPaymentInfoSender;

/**
 * Paying the room fee of a booked order in advance.
 */
public class PrePaySenderManager {
    private static final PrePaySenderManager INSTANCE = new PrePaySenderManager();

    public static PrePaySenderManager getInstance() {
        return INSTANCE;
    }

    /** Loads what the payment needs into paymentInfo (see HotelPaymentInfoSender). */
    public SenderResultModel sendPrePayInfo(long orderId, HotelPaymentInfoViewModel paymentInfo) {
        return HotelPaymentInfoSender.getInstance().send(orderId, paymentInfo);
    }
}
