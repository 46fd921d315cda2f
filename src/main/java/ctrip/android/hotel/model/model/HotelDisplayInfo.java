package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelDisplayInfo extends CtripBusinessBean implements Cloneable {
}
