// Stand-in for the host app's in-app notification banner: counts the requests to close it.
package ctrip.business.notification.innernotify;

public final class InAppNotificationUtil {

    /** How often the banner was asked to close. */
    public static int cancelCount;

    private InAppNotificationUtil() {
    }

    public static void cancleDialog() {
        cancelCount++;
    }
}
