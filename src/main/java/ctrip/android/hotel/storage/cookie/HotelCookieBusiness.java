package ctrip.android.hotel.storage.cookie;

public class HotelCookieBusiness {
}
