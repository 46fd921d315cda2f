/*
 * Static helpers that route the module's logs. Debug errors go to LogUtil and the current page
 * code goes to CtripActionLogUtil. Each named trace builds a small field map and passes it to
 * HotelActionLogUtil.logTrace under a fixed key. No state is kept between calls.
 */
package ctrip.android.hotel.monitor;

import java.util.HashMap;
import java.util.Map;

import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.foundation.util.LogUtil;

/**
 * Debug logging and the module's named trace records.
 */
public class HotelLogUtil {

    public static void e(String tag, String message) {
        LogUtil.e(tag, message);
    }

    /** Marks the page the following action logs belong to. */
    public static void refreshPageCode(String pageCode) {
        CtripActionLogUtil.logPage(pageCode);
    }

    /**
     * value becomes the trace data itself, the single-string form that logTrace accepts, rather
     * than a field map.
     */
    public static void traceLog(String key, String value) {
        HotelActionLogUtil.logTrace(key, value);
    }

    /**
     * Wraps the url in a one-entry map under the fixed key o_hotel_jump_url.
     */
    public static void actionLogJumpUrl(String url) {
        Map<String, Object> data = new HashMap<>();
        data.put("url", url);
        HotelActionLogUtil.logTrace("o_hotel_jump_url", data);
    }

    /**
     * Passes the caller's map through as the trace data, without copying or adding fields.
     */
    public static void actionLogSendMessage(Map<String, Object> message) {
        HotelActionLogUtil.logTrace("o_hotel_chat_send_message", message);
    }

    /**
     * Unlike the other traces, the key comes from the caller. The Long orderId is stored boxed, so
     * a null id sits in the map as null.
     */
    public static void traceHotelOrderDetailQuestion(String key, Long orderId, String question, String description) {
        Map<String, Object> data = new HashMap<>();
        data.put("orderId", orderId);
        data.put("question", question);
        data.put("description", description);
        HotelActionLogUtil.logTrace(key, data);
    }

    /**
     * hotelId is autoboxed to an Integer in the field map.
     */
    public static void traceClickIMEntrace(int hotelId, String source) {
        Map<String, Object> data = new HashMap<>();
        data.put("hotelId", hotelId);
        data.put("source", source);
        HotelActionLogUtil.logTrace("o_hotel_click_im_entrance", data);
    }
}
