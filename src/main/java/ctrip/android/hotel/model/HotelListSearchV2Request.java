package ctrip.android.hotel.model;

import java.util.ArrayList;

import ctrip.business.CtripBusinessBean;

/**
 * Searches a city's hotels for the stay dates; with nearbyHotelID (or a coordinate) set, the hotels
 * around that hotel (or point).
 */
public class HotelListSearchV2Request extends CtripBusinessBean implements Cloneable {
    public int cityID = 0;
    public String checkInDate = "";
    public String checkOutDate = "";
    /** The hotel the search looks around; 0 for none. */
    public int nearbyHotelID = 0;
    public boolean isOversea = false;
    /** Booked after midnight for the night that began the day before. */
    public boolean isBeforeDawn = false;
    public String latitude = "";
    public String longitude = "";
    public int pageSize = 0;
    /** Ids of the filters the list is narrowed by. */
    public ArrayList<String> queryFilter = new ArrayList<>();
    public String keyword = "";
    public boolean isHourRoom = false;
    /** Key of the reason the user gave for cancelling an order; 0 for none. */
    public int userReason = 0;
    public int controlBitMap = 0;
    /** Opaque text from the cancel page, handed on to the recommendation service. */
    public String cancelRecommendTransmission = "";
}
