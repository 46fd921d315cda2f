package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelWaitCommentInfoModel extends CtripBusinessBean implements Cloneable {
    public String comentTip = "";
    public boolean hotelId = false;
    public String hotelName = "";
    public boolean orderId = false;
    public String timeDesc = "";
}
