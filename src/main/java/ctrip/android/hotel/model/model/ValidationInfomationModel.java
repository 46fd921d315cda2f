package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class ValidationInfomationModel extends CtripBusinessBean implements Cloneable {

}
