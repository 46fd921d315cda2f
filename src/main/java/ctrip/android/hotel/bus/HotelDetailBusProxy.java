package ctrip.android.hotel.bus;

public class HotelDetailBusProxy {
}
