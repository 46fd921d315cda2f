package ctrip.android.hotel.model.common;

import ctrip.business.CtripBusinessBean;

public class HotelCommonSimpleResultResponse extends CtripBusinessBean implements Cloneable {
    public String realServiceCodeV2 = "";
    public Object value = null;
    public Object resultMessage = null;
}
