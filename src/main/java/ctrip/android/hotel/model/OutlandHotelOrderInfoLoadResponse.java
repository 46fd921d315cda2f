/*
 * Response that holds an overseas order as display-ready text: confirmation number, hotel
 * contacts, room, guests, pay and price lines, stay dates and notes.
 */
package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;

/**
 * An overseas order as its confirmation shows it.
 */
public class OutlandHotelOrderInfoLoadResponse extends CtripBusinessBean implements Cloneable {
    /**
     * Order number as a long; confirmNo holds the separate confirmation as text.
     */
    public long orderID = 0;
    public String confirmNo = "";
    public String orderDate = "";
    public String hotelName = "";
    /**
     * Besides orderID this is the only numeric field; passengerNum below is text.
     */
    public int quantity = 0;
    public String hotelTelephone = "";
    public String hotelFax = "";
    public String breakfast = "";
    public String passengers = "";
    public String passengerNum = "";
    public String roomCondition = "";
    public String roomName = "";
    public String address = "";
    public String payTypeInfo = "";
    public String priceInfo = "";
    public String checkIn = "";
    public String checkOut = "";
    public String remark = "";
    public String addionalInfo = "";
    public String noteToHotel = "";
}
