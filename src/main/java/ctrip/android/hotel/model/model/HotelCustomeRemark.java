package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelCustomeRemark extends CtripBusinessBean implements Cloneable {
}
