// Stand-in for the host app's framework (older package): phone calls, through the host's call service.
package ctrip.base.core.util;

import android.app.Activity;

public class CallUtil {

    /** Calls the number from a screen; pageCode and logTag may be null. */
    public static void makeCall(Activity activity, String number, String pageCode, String logTag) {
        ctrip.business.call.CallUtil.makeCall(activity, number, pageCode, logTag);
    }

    public static void goNativeCall(String number) {
        ctrip.business.call.CallUtil.goNativeCall(number);
    }
}
