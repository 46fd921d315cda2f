package ctrip.android.hotel.storage.cache;

public class HotelCacheableDB {
}
