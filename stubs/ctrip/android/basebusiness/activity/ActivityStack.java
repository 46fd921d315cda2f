// Stand-in for the host app's framework: the host's record of open activities and the page ids they stand for.
package ctrip.android.basebusiness.activity;

import android.app.Activity;

import java.util.Map;
import java.util.WeakHashMap;

public final class ActivityStack {

    private static final Map<Activity, String> IDS = new WeakHashMap<>();

    private ActivityStack() {
    }

    /** Records the activity as open, standing for the page id. */
    public static synchronized void setActivityID(Activity activity, String id) {
        IDS.put(activity, id);
    }

    /** Forgets the activity (it is closing). */
    public static synchronized void removeActivity(Activity activity) {
        IDS.remove(activity);
    }
}
