package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class AdditionalBookInfoEntity extends CtripBusinessBean implements Cloneable {
}
