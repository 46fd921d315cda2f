package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;

public class OrderConfirmEmailResendRequest extends CtripBusinessBean implements Cloneable {
    public Object orderId = null;
    public Object email = null;
    public Object mobile = null;
    public Object noticeType = null;
    public Object country = null;
}
