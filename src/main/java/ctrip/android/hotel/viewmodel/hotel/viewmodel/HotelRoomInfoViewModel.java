package ctrip.android.hotel.viewmodel.hotel.viewmodel;

import java.io.Serializable;

/**
 * A room (sub room) as the pages pass it to the room detail.
 */
public class HotelRoomInfoViewModel implements Serializable {
}
