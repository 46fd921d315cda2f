package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelCouponItemSettingModel extends CtripBusinessBean implements Cloneable {
    public String itemKey = "";
    public String itemValue = "";
}
