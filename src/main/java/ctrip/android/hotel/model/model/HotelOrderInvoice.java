package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelOrderInvoice extends CtripBusinessBean implements Cloneable {
}
