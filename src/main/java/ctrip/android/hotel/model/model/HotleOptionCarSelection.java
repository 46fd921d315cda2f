package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotleOptionCarSelection extends CtripBusinessBean implements Cloneable {
}
