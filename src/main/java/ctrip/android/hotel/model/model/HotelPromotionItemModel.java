package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelPromotionItemModel extends CtripBusinessBean implements Cloneable {
    public HotelPromotionTypeEnum type;
}
