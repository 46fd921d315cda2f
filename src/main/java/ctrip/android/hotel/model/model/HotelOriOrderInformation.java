package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelOriOrderInformation extends CtripBusinessBean implements Cloneable {
}
