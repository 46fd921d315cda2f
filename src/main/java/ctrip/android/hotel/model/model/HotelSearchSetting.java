/*
 * Search input: check-in and check-out dates as strings, with city and district ids as ints.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelSearchSetting extends CtripBusinessBean implements Cloneable {
    public String checkInDate = "";
    public String checkOutDate = "";
    public int cityID = 0;
    public int districtID = 0;
}
