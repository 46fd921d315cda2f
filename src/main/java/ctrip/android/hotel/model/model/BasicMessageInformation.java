package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class BasicMessageInformation extends CtripBusinessBean implements Cloneable {
}
