package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelOrderOptionInformationModel extends CtripBusinessBean implements Cloneable {
}
