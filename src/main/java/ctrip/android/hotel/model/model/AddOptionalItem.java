package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class AddOptionalItem extends CtripBusinessBean implements Cloneable {
}
