package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelImageUploadSwitchInfomationModel extends CtripBusinessBean implements Cloneable {
    public int controlBitMap = 0;
    public String switchTitle = "";
}
