package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class AfterPayDetailInfo extends CtripBusinessBean implements Cloneable {
}
