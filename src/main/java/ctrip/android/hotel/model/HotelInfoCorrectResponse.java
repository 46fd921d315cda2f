package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;

public class HotelInfoCorrectResponse extends CtripBusinessBean implements Cloneable {
    public Object hotelInfoCorrectOptionList = null;
    public Object resultMessage = null;
}
