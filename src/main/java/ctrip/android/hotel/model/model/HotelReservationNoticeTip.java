package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelReservationNoticeTip extends CtripBusinessBean implements Cloneable {
}
