package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class RefundInfomationPackage extends CtripBusinessBean implements Cloneable {
    public Object applyBtn = null;
}
