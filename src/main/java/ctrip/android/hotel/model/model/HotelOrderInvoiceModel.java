package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelOrderInvoiceModel extends CtripBusinessBean implements Cloneable {
}
