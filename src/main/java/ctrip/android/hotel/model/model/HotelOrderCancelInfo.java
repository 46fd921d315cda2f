/*
 * An order's cancel details as two lists, refund amounts and refund details, both empty until
 * filled.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

public class HotelOrderCancelInfo extends CtripBusinessBean implements Cloneable {
    public ArrayList<HotelOrderRefundAmountInfo> refundAmountInfo = new ArrayList<>();
    public ArrayList<HotelOrderRefundDetailInfo> refundDetailInfo = new ArrayList<>();
}
