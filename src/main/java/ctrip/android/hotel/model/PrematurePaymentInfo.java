package ctrip.android.hotel.model;

import ctrip.android.hotel.model.model.HotelTinyPrice;
import ctrip.business.CtripBusinessBean;

/**
 * An amount paid ahead of the stay.
 */
public class PrematurePaymentInfo extends CtripBusinessBean implements Cloneable {
    public HotelTinyPrice amountInfo = new HotelTinyPrice();
}
