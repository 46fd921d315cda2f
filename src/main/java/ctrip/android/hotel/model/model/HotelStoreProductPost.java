package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelStoreProductPost extends CtripBusinessBean implements Cloneable {
}
