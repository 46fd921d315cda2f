package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class ExtraItemInfoModel extends CtripBusinessBean implements Cloneable {
}
