// Stand-in for the host app's framework: toasts and small view helpers.
package ctrip.android.basebusiness.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import ctrip.foundation.FoundationContextHolder;

public final class CommonUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private CommonUtil() {
    }

    /** A short toast; empty text shows nothing. Call on the main thread. */
    public static void showToast(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    /** A short toast from any thread. */
    public static void showToastOnUiThread(final String text) {
        MAIN.post(() -> show(text, Toast.LENGTH_SHORT));
    }

    /** A toast for longer text, shown for longer. */
    public static void showMoreToast(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    /**
     * The host adjusts web views on some phone models it knows to misbehave; no such model list exists
     * here, so the view is left as it is.
     */
    public static void processSpecialModel(WebView webView) {
    }

    private static void show(String text, int duration) {
        if (!TextUtils.isEmpty(text)) {
            Toast.makeText(FoundationContextHolder.context, text, duration).show();
        }
    }
}
