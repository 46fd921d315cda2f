package ctrip.android.hotel.model.basicModel;

import ctrip.business.CtripBusinessBean;

public class BasicInt10Model extends CtripBusinessBean implements Cloneable {
    public int itemValue = 0;
}
