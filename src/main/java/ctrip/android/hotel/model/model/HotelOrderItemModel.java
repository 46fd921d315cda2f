package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelOrderItemModel extends CtripBusinessBean implements Cloneable {
}
