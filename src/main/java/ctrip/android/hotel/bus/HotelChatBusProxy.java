package ctrip.android.hotel.bus;

public class HotelChatBusProxy {
}
