package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelReservationBasicInfo extends CtripBusinessBean implements Cloneable {
}
