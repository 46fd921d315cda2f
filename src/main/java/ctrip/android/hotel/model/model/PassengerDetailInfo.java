package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class PassengerDetailInfo extends CtripBusinessBean implements Cloneable {
    public Object roomIndex = null;
    public String gender = "";
    public Object adultFlag = null;
    public String age = "";
    public Object fullName = null;
}
