/*
 * Names the order to cancel by a long id, along with where the cancel comes from, a pay result
 * text, a refund item id and a service version.
 */
package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;

/**
 * Cancels an order.
 */
public class HotelOrderCancelRequest extends CtripBusinessBean implements Cloneable {
    public int serviceVersion = 0;
    public long orderId = 0;
    public int operateFrom = 0;
    public String payResult = "";
    public int refundItemID = 0;
}
