/*
 * Logs the order-detail page's opening trace by passing every argument unchanged to
 * OrderTraceUtil.trace.
 */
package ctrip.android.hotel.order.common;

import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;

/**
 * The order-detail page's opening trace.
 */
public class HotelOrderTraceUtil {

    public static void traceOrderDetail(String key, HotelOrderDetailCacheBean cacheBean, String action, boolean enabled) {
        OrderTraceUtil.trace(key, cacheBean, action, enabled);
    }
}
