/*
 * Backs the "birthday" rule key: the value passes only when PassengerUtils.isDateBeforeToday
 * returns true, so any value for which it returns false is reported as failing.
 */
package ctrip.android.hotel.order.passenger.validator;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.order.passenger.PassengerUtils;

public class ExternalCheckRule extends Rule {

    @Override
    protected boolean check(Object value) {
        if (ASMUtils.getInterface("326b2410780c3961129b090d2bc62c0a", 1) != null) {
            return (boolean) ASMUtils.getInterface("326b2410780c3961129b090d2bc62c0a", 1).accessFunc(1, new Object[]{value}, this);
        }
        if (PassengerUtils.isDateBeforeToday((String) value)) {
            return false;
        }
        return true;
    }
}
