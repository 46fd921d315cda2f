package ctrip.android.hotel.common;

public class LocationHelper {
}
