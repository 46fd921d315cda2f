package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.PriceType;

/**
 * One hotel of a hotel list: which hotel and its average price per night.
 */
public class WiseHotelInfo extends CtripBusinessBean implements Cloneable {
    public int hotelID = 0;
    public String hotelName = "";
    public PriceType avgPrice = new PriceType();
}
