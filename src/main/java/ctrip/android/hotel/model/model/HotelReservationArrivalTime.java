package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelReservationArrivalTime extends CtripBusinessBean implements Cloneable {
}
