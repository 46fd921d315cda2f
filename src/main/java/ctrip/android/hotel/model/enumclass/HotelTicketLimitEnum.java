package ctrip.android.hotel.model.enumclass;

public enum HotelTicketLimitEnum {
    NULL,
    /** The travellers are filled in once, whatever the quantity. */
    O
}
