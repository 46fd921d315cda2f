package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelInsurancesModel extends CtripBusinessBean implements Cloneable {
}
