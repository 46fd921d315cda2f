package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class AmountType extends CtripBusinessBean implements Cloneable {
}
