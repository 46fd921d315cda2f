package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

/**
 * The super-member trial offered on the booking page: its title and the line after it.
 */
public class SuperMemberTrialInfo extends CtripBusinessBean implements Cloneable {
    public String title = "";
    public String subTitle = "";
}
