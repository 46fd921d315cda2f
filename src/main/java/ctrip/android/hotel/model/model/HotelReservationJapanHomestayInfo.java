package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelReservationJapanHomestayInfo extends CtripBusinessBean implements Cloneable {
}
