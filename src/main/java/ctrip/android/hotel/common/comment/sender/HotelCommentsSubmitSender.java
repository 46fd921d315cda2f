package ctrip.android.hotel.common.comment.sender;

public class HotelCommentsSubmitSender {
}
