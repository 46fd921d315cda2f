package ctrip.android.hotel.bus;

public class H5HotelBusinessJob {
}
