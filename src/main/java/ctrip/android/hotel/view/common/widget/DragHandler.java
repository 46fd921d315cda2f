package ctrip.android.hotel.view.common.widget;

public class DragHandler {
}
