package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelUseDateItemModel extends CtripBusinessBean implements Cloneable {
}
