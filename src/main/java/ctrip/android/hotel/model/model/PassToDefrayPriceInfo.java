package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

public class PassToDefrayPriceInfo extends CtripBusinessBean implements Cloneable {
    public int type = 0;
    public ArrayList<Object> tinyPriceList = new ArrayList<>();
    public Object providerId = null;
}
