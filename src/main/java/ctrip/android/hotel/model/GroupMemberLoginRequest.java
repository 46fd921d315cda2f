package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;

public class GroupMemberLoginRequest extends CtripBusinessBean implements Cloneable {
    public Object hotelId = null;
    public Object userAction = null;
    public Object authToken = null;
    public Object mgrGroupId = null;
}
