package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelInsurancesBaseInformationV2 extends CtripBusinessBean implements Cloneable {
}
