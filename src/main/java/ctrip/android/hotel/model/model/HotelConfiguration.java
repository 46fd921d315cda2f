package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelConfiguration extends CtripBusinessBean implements Cloneable {
}
