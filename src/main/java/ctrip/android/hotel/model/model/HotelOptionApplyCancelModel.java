/*
 * An int cancel status for an option plus a toast message text.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelOptionApplyCancelModel extends CtripBusinessBean implements Cloneable {
    public int cancelStatus = 0;
    public String toastMsg = "";
}
