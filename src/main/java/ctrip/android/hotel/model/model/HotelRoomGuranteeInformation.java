package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelRoomGuranteeInformation extends CtripBusinessBean implements Cloneable {
}
