package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;

/**
 * Reports a correction of the hotel's info.
 */
public class HotelInfoCorrectSubmitRequest extends CtripBusinessBean implements Cloneable {
    public int hotelID = 0;
    public String hotelName = "";
    public String correctContent = "";
    public String machine = "";
}
