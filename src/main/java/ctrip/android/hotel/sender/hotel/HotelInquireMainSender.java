package ctrip.android.hotel.sender.hotel;

public class HotelInquireMainSender {
}
