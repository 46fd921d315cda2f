package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelEntranceInformationModel extends CtripBusinessBean implements Cloneable {
}
