package ctrip.android.hotel.model.basicModel;

import ctrip.business.CtripBusinessBean;

public class BasicMessageInformationModel extends CtripBusinessBean implements Cloneable {
    public int moduleType = 0;
    public int key = 0;
    public String message = "";
}
