package ctrip.android.hotel.monitor;

public class HotelLogUtil {
}
