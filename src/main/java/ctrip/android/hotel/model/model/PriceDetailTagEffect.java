/*
 * Pairs a tag id with an effect type; PriceDetailFooterEffect keeps a list of these.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class PriceDetailTagEffect extends CtripBusinessBean implements Cloneable {
    public int tagID = 0;
    public int effectType = 0;
}
