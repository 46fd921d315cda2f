package ctrip.android.hotel.model.enumclass;

public enum HotelTicketLimitEnum {
    NULL(0),
    O(1);

    private final int value;

    HotelTicketLimitEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
