package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelAuditRoomInformation extends CtripBusinessBean implements Cloneable {
}
