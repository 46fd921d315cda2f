package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;

public class HotelRoomReservationInfoRequest extends CtripBusinessBean implements Cloneable {
    public Object bookRatePlanInfo = null;
    public Object bookRatePlanAddInfo = null;
    public Object bookRequireInfo = null;
    public Object bookTraceInfo = null;
    public Object originalOrderID = null;
    public Object preOrderOperationInfo = null;
}
