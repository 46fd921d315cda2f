package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelInsurancesInformationListItemModel extends CtripBusinessBean implements Cloneable {
}
