package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;

/**
 * Fetches the user's saved contacts, passengers and addresses.
 */
public class HotelCommonInfoRequest extends CtripBusinessBean implements Cloneable {
    public String uid = "";
    public boolean onlyNeedDefaultAddress = false;
    public boolean onlyNeedDefaultContacts = false;
    public boolean onlyNeedDefaultPassenger = false;
}
