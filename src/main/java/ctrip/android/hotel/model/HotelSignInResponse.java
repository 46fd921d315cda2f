package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;

public class HotelSignInResponse extends CtripBusinessBean implements Cloneable {
    public Object SerializeType = null;
    public Object resultMessage = null;
    public Object resultDisplayMessage = null;
    public int result = 0;
}
