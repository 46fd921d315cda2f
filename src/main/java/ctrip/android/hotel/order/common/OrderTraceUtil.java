package ctrip.android.hotel.order.common;

import java.util.HashMap;
import java.util.Map;

import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.business.ubt.CtripActionLogUtil;

/**
 * Traces of the order-detail page: each carries the order and hotel, what was done and whether
 * it was allowed.
 */
public class OrderTraceUtil {

    public static void trace(String key, HotelOrderDetailCacheBean cacheBean, String action, boolean enabled) {
        Map<String, Object> data = new HashMap<>();
        data.put("orderid", cacheBean.orderInfo.orderID);
        data.put("hotelid", cacheBean.orderInfo.hotelID);
        data.put("action", action);
        data.put("enabled", enabled);
        CtripActionLogUtil.logTrace(key, data);
    }

    /** The page's pending order action was taken. */
    public static void traceOrder(HotelOrderDetailCacheBean cacheBean) {
        trace("o_orderdetail_action", cacheBean, "pending", true);
    }

    /** An upgrade button (by its code) was tapped. */
    public static void traceButton(int button) {
        Map<String, Object> data = new HashMap<>();
        data.put("button", button);
        CtripActionLogUtil.logTrace("o_orderdetail_button", data);
    }
}
