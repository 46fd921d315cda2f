package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelStoreProductSalePrice extends CtripBusinessBean implements Cloneable {
}
