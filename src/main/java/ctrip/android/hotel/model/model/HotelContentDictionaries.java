package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelContentDictionaries extends CtripBusinessBean implements Cloneable {
}
