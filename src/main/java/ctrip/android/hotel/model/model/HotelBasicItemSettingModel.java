package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelBasicItemSettingModel extends CtripBusinessBean implements Cloneable {
}
