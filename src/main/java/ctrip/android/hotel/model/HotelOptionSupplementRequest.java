/*
 * Asks for the add-on options of a hotel's rooms over the stay dates. The request and the response
 * both carry an optionInfomation list of HotelOptionInformation, so a returned list fits straight
 * into a new request.
 */
package ctrip.android.hotel.model;

import ctrip.android.hotel.model.model.HotelOptionInformation;
import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

/**
 * Fetches the options (add-ons) a room can have.
 */
public class HotelOptionSupplementRequest extends CtripBusinessBean implements Cloneable {
    public String checkInDate = "";
    public String checkOutDate = "";
    public int hotelID = 0;
    public ArrayList<HotelOptionInformation> optionInfomation = new ArrayList<>();
}
