package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;

/**
 * The rebate line shown on the order result.
 */
public class RebateInfoModel extends CtripBusinessBean implements Cloneable {
    public String subTitle = "";
}
