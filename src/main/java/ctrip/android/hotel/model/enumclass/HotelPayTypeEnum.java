package ctrip.android.hotel.model.enumclass;

public enum HotelPayTypeEnum {
    NULL,
    /** Prepaid. */
    PP,
    /** Paid at the hotel. */
    FG
}
