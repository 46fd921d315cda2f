package ctrip.android.hotel.sender;

public class HotelServiceConfigProfile {
}
