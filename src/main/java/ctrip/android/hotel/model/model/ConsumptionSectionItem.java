package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class ConsumptionSectionItem extends CtripBusinessBean implements Cloneable {
}
