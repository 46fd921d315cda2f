package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelOrderRefundAmountInfo extends CtripBusinessBean implements Cloneable {
}
