package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelUserRoomReward extends CtripBusinessBean implements Cloneable {
}
