/*
 * Currency kinds with fixed codes: getValue gives 1 for RMB and 2 for Local, not the ordinals 0
 * and 1.
 */
package ctrip.android.hotel.model.model;

public enum BasicCurrencyTypeEnum {
    RMB(1),
    Local(2);

    private final int value;

    BasicCurrencyTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
