package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelMemberPointReward extends CtripBusinessBean implements Cloneable {
}
