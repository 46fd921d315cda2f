package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelOrderContactInformation extends CtripBusinessBean implements Cloneable {
}
