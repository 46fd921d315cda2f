package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class ValidationInfomation extends CtripBusinessBean implements Cloneable {
    public Object verCode = null;
    public Object entryTime = null;
    public Object token = null;
}
