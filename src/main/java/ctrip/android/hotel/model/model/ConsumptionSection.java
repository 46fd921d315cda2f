/*
 * One section of ConsumptionInfo: a header, its item rows and an int section ID.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

public class ConsumptionSection extends CtripBusinessBean implements Cloneable {
    public ConsumptionSectionHeader header = new ConsumptionSectionHeader();
    public ArrayList<ConsumptionSectionItem> item = new ArrayList<>();
    public int sectionID = 0;
}
