// Stand-in for the host app's map navigation: records each request in a static list and hands the
// destination to the device's map app as a geo: intent.
package ctrip.business.map;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class MapNavigationUtil {

    /** Requests, oldest first: {map app, longitude, latitude, name, extras, source, coordinate system}. */
    public static final List<Object[]> requests = new ArrayList<>();

    private final Activity activity;

    private MapNavigationUtil(Activity activity) {
        this.activity = activity;
    }

    public static MapNavigationUtil getInstance(Activity activity) {
        return new MapNavigationUtil(activity);
    }

    public void openNavigation(String mapType, String longitude, String latitude, String name, Bundle extras,
                               String source, String coordinateType) {
        requests.add(new Object[]{mapType, longitude, latitude, name, extras, source, coordinateType});
        Uri uri = Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude
                + "(" + Uri.encode(name == null ? "" : name) + ")");
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            // No map app on the device: nothing opens.
        }
    }
}
