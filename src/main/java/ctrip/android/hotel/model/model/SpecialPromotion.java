package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.PriceType;

public class SpecialPromotion extends CtripBusinessBean implements Cloneable {
    public int method = 0;
    public PriceType totalAmount = new PriceType();
    public String title = "";
    public int type = 0;
    public Object avgAmount = null;
    public boolean isSelected = false;
    public Object specialPromotionId = null;
    public String barTitle = "";
    public String remark = "";
    public String description = "";
    public String subTitle = "";
}
