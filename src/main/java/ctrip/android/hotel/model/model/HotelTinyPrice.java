package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelTinyPrice extends CtripBusinessBean implements Cloneable {
}
