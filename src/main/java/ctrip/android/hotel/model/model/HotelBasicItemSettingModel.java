/*
 * Same name, value and content type as HotelBasicItemSetting, plus an int itemType code.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelBasicItemSettingModel extends CtripBusinessBean implements Cloneable {
    public int itemContentType = 0;
    public String itemName = "";
    public int itemType = 0;
    public String itemValue = "";
}
