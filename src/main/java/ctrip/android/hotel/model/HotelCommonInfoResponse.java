package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;

public class HotelCommonInfoResponse extends CtripBusinessBean implements Cloneable {
    public Object commonContacts = null;
}
