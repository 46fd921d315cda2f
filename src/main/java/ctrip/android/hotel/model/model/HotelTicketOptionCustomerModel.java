package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelTicketOptionCustomerModel extends CtripBusinessBean implements Cloneable {
}
