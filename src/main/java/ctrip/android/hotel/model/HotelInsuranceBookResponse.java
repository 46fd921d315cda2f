package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;

public class HotelInsuranceBookResponse extends CtripBusinessBean implements Cloneable {

}
