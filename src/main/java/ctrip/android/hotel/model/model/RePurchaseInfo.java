package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class RePurchaseInfo extends CtripBusinessBean implements Cloneable {
    public Object cnyAmount = null;
    public Object remark = null;
}
