package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelOptionInformation extends CtripBusinessBean implements Cloneable {
}
