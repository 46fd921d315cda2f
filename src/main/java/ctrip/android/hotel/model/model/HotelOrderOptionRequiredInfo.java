package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelOrderOptionRequiredInfo extends CtripBusinessBean implements Cloneable {
}
