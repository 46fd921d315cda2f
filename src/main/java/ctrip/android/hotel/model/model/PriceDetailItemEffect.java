package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class PriceDetailItemEffect extends CtripBusinessBean implements Cloneable {
    public Object itemID = null;
    public int effectType = 0;
}
