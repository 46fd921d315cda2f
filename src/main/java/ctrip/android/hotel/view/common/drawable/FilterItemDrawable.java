package ctrip.android.hotel.view.common.drawable;

public class FilterItemDrawable {
}
