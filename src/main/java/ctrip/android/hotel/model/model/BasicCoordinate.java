package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class BasicCoordinate extends CtripBusinessBean implements Cloneable {
}
