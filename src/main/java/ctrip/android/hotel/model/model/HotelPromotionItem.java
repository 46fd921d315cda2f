/*
 * One promotion of a booking, kept in HotelReservationPromotion.promotionList. It carries an
 * amount and its text, an extra value, coupon info, flag bits and a price-detail effect.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.PriceType;

public class HotelPromotionItem extends CtripBusinessBean implements Cloneable {
    public HotelCouponAdditionalInfo additionalInfo = new HotelCouponAdditionalInfo();
    public PriceType amount = new PriceType();
    public boolean amountIsDiscount = false;
    public String amountText = "";
    public String itemValue = "";
    public int operateFlagBitMap = 0;
    public PriceDetailEffect priceDetailEffect = new PriceDetailEffect();
    /**
     * This field has no default, so it is null until assigned, unlike every other field here.
     */
    public HotelPromotionTypeEnum type;
}
