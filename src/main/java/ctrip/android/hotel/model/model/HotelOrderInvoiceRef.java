package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelOrderInvoiceRef extends CtripBusinessBean implements Cloneable {
}
