package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class ConsumptionSectionHeader extends CtripBusinessBean implements Cloneable {
}
