package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;

public class HotelOrderCancelResponse extends CtripBusinessBean implements Cloneable {
    public Object orderExists = null;
}
