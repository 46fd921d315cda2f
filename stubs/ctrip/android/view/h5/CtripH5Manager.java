// Stand-in for the host app's web page service: records each request in a static list and opens the
// page in H5Container.
package ctrip.android.view.h5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.view.h5.view.H5Container;

public final class CtripH5Manager {

    /** Requests, oldest first: {method name, url, title}. */
    public static final List<String[]> requests = new ArrayList<>();

    private CtripH5Manager() {
    }

    public static void openUrl(Context context, String url, String title) {
        open("openUrl", context, url, title);
    }

    public static void openUrl(Context context, String url, String title, boolean hideNavBar, boolean showLoading) {
        open("openUrl", context, url, title);
    }

    public static void goToH5Container(Activity activity, String url, String title) {
        open("goToH5Container", activity, url, title);
    }

    /** Opens a page whose back key first goes back in the page's own history. */
    public static void goToH5AdvContainerWithWebviewHistoryBack(Activity activity, String url, String title) {
        open("goToH5AdvContainerWithWebviewHistoryBack", activity, url, title);
    }

    /** Tells the open web pages that native data changed. */
    public static void notifyHTML5(Activity activity) {
        requests.add(new String[]{"notifyHTML5", null, null});
    }

    private static void open(String method, Context context, String url, String title) {
        requests.add(new String[]{method, url, title});
        Intent intent = new Intent(context, H5Container.class).putExtra("url", url).putExtra("title", title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
