package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class ProtocolPayment extends CtripBusinessBean implements Cloneable {
    public boolean switchOn = false;
    public Object showComponent = null;
    public String title = "";
    public Object descriptionText = null;
    public int type = 0;
    public boolean canPay = false;
    public Object payTitle = null;
}
