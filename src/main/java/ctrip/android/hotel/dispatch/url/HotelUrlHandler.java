package ctrip.android.hotel.dispatch.url;

public class HotelUrlHandler {
}
