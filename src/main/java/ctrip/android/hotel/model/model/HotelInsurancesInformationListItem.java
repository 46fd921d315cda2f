package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelInsurancesInformationListItem extends CtripBusinessBean implements Cloneable {
}
