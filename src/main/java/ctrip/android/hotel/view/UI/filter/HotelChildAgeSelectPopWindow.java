package ctrip.android.hotel.view.UI.filter;

public class HotelChildAgeSelectPopWindow {
}
