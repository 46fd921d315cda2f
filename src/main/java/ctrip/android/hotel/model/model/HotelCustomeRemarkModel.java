package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelCustomeRemarkModel extends CtripBusinessBean implements Cloneable {
}
