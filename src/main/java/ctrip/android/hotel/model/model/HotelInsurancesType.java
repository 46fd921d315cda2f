package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelInsurancesType extends CtripBusinessBean implements Cloneable {
}
