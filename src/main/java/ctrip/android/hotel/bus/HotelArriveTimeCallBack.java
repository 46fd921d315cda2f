package ctrip.android.hotel.bus;

public interface HotelArriveTimeCallBack {
}
