package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelOrderOpsReqInfoUseDate extends CtripBusinessBean implements Cloneable {
}
