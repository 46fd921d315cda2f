package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelArrivalTimeItem extends CtripBusinessBean implements Cloneable {
}
