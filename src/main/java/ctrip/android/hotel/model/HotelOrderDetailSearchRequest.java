package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;

public class HotelOrderDetailSearchRequest extends CtripBusinessBean implements Cloneable {
    public long orderId = 0;
    public Object validationInfo = null;
    public int version = 0;
    public int flag = 0;
    public boolean isFreshOrder = false;
}
