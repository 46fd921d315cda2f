package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class OperateStatusBarModel extends CtripBusinessBean implements Cloneable {
    public Object statusCode = null;
    public boolean enable = false;
}
