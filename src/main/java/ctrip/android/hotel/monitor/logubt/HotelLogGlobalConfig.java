package ctrip.android.hotel.monitor.logubt;

public class HotelLogGlobalConfig {
}
