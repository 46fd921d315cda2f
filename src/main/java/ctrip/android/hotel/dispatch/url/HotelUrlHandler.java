package ctrip.android.hotel.dispatch.url;

import android.app.Activity;
import android.net.Uri;

/**
 * Reads the URLs hotel pages are opened with. A page URL ends with the page's name, e.g.
 * ".../hotel_order_detail?orderId=1" for the page "order_detail"; the module's bus jobs are named
 * after it ("hotel_order/handle_order_detail_url").
 */
public class HotelUrlHandler {

    private static final String HOTEL_PREFIX = "hotel_";

    /** The page name of the URL: its last path segment, lower case, without "hotel_"; "" if none. */
    public static String formatURIPageName(Uri uri) {
        String segment = uri == null ? null : uri.getLastPathSegment();
        if (segment == null) {
            return "";
        }
        String name = segment.toLowerCase();
        return name.startsWith(HOTEL_PREFIX) ? name.substring(HOTEL_PREFIX.length()) : name;
    }

    /** The URL the activity was opened with, or null. */
    public static Uri getUriFormActivity(Activity activity) {
        if (activity == null || activity.getIntent() == null) {
            return null;
        }
        return activity.getIntent().getData();
    }
}
