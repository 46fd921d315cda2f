package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;

public class HotelCommonInfoRequest extends CtripBusinessBean implements Cloneable {
    public Object uid = null;
    public boolean onlyNeedDefaultAddress = false;
    public boolean onlyNeedDefaultContacts = false;
    public boolean onlyNeedDefaultPassenger = false;
}
