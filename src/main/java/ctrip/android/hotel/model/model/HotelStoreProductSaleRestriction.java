package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelStoreProductSaleRestriction extends CtripBusinessBean implements Cloneable {
}
