package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class TotalPriceModel extends CtripBusinessBean implements Cloneable {
    public Object cNYAmount = null;
    public Object amount = null;
    public Object currecyCode = null;
    public Object exchange = null;
}
