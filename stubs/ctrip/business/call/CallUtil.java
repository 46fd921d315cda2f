// Stand-in for the host app's phone call service: records each number in a static list and opens
// the dialer with it.
package ctrip.business.call;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import ctrip.foundation.FoundationContextHolder;

public final class CallUtil {

    /** The numbers calls were asked for, oldest first. */
    public static final List<String> calls = new ArrayList<>();

    private CallUtil() {
    }

    /** Calls the number from a screen; the two extra arguments (a page code and a log tag) may be null. */
    public static void makeCall(Activity activity, String number, String pageCode, String logTag) {
        dial(activity, number);
    }

    public static void goNativeCall(String number) {
        dial(FoundationContextHolder.context, number);
    }

    private static void dial(Context context, String number) {
        calls.add(number);
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No dialer on the device: nothing opens.
        }
    }
}
