package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class OrderStatusPackage extends CtripBusinessBean implements Cloneable {
    public Object remark = null;
    public Object context = null;
    public int orderStatus = 0;
    public Object rightBtnAction = null;
}
