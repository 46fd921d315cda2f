package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelPromotionItem extends CtripBusinessBean implements Cloneable {
}
