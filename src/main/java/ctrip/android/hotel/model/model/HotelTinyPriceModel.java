package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelTinyPriceModel extends CtripBusinessBean implements Cloneable {
}
