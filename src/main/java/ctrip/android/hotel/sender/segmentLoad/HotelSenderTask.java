package ctrip.android.hotel.sender.segmentLoad;

public class HotelSenderTask {
}
