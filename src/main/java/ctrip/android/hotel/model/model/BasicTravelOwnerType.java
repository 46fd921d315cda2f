package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class BasicTravelOwnerType extends CtripBusinessBean implements Cloneable {
}
