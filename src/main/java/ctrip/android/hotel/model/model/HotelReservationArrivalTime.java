/*
 * Arrival-time choices for a booking: the HotelArrivalTimeItem options, an hourSpan count, the
 * last arrival time and a tip text, all non-null at start.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

public class HotelReservationArrivalTime extends CtripBusinessBean implements Cloneable {
    public ArrayList<HotelArrivalTimeItem> arrivalTimeList = new ArrayList<>();
    public int hourSpan = 0;
    public String lastArrivalTime = "";
    public String limitArrivalTimeFromTip = "";
}
