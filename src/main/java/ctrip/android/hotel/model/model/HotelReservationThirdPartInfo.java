package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelReservationThirdPartInfo extends CtripBusinessBean implements Cloneable {
}
