package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class SuperMemberTrialInfo extends CtripBusinessBean implements Cloneable {

}
