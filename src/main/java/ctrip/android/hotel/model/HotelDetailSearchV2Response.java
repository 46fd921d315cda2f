package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;

public class HotelDetailSearchV2Response extends CtripBusinessBean implements Cloneable {
    public Object hotelBasicInfo = null;
}
