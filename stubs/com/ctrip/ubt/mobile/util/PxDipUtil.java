// Stand-in for the host's tracking library: dp to pixel conversion.
package com.ctrip.ubt.mobile.util;

import android.content.Context;

public final class PxDipUtil {

    private PxDipUtil() {
    }

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
