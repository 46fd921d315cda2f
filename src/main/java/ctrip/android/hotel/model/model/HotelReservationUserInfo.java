/*
 * User facts for a booking: an int customerType and the total available points.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelReservationUserInfo extends CtripBusinessBean implements Cloneable {
    public int customerType = 0;
    public int totalAvailablePoint = 0;
}
