package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelNearByInfo extends CtripBusinessBean implements Cloneable {
}
