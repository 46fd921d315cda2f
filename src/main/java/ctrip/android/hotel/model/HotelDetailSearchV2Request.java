/*
 * States which hotel to look up and what to include: whether room info is wanted and for how many
 * rooms, data, source and price kinds, basic filters, and two int bitmaps.
 */
package ctrip.android.hotel.model;

import ctrip.android.hotel.model.model.HotelSearchSetting;
import ctrip.business.CtripBusinessBean;

/**
 * Looks up a hotel.
 */
public class HotelDetailSearchV2Request extends CtripBusinessBean implements Cloneable {
    public int hotelID = 0;
    public boolean isNeedRoomInfo = false;
    public int roomQuantity = 0;
    public int hotelDataType = 0;
    public int hotelSourceType = 0;
    public int hotelPriceType = 0;
    public HotelSearchSetting htlBasicFilterParams = new HotelSearchSetting();
    public int payTypeBitMap = 0;
    public int controlBitMap = 0;
}
