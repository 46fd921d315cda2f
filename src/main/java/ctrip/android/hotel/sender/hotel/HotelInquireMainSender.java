package ctrip.android.hotel.sender.hotel;

public class HotelInquireMainSender {
    public static HotelInquireMainSender getInstance() { return null; }
}
