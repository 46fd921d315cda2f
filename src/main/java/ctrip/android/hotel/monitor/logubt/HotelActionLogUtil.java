package ctrip.android.hotel.monitor.logubt;

import java.util.Map;

import ctrip.business.ubt.CtripActionLogUtil;

/**
 * The module's entry to user-behaviour logging: click codes and trace records go to the host's
 * action log.
 */
public class HotelActionLogUtil {

    public static void logCode(String code) {
        CtripActionLogUtil.logCode(code);
    }

    public static void logCode(String code, Map<String, ?> data) {
        CtripActionLogUtil.logCode(code, data);
    }

    /** data is a map of fields or a single string. */
    public static void logTrace(String key, Object data) {
        CtripActionLogUtil.logTrace(key, data);
    }
}
