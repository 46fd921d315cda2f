package ctrip.android.hotel.storage.cookie;

import ctrip.android.hotel.storage.cache.HotelCacheableDB;

/**
 * Hotel cookies: flags the hotel pages keep for the device and pass on to the server with the
 * booking requests. They live in the local database.
 */
public class HotelCookieBusiness {

    private static final String PAGE = "HotelCookie";
    private static final String NEW_CUSTOMER = "newCustomer";

    /** Whether the device carries the new-customer cookie ("1"). */
    public static boolean isNewCustomerCookie() {
        return "1".equals(HotelCacheableDB.instance().getUserRecord("", PAGE, NEW_CUSTOMER));
    }
}
