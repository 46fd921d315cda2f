package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;

/**
 * Bed and network facts of the booked room.
 */
public class HotelBaseInfo extends CtripBusinessBean implements Cloneable {
    public String bedInfo = "";
    public String networkInfo = "";
}
