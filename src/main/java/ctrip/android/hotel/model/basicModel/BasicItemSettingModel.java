/*
 * A setting held as an int item type with a string value.
 */
package ctrip.android.hotel.model.basicModel;

import ctrip.business.CtripBusinessBean;

public class BasicItemSettingModel extends CtripBusinessBean implements Cloneable {
    public int itemType = 0;
    public String itemValue = "";
}
