package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelReservationInvoiceInfo extends CtripBusinessBean implements Cloneable {
}
