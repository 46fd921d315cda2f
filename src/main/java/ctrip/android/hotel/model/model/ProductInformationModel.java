package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class ProductInformationModel extends CtripBusinessBean implements Cloneable {

}
