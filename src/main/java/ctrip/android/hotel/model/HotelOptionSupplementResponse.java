package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;

public class HotelOptionSupplementResponse extends CtripBusinessBean implements Cloneable {
    public Object optionInfomation = null;
}
