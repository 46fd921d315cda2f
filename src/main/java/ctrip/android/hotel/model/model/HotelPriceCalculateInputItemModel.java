package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelPriceCalculateInputItemModel extends CtripBusinessBean implements Cloneable {
}
