package ctrip.android.hotel.model.common;

import ctrip.business.CtripBusinessBean;

public class HotelCommonSimpleIntRequest extends CtripBusinessBean implements Cloneable {
    public Object value1 = null;
    public int value2 = 0;
}
