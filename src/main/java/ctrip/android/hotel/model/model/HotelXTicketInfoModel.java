package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelXTicketInfoModel extends CtripBusinessBean implements Cloneable {
}
