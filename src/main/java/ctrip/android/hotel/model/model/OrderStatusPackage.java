package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class OrderStatusPackage extends CtripBusinessBean implements Cloneable {
    public String remark = "";
    public String context = "";
    public int orderStatus = 0;
    public int rightBtnAction = 0;
    public String rightBtnName = "";
}
