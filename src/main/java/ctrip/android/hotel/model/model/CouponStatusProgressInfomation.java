/*
 * Coupon progress with a title, an int type and a list of CouponStatusNodeInfo nodes.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

public class CouponStatusProgressInfomation extends CtripBusinessBean implements Cloneable {
    public ArrayList<CouponStatusNodeInfo> couponStatusNodeInfoList = new ArrayList<>();
    public String title = "";
    public int type = 0;
}
