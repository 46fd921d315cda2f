package ctrip.android.hotel.order.bean;

import ctrip.android.hotel.model.HotelOrderDetailSearchResponse;

/**
 * One order detail load: how it was asked for, and the detail once it has come.
 */
public class OrderRequestBean {
    /** Asked for by the chat, which always wants the order as it is now, not a cached copy. */
    public boolean fromChat;
    public HotelOrderDetailSearchResponse orderDetail;
}
