package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class GroupVipRegistInfo extends CtripBusinessBean implements Cloneable {
}
