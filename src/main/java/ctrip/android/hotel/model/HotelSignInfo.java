package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;

/**
 * The order's hotel sign-in state: status, message, where to go next (goType, url) and a description.
 */
public class HotelSignInfo extends CtripBusinessBean implements Cloneable {
    public int status = 0;
    public String message = "";
    public int goType = 0;
    public String description = "";
    public String url = "";
}
