package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;

public class HotelOptionSupplementRequest extends CtripBusinessBean implements Cloneable {
    public Object checkInDate = null;
    public Object checkOutDate = null;
    public Object hotelID = null;
    public Object optionInfomation = null;
}
