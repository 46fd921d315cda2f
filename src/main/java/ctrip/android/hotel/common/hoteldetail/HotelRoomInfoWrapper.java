package ctrip.android.hotel.common.hoteldetail;

public class HotelRoomInfoWrapper {
}
