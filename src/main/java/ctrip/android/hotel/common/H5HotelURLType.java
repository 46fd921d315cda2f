package ctrip.android.hotel.common;

public class H5HotelURLType {
}
