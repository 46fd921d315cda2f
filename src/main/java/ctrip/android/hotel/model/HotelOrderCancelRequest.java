package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;

public class HotelOrderCancelRequest extends CtripBusinessBean implements Cloneable {
    public int serviceVersion = 0;
    public Object orderId = null;
    public Object operateFrom = null;
    public Object payResult = null;
    public int refundItemID = 0;
}
