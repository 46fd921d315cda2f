/*
 * A booking-page tip: a message text, an int style and an isToPayment flag.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelReservationInspireTip extends CtripBusinessBean implements Cloneable {
    public boolean isToPayment = false;
    public String message = "";
    public int style = 0;
}
