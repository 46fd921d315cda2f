package ctrip.android.hotel.view.UI.room;

public class RoomInfo {
}
