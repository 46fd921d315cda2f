package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;

public class HotelInfoCorrectSubmitRequest extends CtripBusinessBean implements Cloneable {
    public Object hotelID = null;
    public Object hotelName = null;
    public Object correctContent = null;
    public Object machine = null;
}
