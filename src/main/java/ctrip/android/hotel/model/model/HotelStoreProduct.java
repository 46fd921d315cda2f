/*
 * A store product offered with the booking: a long productId, name and type, bit flags, a tip
 * text, sale prices, sale count limits and product info lists. HotelStoreProductPost repeats the
 * id, name and type together with a chosen quantity.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

public class HotelStoreProduct extends CtripBusinessBean implements Cloneable {
    public int bitFlag = 0;
    public String hotelStoreTip = "";
    public long productId = 0;
    public String productName = "";
    public String productType = "";
    public ArrayList<HotelStoreProductSalePrice> salePriceList = new ArrayList<>();
    public HotelStoreProductSaleRestriction saleRestriction = new HotelStoreProductSaleRestriction();
    public ArrayList<ReservationHotelStoreProductInfo> storeProductInfo = new ArrayList<>();
}
