package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelReservationPromotion extends CtripBusinessBean implements Cloneable {
}
