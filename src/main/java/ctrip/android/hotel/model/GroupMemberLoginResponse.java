package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;

/**
 * The result of a group membership login.
 */
public class GroupMemberLoginResponse extends CtripBusinessBean implements Cloneable {
    public int result = 0;
    public String resultMessage = "";
}
