package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelSpecialPayment extends CtripBusinessBean implements Cloneable {
}
