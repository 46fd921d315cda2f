/*
 * Pairs an item id with the effect type that applies to that item.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class PriceDetailItemEffect extends CtripBusinessBean implements Cloneable {
    public int itemID = 0;
    public int effectType = 0;
}
