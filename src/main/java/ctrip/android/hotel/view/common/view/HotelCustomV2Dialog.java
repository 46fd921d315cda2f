package ctrip.android.hotel.view.common.view;

public class HotelCustomV2Dialog {
}
