package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelOrderRefundDetailInfo extends CtripBusinessBean implements Cloneable {
}
