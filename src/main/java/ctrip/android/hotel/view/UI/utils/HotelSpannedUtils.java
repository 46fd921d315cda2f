package ctrip.android.hotel.view.UI.utils;

public class HotelSpannedUtils {
}
