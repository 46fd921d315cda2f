/*
 * Homestay notice data: an isJapanHomestay flag, plus text and URL pairs for the homestay notice
 * and for the disclaimer.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelReservationJapanHomestayInfo extends CtripBusinessBean implements Cloneable {
    public String disclaimerText = "";
    public String disclaimerUrl = "";
    public String homestayText = "";
    public String homestayUrl = "";
    public boolean isJapanHomestay = false;
}
