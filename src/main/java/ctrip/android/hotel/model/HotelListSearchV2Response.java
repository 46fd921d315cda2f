package ctrip.android.hotel.model;

import java.util.ArrayList;

import ctrip.business.CtripBusinessBean;

/**
 * The hotels a HotelListSearchV2Request found, in list order.
 */
public class HotelListSearchV2Response extends CtripBusinessBean implements Cloneable {
    public ArrayList<WiseHotelInfo> hotelInfoList = new ArrayList<>();
}
