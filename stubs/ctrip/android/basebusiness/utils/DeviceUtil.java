// Stand-in for the host app's framework: screen metrics.
package ctrip.android.basebusiness.utils;

import android.content.res.Resources;

public final class DeviceUtil {

    private DeviceUtil() {
    }

    /** Screen height in pixels. */
    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
