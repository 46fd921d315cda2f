/*
 * Pay type, sub pay type and guarantee text of an order; both ints default to 0.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelOriOrderInformation extends CtripBusinessBean implements Cloneable {
    public String guaranteeInfo = "";
    public int payType = 0;
    public int subPayType = 0;
}
