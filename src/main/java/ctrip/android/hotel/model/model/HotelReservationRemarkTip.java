/*
 * A remark tip: title and content text, with contentColor held as a string.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelReservationRemarkTip extends CtripBusinessBean implements Cloneable {
    public String content = "";
    public String contentColor = "";
    public String title = "";
}
