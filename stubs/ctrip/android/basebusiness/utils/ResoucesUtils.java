// Stand-in for the host app's framework: reads the app's resources without a Context at hand.
package ctrip.android.basebusiness.utils;

import ctrip.foundation.FoundationContextHolder;

public final class ResoucesUtils {

    private ResoucesUtils() {
    }

    /** The string resource, formatted with the arguments. */
    public static String getString(int resId, Object... args) {
        return FoundationContextHolder.context.getResources().getString(resId, args);
    }
}
