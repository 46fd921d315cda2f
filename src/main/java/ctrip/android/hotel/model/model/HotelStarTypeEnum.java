/*
 * Maps star levels to ints: NULL is -1, Level4 is 4 and Level5 is 5. The values are final.
 */
package ctrip.android.hotel.model.model;

public enum HotelStarTypeEnum {
    NULL(-1),
    Level4(4),
    Level5(5);

    private final int value;

    HotelStarTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
