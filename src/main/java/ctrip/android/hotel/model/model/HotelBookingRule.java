package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

/** Booking limits of a room (HotelRoomDataInfo.bookingRule). */
public class HotelBookingRule extends CtripBusinessBean implements Cloneable {
    public int minBookingRoom = 0;
}
