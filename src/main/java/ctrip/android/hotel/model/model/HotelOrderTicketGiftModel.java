package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelOrderTicketGiftModel extends CtripBusinessBean implements Cloneable {
}
