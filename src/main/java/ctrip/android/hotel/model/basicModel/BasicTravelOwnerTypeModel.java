package ctrip.android.hotel.model.basicModel;

import ctrip.business.CtripBusinessBean;

public class BasicTravelOwnerTypeModel extends CtripBusinessBean implements Cloneable {
    public Object mobile = null;
    public String cardNo = "";
    public int cardType = 0;
    public String name = "";
    public Object sex = null;
    public Object birthday = null;
}
