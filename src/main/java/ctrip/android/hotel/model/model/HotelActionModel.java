package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelActionModel extends CtripBusinessBean implements Cloneable {
}
