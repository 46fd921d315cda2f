package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelReservationOriOrderInfo extends CtripBusinessBean implements Cloneable {
}
