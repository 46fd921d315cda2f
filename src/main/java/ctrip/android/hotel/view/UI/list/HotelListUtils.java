package ctrip.android.hotel.view.UI.list;

import ctrip.android.hotel.view.UI.abt.HotelABTMaping;

/**
 * Helpers of the hotel list's experiments.
 */
public class HotelListUtils {

    /** The combined-coupon ("jtyh") switch: on only when the caller allows it and the user is in version B. */
    public static boolean is_jtyh_hitB(boolean enabled) {
        return enabled && "B".equalsIgnoreCase(HotelABTMaping.storedVersion("jtyh"));
    }
}
