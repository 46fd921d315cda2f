/*
 * A chosen store product: id, name, type, a quantity and cnySalePrice as a PriceType. The quantity
 * defaults to 0.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.PriceType;

public class HotelStoreProductPost extends CtripBusinessBean implements Cloneable {
    public PriceType cnySalePrice = new PriceType();
    public long productId = 0;
    public String productName = "";
    public String productType = "";
    public int quantity = 0;
}
