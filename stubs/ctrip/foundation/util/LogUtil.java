// Stand-in for the host app's framework: debug logging and trace logs (written to logcat).
package ctrip.foundation.util;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "HostLog";

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void e(String tag, Throwable throwable) {
        Log.e(tag, String.valueOf(throwable), throwable);
    }

    /** A user action code, logged as the tracking log does. */
    public static void logCode(String code) {
        ctrip.business.ubt.CtripActionLogUtil.logCode(code);
    }

    /** A trace log entry: its key and its value (a string or a map of fields). */
    public static void logTrace(String key, Object value) {
        Log.i("trace", key + ": " + value);
    }
}
