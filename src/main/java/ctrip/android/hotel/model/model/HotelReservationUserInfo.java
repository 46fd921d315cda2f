package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelReservationUserInfo extends CtripBusinessBean implements Cloneable {
}
