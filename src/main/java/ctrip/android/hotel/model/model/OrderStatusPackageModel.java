package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class OrderStatusPackageModel extends CtripBusinessBean implements Cloneable {
    /** The pay-type row: its label and its text. */
    public String payTitle = "";
    public String payContext = "";
    /** The status's name, its left-button text and the style (2 = text link) of its right button. */
    public String statusName = "";
    public String leftBtnName = "";
    public String rightBtnName = "";
    public int rightBtnStyle = 0;
    public String context = "";
}
