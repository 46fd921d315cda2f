package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;

/**
 * The hotel's city and time zone.
 */
public class HotelBasicInfo extends CtripBusinessBean implements Cloneable {
    public int timeZone = 0;
    public int cityID = 0;
}
