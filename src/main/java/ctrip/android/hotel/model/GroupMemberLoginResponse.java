package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;

public class GroupMemberLoginResponse extends CtripBusinessBean implements Cloneable {
    public Object result = null;
    public Object resultMessage = null;
}
