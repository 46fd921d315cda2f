package ctrip.android.hotel.dispatch.plugin;

public class HotelFileDownload {
}
