package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;

/**
 * Logs the user in or out of a hotel group's membership.
 */
public class GroupMemberLoginRequest extends CtripBusinessBean implements Cloneable {
    public int hotelId = 0;
    public int userAction = 0;
    public String authToken = "";
    public int mgrGroupId = 0;
}
