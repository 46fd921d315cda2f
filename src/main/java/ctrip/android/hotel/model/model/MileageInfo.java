package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class MileageInfo extends CtripBusinessBean implements Cloneable {
    public boolean isShow = false;
    public boolean isDeduct = false;
    public String deductPrice = "";
    public Object deductMileageThreshold = null;
    public int deductMileage = 0;
    public Object priceDetailEffect = null;
}
