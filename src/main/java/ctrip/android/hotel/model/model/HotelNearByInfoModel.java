package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelNearByInfoModel extends CtripBusinessBean implements Cloneable {
}
