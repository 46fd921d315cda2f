package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelPaymentCompleteRebateInformation extends CtripBusinessBean implements Cloneable {
}
