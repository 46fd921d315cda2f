package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelBookUsePromotion extends CtripBusinessBean implements Cloneable {
}
