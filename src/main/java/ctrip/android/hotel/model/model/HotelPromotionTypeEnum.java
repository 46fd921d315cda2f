/*
 * Gives each promotion type a fixed int from 1 to 5 through getValue; the value is final and
 * cannot change after construction.
 */
package ctrip.android.hotel.model.model;

public enum HotelPromotionTypeEnum {
    C(1),
    D(2),
    Y(3),
    GB(4),
    RePurchase(5);

    private final int value;

    HotelPromotionTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
