package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelCategoryPriceBaseInformation extends CtripBusinessBean implements Cloneable {
}
