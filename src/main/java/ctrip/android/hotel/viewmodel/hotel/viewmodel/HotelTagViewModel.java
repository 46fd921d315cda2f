package ctrip.android.hotel.viewmodel.hotel.viewmodel;

/**
 * A tag shown next to a room or option: its style and texts.
 */
public class HotelTagViewModel {

    public HotelTagStyleViewModel styleViewModel = new HotelTagStyleViewModel();
}
