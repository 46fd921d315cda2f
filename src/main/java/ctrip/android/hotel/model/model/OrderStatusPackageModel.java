package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class OrderStatusPackageModel extends CtripBusinessBean implements Cloneable {
    public String payTitle = "";
    public String payContext = "";
    public String statusName = "";
    public String leftBtnName = "";
    public String rightBtnName = "";
    public int rightBtnStyle = 0;
    public String context = "";
}
