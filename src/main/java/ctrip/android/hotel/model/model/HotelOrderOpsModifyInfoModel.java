package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelOrderOpsModifyInfoModel extends CtripBusinessBean implements Cloneable {
}
