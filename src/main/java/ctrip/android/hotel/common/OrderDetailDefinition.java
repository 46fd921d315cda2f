package ctrip.android.hotel.common;

/**
 * Broadcast actions around the order detail page.
 */
public class OrderDetailDefinition {

    /** Asks an open order detail page to load the order again. */
    public static final String ORDER_DETAIL_FILTER = "ctrip.android.hotel.order.detail.REFRESH";

    /** A chat about the order changed it; the order detail page loads it again. */
    public static final String ORDER_CHAT_FILTER = "RefreshChat";
}
