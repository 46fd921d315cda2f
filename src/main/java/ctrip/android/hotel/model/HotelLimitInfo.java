package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;

/**
 * A booking limit of the hotel: bookingLimit 2 asks for a member code, given in limitCondition.
 */
public class HotelLimitInfo extends CtripBusinessBean implements Cloneable {
    public int bookingLimit = 0;
    public String limitCondition = "";
}
