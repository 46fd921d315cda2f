package ctrip.android.hotel.viewmodel.filter.room;

public class HotelRoomFilterRoot {
}
