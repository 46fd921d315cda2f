package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelLastBookRecord extends CtripBusinessBean implements Cloneable {
}
