package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class ServiceExtendInformationAQ extends CtripBusinessBean implements Cloneable {
    public String hotelName = "";
    public Object hotelAQInfo = null;
    public Object hotelAnswerInfoURL = null;
}
