package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelOrderOptionInformation extends CtripBusinessBean implements Cloneable {
}
