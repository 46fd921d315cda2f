package ctrip.android.hotel.view.common.tools;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import ctrip.business.ubt.CtripActionLogUtil;

/**
 * Times the steps of one user flow (e.g. detail page to order page): each event is logged with the
 * milliseconds since the flow's first event. That event comes again when the user goes through the
 * flow again, and starts the new run's clock.
 */
public class HotelPerformanceStatisticsHelper {

    private static final Map<String, HotelPerformanceStatisticsHelper> FLOWS = new HashMap<>();

    private final String flow;
    private long startTime;
    private String startEvent;

    private HotelPerformanceStatisticsHelper(String flow) {
        this.flow = flow;
    }

    public static synchronized HotelPerformanceStatisticsHelper getInstance(String flow) {
        HotelPerformanceStatisticsHelper helper = FLOWS.get(flow);
        if (helper == null) {
            helper = new HotelPerformanceStatisticsHelper(flow);
            FLOWS.put(flow, helper);
        }
        return helper;
    }

    public synchronized void addEvent(String event) {
        long now = System.currentTimeMillis();
        if (startEvent == null) {
            startEvent = event;
        }
        if (event.equals(startEvent)) {
            startTime = now;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("flow", flow);
        data.put("event", event);
        data.put("elapsed", now - startTime);
        CtripActionLogUtil.logTrace("o_hotel_performance", data);
    }
}
