package ctrip.android.hotel.viewmodel.image.upload;

/**
 * The hotel that comment pictures are uploaded for.
 */
public class HotelPicUploadCacheBean {

    public int commentCityId;
    public int commentHotelId;
    /** 1 inland, 2 overseas. */
    public int hotelDataType;
}
