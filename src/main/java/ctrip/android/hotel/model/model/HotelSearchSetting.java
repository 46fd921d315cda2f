package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelSearchSetting extends CtripBusinessBean implements Cloneable {
}
