package ctrip.android.hotel.common.comment.cachebean;

/**
 * The hotel whose comments the comment list page shows.
 */
public class HotelCommentListCacheBean {

    public int hotelID;
    public int hotelDataType;
}
