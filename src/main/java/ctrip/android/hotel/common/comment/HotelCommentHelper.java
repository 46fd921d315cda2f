package ctrip.android.hotel.common.comment;

public class HotelCommentHelper {
}
