package ctrip.android.hotel.common.comment.cachebean;

public class HotelCommentResultCacheBean {
}
