package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelReservationGuaranteeInfo extends CtripBusinessBean implements Cloneable {
}
