package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class GroupMemberInfo extends CtripBusinessBean implements Cloneable {
}
