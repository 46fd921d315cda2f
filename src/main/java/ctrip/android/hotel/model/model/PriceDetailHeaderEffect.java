package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

/**
 * How the booking choices change a section header of the price detail.
 */
public class PriceDetailHeaderEffect extends CtripBusinessBean implements Cloneable {
    public int effectType = 0;
}
