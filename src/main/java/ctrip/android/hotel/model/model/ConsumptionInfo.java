/*
 * Root of a sectioned price breakdown: a list of sections, one footer and a flag that disables it.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

public class ConsumptionInfo extends CtripBusinessBean implements Cloneable {
    public ConsumptionSectionFooter footer = new ConsumptionSectionFooter();
    public boolean isDisable = false;
    public ArrayList<ConsumptionSection> section = new ArrayList<>();
}
