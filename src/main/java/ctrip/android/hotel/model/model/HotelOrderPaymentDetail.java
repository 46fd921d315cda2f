package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelOrderPaymentDetail extends CtripBusinessBean implements Cloneable {
}
