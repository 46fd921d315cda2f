package ctrip.android.hotel.view.common.tools;

public class HotelPerferenceUtils {
}
