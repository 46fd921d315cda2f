package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;

public class GetHotelSignInfoRequest extends CtripBusinessBean implements Cloneable {
    public Object orderId = null;
    public Object sourceFrom = null;
    public Object validateFlag = null;
}
