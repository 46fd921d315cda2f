package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class OutlandRoomInfoModel extends CtripBusinessBean implements Cloneable {
    public String earlyArrivalTime = "";
    public int hourSpan = 0;
    public String lastArriveTime = "";
}
