package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class CouponStatusProgressInfomation extends CtripBusinessBean implements Cloneable {
}
