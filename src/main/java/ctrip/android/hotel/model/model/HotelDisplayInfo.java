/*
 * A display text with an int type code and a HotelTagInformation tag created along with the
 * instance.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelDisplayInfo extends CtripBusinessBean implements Cloneable {
    public String dispalyText = "";
    public HotelTagInformation displayTag = new HotelTagInformation();
    public int displayType = 0;
}
