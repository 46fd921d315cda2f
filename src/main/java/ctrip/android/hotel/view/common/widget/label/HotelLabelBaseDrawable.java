package ctrip.android.hotel.view.common.widget.label;

public class HotelLabelBaseDrawable {
}
