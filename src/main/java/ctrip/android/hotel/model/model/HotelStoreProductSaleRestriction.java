/*
 * Minimum, maximum and default sell counts for a store product, all 0 until set; nothing here
 * checks their order.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelStoreProductSaleRestriction extends CtripBusinessBean implements Cloneable {
    public int defaultSellCount = 0;
    public int maxSellCount = 0;
    public int minSellCount = 0;
}
