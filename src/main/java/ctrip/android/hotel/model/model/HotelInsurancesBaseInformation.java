package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelInsurancesBaseInformation extends CtripBusinessBean implements Cloneable {
}
