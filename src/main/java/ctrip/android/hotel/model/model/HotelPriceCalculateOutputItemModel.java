package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelPriceCalculateOutputItemModel extends CtripBusinessBean implements Cloneable {
}
