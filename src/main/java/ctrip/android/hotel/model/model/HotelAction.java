/*
 * Plain bean describing an action: its log text, an int action type and an argument string.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelAction extends CtripBusinessBean implements Cloneable {
    public String actionLog = "";
    public int actionType = 0;
    public String args = "";
}
