package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelOrderRemarkModel extends CtripBusinessBean implements Cloneable {
    public String key = "";
    public String remarkId = "";
    public String title = "";
}
