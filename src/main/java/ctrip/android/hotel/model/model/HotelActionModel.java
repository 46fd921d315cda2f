/*
 * Carries the same action fields as HotelAction, plus an actionName; every field starts empty or
 * zero.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelActionModel extends CtripBusinessBean implements Cloneable {
    public String actionLog = "";
    public String actionName = "";
    public int actionType = 0;
    public String args = "";
}
