package ctrip.android.hotel.viewmodel;

/**
 * What the picture upload page gets: the hotel and comment the pictures belong to and how many may
 * be picked.
 */
public class HotelCommentImageUploadDataModel {

    public int picCount;
    public int hotelId;
    public int cityID;
    public int hotelDataType;
    public String commentId = "";
    /** The page that starts the upload ("commentInput" when the comment page itself does). */
    public String commentSource = "";
}
