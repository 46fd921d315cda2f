package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class ConsumptionInfo extends CtripBusinessBean implements Cloneable {
}
