package ctrip.android.hotel.view.common.view;

public class ParagraphLayoutViewGroup {
}
