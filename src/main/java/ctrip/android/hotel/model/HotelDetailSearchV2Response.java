/*
 * Returns the hotel's city and time zone in hotelBasicInfo and its policies as a list. Both start
 * non-null, and the list starts empty.
 */
package ctrip.android.hotel.model;

import ctrip.android.hotel.model.model.HotelPolicyInformation;
import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

/**
 * The hotel's basic facts and policies.
 */
public class HotelDetailSearchV2Response extends CtripBusinessBean implements Cloneable {
    public HotelBasicInfo hotelBasicInfo = new HotelBasicInfo();
    public ArrayList<HotelPolicyInformation> hotelPolicyList = new ArrayList<>();
}
