package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelInvoiceDeliveryModeInformation extends CtripBusinessBean implements Cloneable {
}
