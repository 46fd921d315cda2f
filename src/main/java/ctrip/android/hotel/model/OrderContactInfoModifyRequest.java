package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;

public class OrderContactInfoModifyRequest extends CtripBusinessBean implements Cloneable {
    public Object orderId = null;
    public Object email = null;
    public Object mobileArea = null;
    public Object mobileNumber = null;
    public Object modifyContactTrans = null;
}
