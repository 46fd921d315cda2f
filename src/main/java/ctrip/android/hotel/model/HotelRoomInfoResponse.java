package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;

public class HotelRoomInfoResponse extends CtripBusinessBean implements Cloneable {
    public int result = 0;
    public Object roomInfoModel = null;
    public Object resultMessage = null;
}
