package ctrip.android.hotel.dispatch.url;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Query parameters of the URLs the hotel pages are opened with or open.
 */
public class HotelUrlUtil {

    /** The URL's query parameters (decoded); empty for a null URL. */
    public static HashMap<String, String> getValueMap(Uri uri) {
        HashMap<String, String> values = new HashMap<>();
        if (uri == null || uri.isOpaque()) {
            return values;
        }
        for (String name : uri.getQueryParameterNames()) {
            values.put(name, uri.getQueryParameter(name));
        }
        return values;
    }

    /** The base URL with the parameters appended as its query (encoded). */
    public static String urlMap2String(String baseUrl, HashMap<String, String> params) {
        Uri.Builder builder = Uri.parse(baseUrl).buildUpon();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.appendQueryParameter(param.getKey(), param.getValue());
            }
        }
        return builder.build().toString();
    }
}
