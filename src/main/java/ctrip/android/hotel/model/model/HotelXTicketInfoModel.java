/*
 * One ticket of an add-on, held in OrderOptionalModel.xTicketInfoList. It carries a coupon number
 * and status with its text, sub-order status, validity and cancel texts, and an operation bitmap.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelXTicketInfoModel extends CtripBusinessBean implements Cloneable {
    public String cancelPolicyDesc = "";
    public String couponNo = "";
    public int couponStatus = 0;
    public String couponStatusDesc = "";
    public int operationBitMap = 0;
    public String ticketSubOrderStatusDesc = "";
    public String validPeriodDesc = "";
}
