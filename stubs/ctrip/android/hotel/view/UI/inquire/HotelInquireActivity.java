package ctrip.android.hotel.view.UI.inquire;

public class HotelInquireActivity {
}
