package ctrip.android.hotel.model.enumclass;

public enum HotelPayTypeEnum {
    NULL(-1),
    PP(0),
    FG(1);

    private final int value;

    HotelPayTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
