package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class OrderStatusPackage extends CtripBusinessBean implements Cloneable {
    public String remark = "";
    public String context = "";
    public int orderStatus = 0;
    public int rightBtnAction = 0;
    public String rightBtnName = "";
    /** The status's name, its left-button text and the style (2 = text link) of its right button. */
    public String statusName = "";
    public String leftBtnName = "";
    public int rightBtnStyle = 0;
    /** Which icon the status header shows. */
    public int iconStatus = 0;
    /** The pay-type row: its label and its text. */
    public String payTitle = "";
    public String payContext = "";
}
