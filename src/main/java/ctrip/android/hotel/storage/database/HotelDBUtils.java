package ctrip.android.hotel.storage.database;

public class HotelDBUtils {
}
