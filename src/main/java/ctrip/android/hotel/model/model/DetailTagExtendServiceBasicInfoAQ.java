package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class DetailTagExtendServiceBasicInfoAQ extends CtripBusinessBean implements Cloneable {
}
