package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;

public class HotelDetailSearchV2Request extends CtripBusinessBean implements Cloneable {
    public Object hotelID = null;
    public boolean isNeedRoomInfo = false;
    public int roomQuantity = 0;
    public Object hotelDataType = null;
    public int hotelSourceType = 0;
    public int hotelPriceType = 0;
    public Object htlBasicFilterParams = null;
    public int payTypeBitMap = 0;
    public int controlBitMap = 0;
}
