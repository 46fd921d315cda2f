package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class PointsGetInfo extends CtripBusinessBean implements Cloneable {
    public Object priceDetailEffect = null;
    public String title = "";
    public String subTitle = "";
}
