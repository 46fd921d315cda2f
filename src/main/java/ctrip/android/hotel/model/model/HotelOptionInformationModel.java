package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelOptionInformationModel extends CtripBusinessBean implements Cloneable {
}
