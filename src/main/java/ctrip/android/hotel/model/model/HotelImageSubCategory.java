package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelImageSubCategory extends CtripBusinessBean implements Cloneable {
}
