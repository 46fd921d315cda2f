package ctrip.android.hotel.order.passenger.validator;

/**
 * A passport number is letters and digits only; ASCII spaces are dropped first, as IdCardRule
 * does. A null value throws.
 */
public class PassportNoRule extends Rule {
    @Override
    protected boolean check(Object value) {
        return !((String) value).replaceAll(" ", "").matches("[A-Za-z0-9]+");
    }
}
