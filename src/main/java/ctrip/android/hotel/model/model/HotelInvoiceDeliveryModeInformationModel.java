package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelInvoiceDeliveryModeInformationModel extends CtripBusinessBean implements Cloneable {
}
