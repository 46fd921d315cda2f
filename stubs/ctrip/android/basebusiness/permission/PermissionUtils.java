// Stand-in for the host app's framework: permission state checks.
package ctrip.android.basebusiness.permission;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

public final class PermissionUtils {

    private PermissionUtils() {
    }

    /** Whether the user lets this app show notifications. */
    public static boolean areNotificationsEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
