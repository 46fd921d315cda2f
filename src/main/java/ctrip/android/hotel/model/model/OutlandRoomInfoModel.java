package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class OutlandRoomInfoModel extends CtripBusinessBean implements Cloneable {
    public Object earlyArrivalTime = null;
    public int hourSpan = 0;
    public Object lastArriveTime = null;
}
