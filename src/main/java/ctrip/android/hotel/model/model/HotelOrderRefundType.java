package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelOrderRefundType extends CtripBusinessBean implements Cloneable {
}
