package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class ConsumptionSectionFooter extends CtripBusinessBean implements Cloneable {
}
