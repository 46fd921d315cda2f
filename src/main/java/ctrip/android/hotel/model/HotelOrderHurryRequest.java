package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;

public class HotelOrderHurryRequest extends CtripBusinessBean implements Cloneable {
    public Object roomNo = null;
    public Object orderId = null;
    public Object hurryType = null;
}
