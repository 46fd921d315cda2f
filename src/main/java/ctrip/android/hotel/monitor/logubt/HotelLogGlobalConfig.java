package ctrip.android.hotel.monitor.logubt;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Module-wide logging settings and the records that tie a page to the server calls it made.
 */
public class HotelLogGlobalConfig {

    private static final HotelLogGlobalConfig INSTANCE = new HotelLogGlobalConfig();

    public static HotelLogGlobalConfig getInstance() {
        return INSTANCE;
    }

    /** Records which page made the server call with the given trace id; an empty id is skipped. */
    public void logServerPageMapTrace(Activity page, String serverTraceId) {
        if (page == null || TextUtils.isEmpty(serverTraceId)) {
            return;
        }
        Map<String, Object> data = new HashMap<>();
        data.put("page", page.getClass().getSimpleName());
        data.put("traceId", serverTraceId);
        HotelActionLogUtil.logTrace("o_hotel_server_page_map", data);
    }
}
