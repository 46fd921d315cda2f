package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;

/**
 * Bed and network facts of the booked room, and the hotel's summary (price, cashback, star, rating, image).
 */
public class HotelBaseInfo extends CtripBusinessBean implements Cloneable {
    public String bedInfo = "";
    public String networkInfo = "";
    public ctrip.business.handle.PriceType averagePrice = new ctrip.business.handle.PriceType();
    public ctrip.business.handle.PriceType averageCashRefund = new ctrip.business.handle.PriceType();
    public String starRemark = "";
    public String customerPoint = "";
    public String hotelImage = "";
}
