package ctrip.android.hotel.model.basicModel;

import ctrip.business.CtripBusinessBean;

public class BasicItemSettingModel extends CtripBusinessBean implements Cloneable {
    public Object itemType = null;
    public String itemValue = "";
}
