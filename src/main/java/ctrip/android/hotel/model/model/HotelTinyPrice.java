/*
 * A price with currency and exchange strings and a PriceType amount.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.PriceType;

public class HotelTinyPrice extends CtripBusinessBean implements Cloneable {
    public String currency = "";
    public String exchange = "";
    public PriceType price = new PriceType();
    /**
     * This field has no default, so it is null until assigned, unlike the other fields.
     */
    public BasicCurrencyTypeEnum priceType;
}
