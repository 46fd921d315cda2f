package ctrip.android.hotel.order.chat.util;

/**
 * The kind of order a chat is about, from the config's business unit.
 */
public class OrderTypeUtil {

    public static boolean isHotelOrder(NetStarInitConfig config) {
        return "HTL".equals(config.bu);
    }

    public static boolean isFlightOrder(NetStarInitConfig config) {
        return "FLT".equals(config.bu);
    }
}
