package ctrip.android.hotel.viewmodel.hotel.viewmodel;

/**
 * A basic room type, under which the sub rooms are listed.
 */
public class HotelBasicRoomViewModel {
}
