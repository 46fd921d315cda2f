package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

public class PreOrderOperationInfo extends CtripBusinessBean implements Cloneable {
    public ArrayList<Object> preOrderOperationBtnInfoList = new ArrayList<>();
    public int type = 0;
    public Object alertTitle = null;
    public Object alertMsg = null;
}
