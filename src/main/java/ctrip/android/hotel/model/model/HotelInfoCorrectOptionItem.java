package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelInfoCorrectOptionItem extends CtripBusinessBean implements Cloneable {
    public String content = "";
    public String jumpUrl = "";
}
