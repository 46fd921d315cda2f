/*
 * A named item with a string value and an int content type code.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelBasicItemSetting extends CtripBusinessBean implements Cloneable {
    public int itemContentType = 0;
    public String itemName = "";
    public String itemValue = "";
}
