/*
 * One refund line, listed by HotelOrderCancelInfo: content text, a HotelTinyPrice amount and a
 * separator string.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelOrderRefundAmountInfo extends CtripBusinessBean implements Cloneable {
    public String refundContent = "";
    public HotelTinyPrice refundPrice = new HotelTinyPrice();
    public String separator = "";
}
