package ctrip.android.hotel.monitor.logubt;

public class HotelActionLogUtil {
}
