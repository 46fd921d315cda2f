package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

public class PriceDetailSectionEffect extends CtripBusinessBean implements Cloneable {
    public Object sectionID = null;
    public Object headerEffectType = null;
    public ArrayList<PriceDetailItemEffect> itemEffectList = new ArrayList<>();
}
