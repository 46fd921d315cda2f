// Stand-in for the host app's framework: opens app-scheme and web URLs; here every URL goes to the system as ACTION_VIEW.
package ctrip.business.schema;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import ctrip.foundation.FoundationContextHolder;

public final class IntentHandlerUtil {

    private static final String TAG = "IntentHandlerUtil";

    private IntentHandlerUtil() {
    }

    /** Opens url with whatever handles it; an empty url or one nothing handles is only logged. */
    public static void jumpByUrl(String url) {
        if (url == null || url.trim().isEmpty()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        start(FoundationContextHolder.context, intent);
    }

    /** Starts the intent from the activity; when finishSelf is true the activity then finishes. */
    public static void handleUri(Activity activity, Intent intent, boolean finishSelf) {
        start(activity, intent);
        if (finishSelf) {
            activity.finish();
        }
    }

    private static void start(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "nothing handles " + intent.getData());
        }
    }
}
