package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class ConsumptionSectionTag extends CtripBusinessBean implements Cloneable {
}
