package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelOrderInvoiceRefModel extends CtripBusinessBean implements Cloneable {
}
