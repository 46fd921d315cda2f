package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelRoomDataInfo extends CtripBusinessBean implements Cloneable {
}
