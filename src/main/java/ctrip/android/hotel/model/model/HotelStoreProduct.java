package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelStoreProduct extends CtripBusinessBean implements Cloneable {
}
