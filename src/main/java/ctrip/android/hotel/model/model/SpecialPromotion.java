/*
 * One special promotion: its id, method and type codes, and whether it is selected. It also holds
 * several texts (title, subtitle, bar title, remark, description) and total and average amounts.
 * The amounts are PriceType objects created up front, so neither is null on a new instance.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.PriceType;

public class SpecialPromotion extends CtripBusinessBean implements Cloneable {
    public int method = 0;
    public PriceType totalAmount = new PriceType();
    public String title = "";
    public int type = 0;
    public PriceType avgAmount = new PriceType();
    public boolean isSelected = false;
    public String specialPromotionId = "";
    public String barTitle = "";
    public String remark = "";
    public String description = "";
    public String subTitle = "";
}
