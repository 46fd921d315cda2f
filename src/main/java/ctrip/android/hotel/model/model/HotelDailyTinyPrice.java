package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelDailyTinyPrice extends CtripBusinessBean implements Cloneable {
}
