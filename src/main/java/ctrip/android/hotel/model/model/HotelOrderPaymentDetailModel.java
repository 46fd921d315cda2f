package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelOrderPaymentDetailModel extends CtripBusinessBean implements Cloneable {
}
