package ctrip.android.hotel.viewmodel.hotel.viewmodel;

/**
 * One fact of a room (e.g. its bandwidth): the value and a note added after it.
 */
public class RoomBasicViewModel {

    public String itemValue = "";
    public String additionalInfo = "";
}
