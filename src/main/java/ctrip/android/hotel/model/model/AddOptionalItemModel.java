package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class AddOptionalItemModel extends CtripBusinessBean implements Cloneable {
}
