package ctrip.android.hotel.sender.hotel;

import ctrip.android.hotel.common.SharedUtils;
import ctrip.android.hotel.common.interf.SyncCallBackT;
import ctrip.android.hotel.storage.cache.HotelCacheableDB;
import ctrip.android.hotel.viewmodel.citylist.HotelCity;
import ctrip.business.CtripBusinessBean;

/**
 * Look-ups about the hotel's city that the order pages need.
 */
public class HotelInquireMainSender {

    private static final HotelInquireMainSender INSTANCE = new HotelInquireMainSender();

    /** Asks for a city's time zone (by the city, or by a coordinate in it). */
    public static class TimeZoneGapRequest extends CtripBusinessBean {
        public int cityID;
        public String latitude = "";
        public String longitude = "";
    }

    public static class TimeZoneGapResponse extends CtripBusinessBean {
        /** The city's offset from UTC in minutes. */
        public int timeZone;
    }

    public static HotelInquireMainSender getInstance() {
        return INSTANCE;
    }

    /**
     * Asks in the background for the city's time zone and keeps it, so that the hotel's local date
     * (HotelCacheableDB.getCurrentDateForHotel) is known for the city.
     */
    public void sendGetTimeZoneGap(final HotelCity city, String latitude, String longitude) {
        TimeZoneGapRequest request = new TimeZoneGapRequest();
        request.cityID = city.cityID;
        request.latitude = latitude;
        request.longitude = longitude;
        SharedUtils.requestCommonRequest(request, new SyncCallBackT<TimeZoneGapResponse>() {
            @Override
            public void sycnSuccess(TimeZoneGapResponse response) {
                HotelCacheableDB.instance().setTimeZoneWithCityID(city.cityID, response.timeZone);
            }
        });
    }
}
