package ctrip.android.hotel.sender.hotel;

public class HotelPushServiceSender {
    public static HotelPushServiceSender getInstance() { return null; }
}
