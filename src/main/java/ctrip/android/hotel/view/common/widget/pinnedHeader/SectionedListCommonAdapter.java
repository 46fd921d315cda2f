package ctrip.android.hotel.view.common.widget.pinnedHeader;

public class SectionedListCommonAdapter {
}
