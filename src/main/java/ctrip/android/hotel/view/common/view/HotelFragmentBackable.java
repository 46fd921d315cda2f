package ctrip.android.hotel.view.common.view;

public interface HotelFragmentBackable {
}
