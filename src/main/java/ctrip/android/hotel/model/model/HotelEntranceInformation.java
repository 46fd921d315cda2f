package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelEntranceInformation extends CtripBusinessBean implements Cloneable {
}
