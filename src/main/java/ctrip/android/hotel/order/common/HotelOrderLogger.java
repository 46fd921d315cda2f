package ctrip.android.hotel.order.common;

import android.app.Activity;

import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.android.hotel.order.orderfill.common.OrderFillUtils;
import ctrip.base.core.util.CommonUtil;

/**
 * Traces of the order-detail fragments, and their ways back to the order detail.
 */
public class HotelOrderLogger {

    public static void logTrace(String key, HotelOrderDetailCacheBean cacheBean, String action, boolean enabled) {
        OrderTraceUtil.trace(key, cacheBean, action, enabled);
    }

    public static void logAction(String key, HotelOrderDetailCacheBean cacheBean, String action, boolean enabled) {
        OrderTraceUtil.trace(key, cacheBean, action, enabled);
    }

    /** Opens the order's detail (fromPaySuccess: after a payment). */
    public static void openOrderDetail(Activity activity, boolean isOversea, boolean fromPaySuccess, long orderId) {
        OrderFillUtils.startOrderDetailWithIndex(activity, isOversea, fromPaySuccess, orderId, 0);
    }

    public static void goToOrderDetail(Activity activity, boolean isOversea, boolean fromPaySuccess, long orderId) {
        openOrderDetail(activity, isOversea, fromPaySuccess, orderId);
    }

    /**
     * After the payment page: a toast (when asked) says an unpaid payment did not finish; with
     * callServer the order detail opens again (loading the order), noting a payment.
     */
    public static void goToOrderDetailAfterPay(Activity activity, boolean isPayed, boolean showToast, boolean callServer, long orderId) {
        if (!isPayed && showToast) {
            CommonUtil.showToast("支付未完成");
        }
        if (callServer) {
            openOrderDetail(activity, false, isPayed, orderId);
        }
    }
}
