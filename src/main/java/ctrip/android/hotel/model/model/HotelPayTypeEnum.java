/*
 * Pairs each pay type with an int. NULL carries -1, so 0 means PP.
 */
package ctrip.android.hotel.model.model;

public enum HotelPayTypeEnum {
    NULL(-1),
    PP(0),
    FG(1);

    private int value;

    HotelPayTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Rewrites the number held by the shared constant, so every later getValue call on that
     * constant returns the new value.
     */
    public void setValue(int value) {
        this.value = value;
    }
}
