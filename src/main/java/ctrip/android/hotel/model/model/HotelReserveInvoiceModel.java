package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelReserveInvoiceModel extends CtripBusinessBean implements Cloneable {
}
