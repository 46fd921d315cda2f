package ctrip.android.hotel.order.view.detail;

import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.android.hotel.order.bean.viewmodel.HotelPaymentInfoViewModel;
import ctrip.android.hotel.view.common.constant.HotelConstant;

/**
 * Completes the payment info of an order-detail payment from the order: its id, the hotel data
 * type, the pay business type (301 inland, 302 overseas) and, for a prepay, the prepay amount.
 */
public class PayInfoHelper {
    private final HotelPaymentInfoViewModel paymentInfo;

    public PayInfoHelper(HotelPaymentInfoViewModel paymentInfo) {
        this.paymentInfo = paymentInfo;
    }

    /** For a continued payment (or guarantee) of the order. */
    public void updatePayInfo(HotelOrderDetailCacheBean cacheBean, boolean isPrepay) {
        fill(cacheBean, isPrepay);
    }

    public void fill(HotelOrderDetailCacheBean cacheBean, Boolean isPrepay) {
        if (paymentInfo == null || cacheBean == null) {
            return;
        }
        if (paymentInfo.orderID == 0) {
            paymentInfo.orderID = cacheBean.orderInfo.orderID;
        }
        boolean overseas = cacheBean.hotelDataType == HotelConstant.HotelDataType.OverseasHotel;
        paymentInfo.hotelDataType = cacheBean.hotelDataType.ordinal();
        if (paymentInfo.payBusinessType == 0) {
            paymentInfo.payBusinessType = overseas ? 302 : 301;
        }
        if (paymentInfo.paymentTitle == null || paymentInfo.paymentTitle.isEmpty()) {
            paymentInfo.paymentTitle = cacheBean.orderInfo.hotelName;
        }
        if (Boolean.TRUE.equals(isPrepay) && cacheBean.priceDetail.prePayAmount.price.priceValue > 0
                && paymentInfo.mainOrderPrice.price.priceValue <= 0) {
            paymentInfo.mainOrderPrice = cacheBean.priceDetail.prePayAmount;
        }
    }
}
