/*
 * Fails only a null value; an empty string passes, and the rule tables follow this rule with an
 * "empty" rule for that case.
 */
package ctrip.android.hotel.order.passenger.validator;

import com.hotfix.patchdispatcher.ASMUtils;

public class NullRule extends Rule {
    @Override
    protected boolean check(Object value) {
        if (ASMUtils.getInterface("d693b04461f3b128143c32d342263eac", 1) != null) {
            return (boolean) ASMUtils.getInterface("d693b04461f3b128143c32d342263eac", 1).accessFunc(1, new Object[]{value}, this);
        }
        return value == null;
    }
}
