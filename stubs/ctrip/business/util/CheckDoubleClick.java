// Stand-in for the host app's framework: guard against a second tap right after the first.
package ctrip.business.util;

import android.os.SystemClock;

public final class CheckDoubleClick {

    private static final long INTERVAL_MS = 500;
    private static long lastClickTime = -INTERVAL_MS;

    private CheckDoubleClick() {
    }

    /**
     * True when the previous tap came less than half a second ago; such taps are to be ignored. A
     * check at the same instant is the same tap (a listener nested in another asks again).
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now > lastClickTime && now - lastClickTime < INTERVAL_MS;
        if (!fast) {
            lastClickTime = now;
        }
        return fast;
    }
}
