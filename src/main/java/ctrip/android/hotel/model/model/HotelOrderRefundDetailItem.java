package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelOrderRefundDetailItem extends CtripBusinessBean implements Cloneable {
}
