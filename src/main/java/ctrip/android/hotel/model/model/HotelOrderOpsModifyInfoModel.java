/*
 * A change to an added option: its id, ext type, a quantity and a coupon number.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelOrderOpsModifyInfoModel extends CtripBusinessBean implements Cloneable {
    public int addOptionalItemID = 0;
    public String couponNo = "";
    public int optionalExtType = 0;
    public int quantity = 0;
}
