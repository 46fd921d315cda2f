package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class IncludeDescription extends CtripBusinessBean implements Cloneable {
}
