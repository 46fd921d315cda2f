/*
 * Wraps one HotelStoreProduct, created eagerly so a new instance's storeProduct is not null.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class ReservationHotelStoreProductInfo extends CtripBusinessBean implements Cloneable {
    public HotelStoreProduct storeProduct = new HotelStoreProduct();
}
