/*
 * One row of HotelOrderRefundDetailInfo.refundItem: a name, a value text, a HotelTinyPrice refund
 * amount and an irreversibleDesc text, all starting non-null.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelOrderRefundDetailItem extends CtripBusinessBean implements Cloneable {
    public String irreversibleDesc = "";
    public String itemName = "";
    public String itemValue = "";
    public HotelTinyPrice refundPrice = new HotelTinyPrice();
}
