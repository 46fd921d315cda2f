/*
 * An operator user id with an avatar string.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelOpInfo extends CtripBusinessBean implements Cloneable {
    public String avatar = "";
    public String opUserId = "";
}
