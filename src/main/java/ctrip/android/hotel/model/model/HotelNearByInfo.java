package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelNearByInfo extends CtripBusinessBean implements Cloneable {
    public int hotelNearByFlag = 0;
    public String hotelNearByName = "";
    public int hotelNearByType = 0;
}
