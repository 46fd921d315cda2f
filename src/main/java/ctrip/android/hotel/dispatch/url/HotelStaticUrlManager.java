package ctrip.android.hotel.dispatch.url;

public class HotelStaticUrlManager {
}
