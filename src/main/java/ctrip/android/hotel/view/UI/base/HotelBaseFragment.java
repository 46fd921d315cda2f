package ctrip.android.hotel.view.UI.base;

public class HotelBaseFragment {
}
