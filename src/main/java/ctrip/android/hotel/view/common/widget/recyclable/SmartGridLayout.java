package ctrip.android.hotel.view.common.widget.recyclable;

public class SmartGridLayout {
}
