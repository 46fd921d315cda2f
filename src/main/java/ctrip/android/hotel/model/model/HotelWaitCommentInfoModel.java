package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelWaitCommentInfoModel extends CtripBusinessBean implements Cloneable {
    public String comentTip = "";
    public int hotelId = 0;
    public String hotelName = "";
    public long orderId = 0;
    public String timeDesc = "";
}
