// Stand-in for the host app's framework: user-behaviour tracking; here every record is written to logcat.
package ctrip.business.ubt;

import android.util.Log;

import java.util.Map;

public final class CtripActionLogUtil {

    private static final String TAG = "CtripActionLog";

    private CtripActionLogUtil() {
    }

    public static void logCode(String code) {
        Log.i(TAG, "code " + code);
    }

    public static void logCode(String code, Map<String, ?> data) {
        Log.i(TAG, "code " + code + " " + data);
    }

    public static void logPage(String pageCode) {
        Log.i(TAG, "page " + pageCode);
    }

    public static void logTrace(String key, Object data) {
        Log.i(TAG, "trace " + key + " " + data);
    }

    public static void logMetrics(String key, double value, Map<String, ?> tags) {
        Log.i(TAG, "metrics " + key + "=" + value + " " + tags);
    }

    public static void logOrder(String orderId, String pageCode, Map<String, ?> data) {
        Log.i(TAG, "order " + orderId + " page " + pageCode + " " + data);
    }
}
