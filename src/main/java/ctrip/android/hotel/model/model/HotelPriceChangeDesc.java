/*
 * One price-change line, held in HotelPriceChangeInfo.priceChangeDesc: text in desc and an int
 * type.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelPriceChangeDesc extends CtripBusinessBean implements Cloneable {
    public String desc = "";
    public int type = 0;
}
