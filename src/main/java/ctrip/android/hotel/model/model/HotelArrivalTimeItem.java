/*
 * One selectable arrival-time choice: full and short labels, an earliest and latest time kept as
 * strings, a guarantee id, and selected and urgent flags.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelArrivalTimeItem extends CtripBusinessBean implements Cloneable {
    public String arrivalTimeAbbrText = "";
    public String arrivalTimeText = "";
    public String earliestArrivalTime = "";
    public int guaranteeId = 0;
    public boolean isSelected = false;
    public boolean isUrgent = false;
    public String latestArrivalTime = "";
    public String subTitle = "";
}
