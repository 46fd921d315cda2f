package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelTicketOptionInformationModel extends CtripBusinessBean implements Cloneable {
}
