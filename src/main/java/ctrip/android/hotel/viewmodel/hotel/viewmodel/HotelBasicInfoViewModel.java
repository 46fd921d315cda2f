package ctrip.android.hotel.viewmodel.hotel.viewmodel;

/**
 * The hotel a detail page shows.
 */
public class HotelBasicInfoViewModel implements java.io.Serializable {

    public int hotelID;
    public String hotelName = "";
    public int hotelDataType;
    /** 4 for a sale (special price) hotel, else 0. */
    public int hotelAdditionalType;
}
