package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelSpecialPaymentSwitch extends CtripBusinessBean implements Cloneable {
}
