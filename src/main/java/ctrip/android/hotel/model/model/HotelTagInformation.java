package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelTagInformation extends CtripBusinessBean implements Cloneable {
}
