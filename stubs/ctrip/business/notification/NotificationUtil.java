// Stand-in for the host app's notification helper: posts a system notification and records it in a
// static list.
package ctrip.business.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public final class NotificationUtil {

    /** The notifications posted, oldest first. */
    public static final List<Notification> posted = new ArrayList<>();

    private static int nextId = 1;

    private NotificationUtil() {
    }

    /** Posts a notification; tag, subText, largeIcon, ticker and sound may be null. */
    public static void executeNotification(Context context, String tag, String title, String subText, String content,
                                           Bitmap largeIcon, String ticker, PendingIntent contentIntent,
                                           int priority, String sound) {
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(content)
                .setSubText(subText)
                .setLargeIcon(largeIcon)
                .setTicker(ticker)
                .setContentIntent(contentIntent)
                .setPriority(priority)
                .setAutoCancel(true);
        if (sound != null) {
            builder.setSound(Uri.parse(sound));
        }
        Notification notification = builder.build();
        posted.add(notification);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(tag, nextId++, notification);
    }
}
