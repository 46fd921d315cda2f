package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelPriceChangeInfo extends CtripBusinessBean implements Cloneable {
}
