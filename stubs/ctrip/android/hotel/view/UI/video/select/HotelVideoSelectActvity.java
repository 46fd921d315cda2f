package ctrip.android.hotel.view.UI.video.select;

public class HotelVideoSelectActvity {
}
