/*
 * One audited room: its room number, the fGID value and a list of HotelAuditPassengerInformation
 * passengers, which is empty by default.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

public class HotelAuditRoomInformation extends CtripBusinessBean implements Cloneable {
    public int fGID = 0;
    public ArrayList<HotelAuditPassengerInformation> passengerList = new ArrayList<>();
    public String roomNumber = "";
}
