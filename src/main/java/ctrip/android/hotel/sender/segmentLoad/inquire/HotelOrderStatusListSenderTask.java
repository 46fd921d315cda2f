package ctrip.android.hotel.sender.segmentLoad.inquire;

public class HotelOrderStatusListSenderTask {
}
