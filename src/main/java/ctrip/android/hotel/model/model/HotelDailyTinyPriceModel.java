package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelDailyTinyPriceModel extends CtripBusinessBean implements Cloneable {
    public BasicCurrencyTypeEnum priceType;
}
