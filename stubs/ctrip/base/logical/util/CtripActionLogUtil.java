// Stand-in for the host app's framework (older package): user-behaviour codes, through the host's tracker.
package ctrip.base.logical.util;

public class CtripActionLogUtil {

    public static void logCode(String code) {
        ctrip.business.ubt.CtripActionLogUtil.logCode(code);
    }
}
