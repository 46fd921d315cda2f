/*
 * Price for one check-in date, with its currency, exchange text and breakfast details.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.PriceType;

public class HotelDailyTinyPrice extends CtripBusinessBean implements Cloneable {
    public String breakfastRemark = "";
    public String checkInDate = "";
    public String currency = "";
    public String exchange = "";
    public int isBreakfast = 0;
    public String mealOfferDate = "";
    public PriceType price = new PriceType();
    /**
     * Unlike the other fields, priceType has no initializer, so it is null until assigned.
     */
    public BasicCurrencyTypeEnum priceType;
}
