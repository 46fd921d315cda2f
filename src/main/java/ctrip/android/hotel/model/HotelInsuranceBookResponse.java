package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;

/**
 * The answer to an insurance booking.
 */
public class HotelInsuranceBookResponse extends CtripBusinessBean implements Cloneable {
    public HotelInsuranceBookResponse() {
        super.realServiceCode = "17302801";
    }

}
