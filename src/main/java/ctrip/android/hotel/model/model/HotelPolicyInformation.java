package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

/**
 * One of the hotel's policies (check-in times, children, pets, ...).
 */
public class HotelPolicyInformation extends CtripBusinessBean implements Cloneable {
    public int policyType;
    public String title = "";
    public String content = "";
}
