package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelContinuePaymentInformationModel extends CtripBusinessBean implements Cloneable {
}
