/*
 * Builds page addresses by appending encoded parameters to a path; the static Companion instance
 * carries getUrl, with a private encode helper.
 */
package ctrip.android.hotel.common.rn;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Addresses of the hotel React Native pages the host's container opens.
 */
public class HotelRNHostUtil {

    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion() {
        }

        /**
         * The page's address (e.g. "/rn_hotelReservation/main.js?CRNType=1") with the parameters
         * appended URL-encoded; null values are left out.
         */
        public String getUrl(String pagePath, Map<String, ?> params) {
            StringBuilder url = new StringBuilder(pagePath);
            // A path that already has a query gets '&', otherwise '?'; e.g. "/p/main.js?CRNType=1"
            // with hotelId=3 gives "/p/main.js?CRNType=1&hotelId=3".
            char separator = pagePath.indexOf('?') < 0 ? '?' : '&';
            if (params != null) {
                for (Map.Entry<String, ?> param : params.entrySet()) {
                    // A skipped null value leaves the separator unchanged, so the first pair
                    // actually written still gets '?' or '&' correctly.
                    if (param.getValue() == null) {
                        continue;
                    }
                    url.append(separator).append(encode(param.getKey())).append('=')
                            .append(encode(String.valueOf(param.getValue())));
                    separator = '&';
                }
            }
            return url.toString();
        }

        private static String encode(String text) {
            try {
                // Keys and values are form-encoded, so a space becomes '+'. Java always supports
                // UTF-8, so the catch never runs.
                return URLEncoder.encode(text, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new AssertionError(e);
            }
        }
    }
}
