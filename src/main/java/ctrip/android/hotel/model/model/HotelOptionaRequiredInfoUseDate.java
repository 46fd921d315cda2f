package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelOptionaRequiredInfoUseDate extends CtripBusinessBean implements Cloneable {
}
