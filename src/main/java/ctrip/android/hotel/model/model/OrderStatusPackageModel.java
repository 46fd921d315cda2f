package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class OrderStatusPackageModel extends CtripBusinessBean implements Cloneable {
    public Object payTitle = null;
    public Object payContext = null;
    public Object statusName = null;
    public String leftBtnName = "";
    public String rightBtnName = "";
    public Object rightBtnStyle = null;
    public String context = "";
}
