package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelInvoiceType extends CtripBusinessBean implements Cloneable {
}
