/*
 * Groups refund detail rows under one title; both fields start non-null, so readers need no null
 * check.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

public class HotelOrderRefundDetailInfo extends CtripBusinessBean implements Cloneable {
    public ArrayList<HotelOrderRefundDetailItem> refundItem = new ArrayList<>();
    public String refundTitle = "";
}
