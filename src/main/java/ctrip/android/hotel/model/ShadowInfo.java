package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;

/**
 * The shadow (supplier) room an order was booked on.
 */
public class ShadowInfo extends CtripBusinessBean implements Cloneable {
    public int shadowID = 0;
    public String shadowCtx = "";
}
