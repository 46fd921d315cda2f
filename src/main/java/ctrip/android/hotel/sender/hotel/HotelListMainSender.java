package ctrip.android.hotel.sender.hotel;

import java.util.ArrayList;

import ctrip.android.hotel.model.HotelListSearchV2Request;
import ctrip.android.location.CTCountryType;

/**
 * Builds the hotel list searches.
 */
public class HotelListMainSender {

    /**
     * A search for the hotels around hotelId (or around latitude/longitude when given) in the city
     * for the stay dates, pageSize hotels at a time. Null texts and a null filter list count as empty.
     */
    public static HotelListSearchV2Request buildNearByHotelRequest(int cityId, String checkInDate, String checkOutDate,
            int hotelId, CTCountryType countryType, boolean isBeforeDawn, String latitude, String longitude,
            int pageSize, ArrayList<String> queryFilter, String keyword, boolean isHourRoom) {
        HotelListSearchV2Request request = new HotelListSearchV2Request();
        request.cityID = cityId;
        request.checkInDate = checkInDate == null ? "" : checkInDate;
        request.checkOutDate = checkOutDate == null ? "" : checkOutDate;
        request.nearbyHotelID = hotelId;
        request.isOversea = countryType == CTCountryType.OVERSEA;
        request.isBeforeDawn = isBeforeDawn;
        request.latitude = latitude == null ? "" : latitude;
        request.longitude = longitude == null ? "" : longitude;
        request.pageSize = pageSize;
        request.queryFilter = queryFilter == null ? new ArrayList<String>() : queryFilter;
        request.keyword = keyword == null ? "" : keyword;
        request.isHourRoom = isHourRoom;
        return request;
    }
}
