package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class ItemDetailModel extends CtripBusinessBean implements Cloneable {
    public String itemAction = "";
    public String itemUrl = "";
}
