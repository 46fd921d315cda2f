package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelOrderOpsReqInfoHolder extends CtripBusinessBean implements Cloneable {
}
