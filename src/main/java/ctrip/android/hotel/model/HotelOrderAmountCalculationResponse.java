package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;

public class HotelOrderAmountCalculationResponse extends CtripBusinessBean implements Cloneable {
    public Object changeInfoModel = null;
}
