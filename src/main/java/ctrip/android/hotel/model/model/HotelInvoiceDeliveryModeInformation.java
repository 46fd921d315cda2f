/*
 * An invoice delivery option: int post type and post pay type, a PriceType fee value and its
 * PriceDetailEffect.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.PriceType;

public class HotelInvoiceDeliveryModeInformation extends CtripBusinessBean implements Cloneable {
    public int postPayType = 0;
    public int postType = 0;
    public PriceDetailEffect priceDetailEffect = new PriceDetailEffect();
    public PriceType value = new PriceType();
}
