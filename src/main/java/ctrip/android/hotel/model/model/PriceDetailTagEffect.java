package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class PriceDetailTagEffect extends CtripBusinessBean implements Cloneable {
    public Object tagID = null;
    public int effectType = 0;
}
