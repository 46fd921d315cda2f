package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelCommonContact extends CtripBusinessBean implements Cloneable {
}
