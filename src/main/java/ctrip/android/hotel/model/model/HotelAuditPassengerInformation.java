/*
 * Holds a single passenger name, which starts as an empty string.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelAuditPassengerInformation extends CtripBusinessBean implements Cloneable {
    public String passengerName = "";
}
