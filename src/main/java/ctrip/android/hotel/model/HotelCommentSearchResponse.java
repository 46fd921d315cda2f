package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;

public class HotelCommentSearchResponse extends CtripBusinessBean implements Cloneable {
    public int result = 0;
    public Object resultMessage = null;
}
