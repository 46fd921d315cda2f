package ctrip.android.hotel.sender;

import java.util.HashMap;
import java.util.Map;

import ctrip.business.CtripBusinessBean;

/**
 * Which response class answers which service code, for services whose answers the module reads.
 */
public class HotelServiceConfigProfile {

    private static final HotelServiceConfigProfile INSTANCE = new HotelServiceConfigProfile();

    private final Map<String, Class<? extends CtripBusinessBean>> responseClasses = new HashMap<>();

    public static HotelServiceConfigProfile getInstance() {
        return INSTANCE;
    }

    public synchronized void registerServiceResponse(String serviceCode, Class<? extends CtripBusinessBean> responseClass) {
        responseClasses.put(serviceCode, responseClass);
    }
}
