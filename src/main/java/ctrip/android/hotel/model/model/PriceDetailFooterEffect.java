package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

/**
 * How the booking choices change the footer of the price detail.
 */
public class PriceDetailFooterEffect extends CtripBusinessBean implements Cloneable {
    public int mainEffectType = 0;
    public int subEffectType = 0;
    public ArrayList<IncludeSection> addMainIncludeSection = new ArrayList<>();
    public ArrayList<IncludeSection> addSubEffectSection = new ArrayList<>();
    public ArrayList<PriceDetailTagEffect> tagEffectList = new ArrayList<>();
}
