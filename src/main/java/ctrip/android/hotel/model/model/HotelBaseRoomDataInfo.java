package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelBaseRoomDataInfo extends CtripBusinessBean implements Cloneable {
}
