/*
 * A room tag: an int tagID and a title, with background, font and frame colors held as strings.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelTagInformation extends CtripBusinessBean implements Cloneable {
    public String tagBackgroundColor = "";
    public String tagFontColor = "";
    public String tagFrameColor = "";
    public int tagID = 0;
    public String tagTitle = "";
}
