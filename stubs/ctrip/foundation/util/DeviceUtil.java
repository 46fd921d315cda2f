// Stand-in for the host app's framework: screen sizes and dip conversion from the application's display.
package ctrip.foundation.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

import ctrip.foundation.FoundationContextHolder;

public class DeviceUtil {

    private static DisplayMetrics metrics() {
        return FoundationContextHolder.context.getResources().getDisplayMetrics();
    }

    /** Pixels for a size in dip, rounded. */
    public static int getPixelFromDip(float dip) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, metrics()));
    }

    /** The full display width in pixels. */
    public static int getScreenWidth() {
        return realMetrics().widthPixels;
    }

    /** The full display height in pixels. */
    public static int getScreenHeight() {
        return realMetrics().heightPixels;
    }

    /** The width in pixels available to app windows. */
    public static int getWindowWidth() {
        return metrics().widthPixels;
    }

    /** The height in pixels available to app windows. */
    public static int getWindowHeight() {
        return metrics().heightPixels;
    }

    private static DisplayMetrics realMetrics() {
        WindowManager windowManager = (WindowManager) FoundationContextHolder.context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        return displayMetrics;
    }
}
