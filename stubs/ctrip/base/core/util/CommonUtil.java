// Stand-in for the host app's framework (older package): toasts.
package ctrip.base.core.util;

public class CommonUtil {

    /** A short toast; empty text shows nothing. */
    public static void showToast(String text) {
        ctrip.android.basebusiness.utils.CommonUtil.showToast(text);
    }
}
