package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelInvoiceDetailInfomation extends CtripBusinessBean implements Cloneable {
}
