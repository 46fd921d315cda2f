package ctrip.android.hotel.storage.histroyrecord.userrecord;

import ctrip.android.hotel.storage.cache.HotelCacheableDB;

/**
 * Small values the order pages remember between bookings.
 */
public class HotelUserRecordUtil {

    private static final String PAGE = "HotelOrderPage";
    private static final String INSURANCE_HOLDER = "insuranceHolder";

    /** The insurance policy holder(s) last entered, or "" when none. */
    public static String getOrderPageInsuranceHolderRecord() {
        String record = HotelCacheableDB.instance().getUserRecord("", PAGE, INSURANCE_HOLDER);
        return record == null ? "" : record;
    }

    public static void saveOrderPageInsuranceHolderRecord(String holders) {
        HotelCacheableDB.instance().setUserRecord("", PAGE, INSURANCE_HOLDER, holders);
    }
}
