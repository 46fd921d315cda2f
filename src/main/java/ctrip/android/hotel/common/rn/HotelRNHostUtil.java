package ctrip.android.hotel.common.rn;

public class HotelRNHostUtil {
}
