// Stand-in for the host app's framework: reads the query parameters of a page URL.
package ctrip.foundation.util;

import android.net.Uri;

import java.util.HashMap;

public class CtripURLUtil {

    /** The query parameters of the URI by name (the first value of repeated names); empty for null. */
    public static HashMap<String, String> getValueMap(Uri uri) {
        HashMap<String, String> map = new HashMap<String, String>();
        if (uri == null || uri.isOpaque()) {
            return map;
        }
        for (String name : uri.getQueryParameterNames()) {
            map.put(name, uri.getQueryParameter(name));
        }
        return map;
    }
}
