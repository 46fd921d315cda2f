package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelRewardEntity extends CtripBusinessBean implements Cloneable {
}
