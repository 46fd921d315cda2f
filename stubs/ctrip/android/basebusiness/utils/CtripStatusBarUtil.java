// Stand-in for the host app's framework: status bar colour and icon style of a page.
package ctrip.android.basebusiness.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public final class CtripStatusBarUtil {

    private static final int GRAY_TITLE_BAR = Color.parseColor("#F7F7F7");
    private static final int BLUE_TITLE_BAR = Color.parseColor("#4289ff");

    private CtripStatusBarUtil() {
    }

    public static void setStatusBarColor(Activity activity, int color) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(color);
    }

    /** Dark status bar icons (light mode) on a light bar, or light icons. */
    public static void setStatusBarLightMode(Activity activity, boolean lightMode) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = lightMode ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    /** Status bar for a page with a light grey title bar. */
    public static void setStatusBarForGrayTitleBar(Activity activity) {
        setStatusBarColor(activity, GRAY_TITLE_BAR);
        setStatusBarLightMode(activity, true);
    }

    /** Status bar for a page with a blue title bar. */
    public static void setStatusBarForBlueTitleBar(Activity activity) {
        setStatusBarColor(activity, BLUE_TITLE_BAR);
        setStatusBarLightMode(activity, false);
    }
}
