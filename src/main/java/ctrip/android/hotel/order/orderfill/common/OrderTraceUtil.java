package ctrip.android.hotel.order.orderfill.common;

import java.util.HashMap;
import java.util.Map;

import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.business.ubt.CtripActionLogUtil;

/**
 * Traces of the order-detail page (see order.common.OrderTraceUtil for what a trace carries).
 */
public class OrderTraceUtil {

    public static void trace(String key, HotelOrderDetailCacheBean cacheBean, String action, boolean enabled) {
        ctrip.android.hotel.order.common.OrderTraceUtil.trace(key, cacheBean, action, enabled);
    }

    /** The modify dialog was offered. */
    public static void traceModify(HotelOrderDetailCacheBean cacheBean) {
        trace("o_orderdetail_modify", cacheBean, "modify", true);
    }

    /** An action handled by a dialog (by its code) was tapped. */
    public static void traceAction(int code) {
        Map<String, Object> data = new HashMap<>();
        data.put("action", code);
        CtripActionLogUtil.logTrace("o_orderdetail_action", data);
    }
}
