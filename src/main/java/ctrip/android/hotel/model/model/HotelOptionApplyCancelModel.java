package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelOptionApplyCancelModel extends CtripBusinessBean implements Cloneable {
}
