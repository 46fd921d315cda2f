/*
 * Top of the price detail effect tree: one PriceDetailFooterEffect plus a list of
 * PriceDetailSectionEffect entries, each holding header and item effects.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

public class PriceDetailEffect extends CtripBusinessBean implements Cloneable {
    public PriceDetailFooterEffect footerEffect = new PriceDetailFooterEffect();
    public ArrayList<PriceDetailSectionEffect> sectionEffectList = new ArrayList<>();
}
