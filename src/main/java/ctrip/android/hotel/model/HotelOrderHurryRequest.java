package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;

/**
 * Urges the hotel to confirm an order (or to give its room number).
 */
public class HotelOrderHurryRequest extends CtripBusinessBean implements Cloneable {
    public HotelOrderHurryRequest() {
        super.realServiceCode = "17300401";
    }

    public String roomNo = "";
    public long orderId = 0;
    public int hurryType = 0;
}
