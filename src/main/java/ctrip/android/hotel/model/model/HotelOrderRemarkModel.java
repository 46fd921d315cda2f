package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelOrderRemarkModel extends CtripBusinessBean implements Cloneable {
}
