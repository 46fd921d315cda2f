package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelMemberPointRewardItem extends CtripBusinessBean implements Cloneable {
}
