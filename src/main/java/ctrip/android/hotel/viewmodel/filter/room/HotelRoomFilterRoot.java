package ctrip.android.hotel.viewmodel.filter.room;

import ctrip.android.hotel.viewmodel.filter.FilterGroup;

/**
 * The room filters the user chose on the hotel detail page, passed on to booking.
 */
public class HotelRoomFilterRoot extends FilterGroup {

    public HotelRoomFilterRoot() {
        super("room_filter_root", "", false);
    }
}
