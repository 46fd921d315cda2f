package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.PriceType;

public class TotalPriceModel extends CtripBusinessBean implements Cloneable {
    public PriceType cNYAmount = new PriceType();
    public PriceType amount = new PriceType();
    public String currecyCode = "";
    public String exchange = "";
}
