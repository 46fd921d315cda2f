package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class ConsumptionSection extends CtripBusinessBean implements Cloneable {
}
