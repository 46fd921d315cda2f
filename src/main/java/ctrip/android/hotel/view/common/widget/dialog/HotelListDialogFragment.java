package ctrip.android.hotel.view.common.widget.dialog;

public class HotelListDialogFragment {
}
