package ctrip.android.hotel.model.model;

/** The order detail answer's status; the status and price sections read its texts as its model. */
public class OrderStatusPackage extends OrderStatusPackageModel {
    public String remark = "";
    public int orderStatus = 0;
    public int rightBtnAction = 0;
    /** Which icon the status header shows. */
    public int iconStatus = 0;
}
