package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelImageUploadSwitchInfomationModel extends CtripBusinessBean implements Cloneable {
}
