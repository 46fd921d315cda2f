package ctrip.android.hotel.view.UI.image;

public class HotelImageSourceActivity {
}
