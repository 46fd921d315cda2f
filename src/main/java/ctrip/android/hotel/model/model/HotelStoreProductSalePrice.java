/*
 * One sale price of a store product: a PriceType price, currency and exchange strings, and an int
 * type.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.PriceType;

public class HotelStoreProductSalePrice extends CtripBusinessBean implements Cloneable {
    public String currency = "";
    public String exchange = "";
    public PriceType price = new PriceType();
    public int type = 0;
}
