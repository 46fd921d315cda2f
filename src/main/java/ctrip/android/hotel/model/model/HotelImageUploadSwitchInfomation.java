package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelImageUploadSwitchInfomation extends CtripBusinessBean implements Cloneable {
}
