package ctrip.android.hotel.view.common.constant;

/**
 * Constants of the hotel pages.
 */
public class HotelConstant {

    /** Request code of the image and video pickers started from the comment page. */
    public static final int REQUESTCODE = 4097;

    /** The kind of hotel; the ordinal is the data type the server uses (1 inland, 2 overseas, 3 wise). */
    public enum HotelDataType {
        NULL, NormalHotel, OverseasHotel, WiseHotel
    }

    /** Whether a wise hotel's name is shown before payment. */
    public enum WiseHotelSubDataType {
        WiseExpose, WiseNoExpose
    }
}
