package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelOrderTicketGift extends CtripBusinessBean implements Cloneable {
}
