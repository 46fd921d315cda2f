package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class InsuranceItem extends CtripBusinessBean implements Cloneable {
}
