package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelOrderOptionRequiredInfoModel extends CtripBusinessBean implements Cloneable {
}
