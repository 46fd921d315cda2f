package ctrip.android.hotel.view.common.view.viewholder;

public class RoomQuantitySelectRowViewHolder {
}
