package ctrip.android.hotel.sender;

public class HotelServiceConfigProfile {
    public static HotelServiceConfigProfile getInstance() { return null; }
}
