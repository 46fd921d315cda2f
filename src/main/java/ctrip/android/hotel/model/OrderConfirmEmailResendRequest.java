package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;

/**
 * Sends the order's confirmation again by e-mail or text message.
 */
public class OrderConfirmEmailResendRequest extends CtripBusinessBean implements Cloneable {
    public OrderConfirmEmailResendRequest() {
        super.realServiceCode = "17300701";
    }

    public long orderId = 0;
    public String email = "";
    public String mobile = "";
    public int noticeType = 0;
    public int country = 0;
}
