package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelOrderCancelInfo extends CtripBusinessBean implements Cloneable {
}
