/*
 * Effects for one section, keyed by sectionID: a PriceDetailHeaderEffect object for its header,
 * even though the field is named as a type, and a list of PriceDetailItemEffect entries for its
 * items.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

public class PriceDetailSectionEffect extends CtripBusinessBean implements Cloneable {
    public int sectionID = 0;
    public PriceDetailHeaderEffect headerEffectType = new PriceDetailHeaderEffect();
    public ArrayList<PriceDetailItemEffect> itemEffectList = new ArrayList<>();
}
