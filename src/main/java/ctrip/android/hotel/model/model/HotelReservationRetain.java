/*
 * Holds a single retainText string, empty by default.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelReservationRetain extends CtripBusinessBean implements Cloneable {
    public String retainText = "";
}
