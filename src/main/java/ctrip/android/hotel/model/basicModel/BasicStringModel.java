package ctrip.android.hotel.model.basicModel;

import ctrip.business.CtripBusinessBean;

public class BasicStringModel extends CtripBusinessBean implements Cloneable {
    public String content = "";
}
