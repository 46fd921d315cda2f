package ctrip.android.hotel.common.comment.sender;

public class HotelCommentsSubmitSender {
    public static HotelCommentsSubmitSender getInstance() { return null; }
}
