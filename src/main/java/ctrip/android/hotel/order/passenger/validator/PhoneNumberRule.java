/*
 * Fails a phone value that is null, empty, or holds any character outside ASCII '0' to '9'; the
 * length is not checked.
 */
package ctrip.android.hotel.order.passenger.validator;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

public class PhoneNumberRule extends Rule {
    @Override
    protected boolean check(Object value) {
        if (ASMUtils.getInterface("e2f75e64819069d4340ef0a64fdc338c", 1) != null) {
            return (boolean) ASMUtils.getInterface("e2f75e64819069d4340ef0a64fdc338c", 1).accessFunc(1, new Object[]{value}, this);
        }
        String stringValue = (String) value;
        if (!TextUtils.isEmpty(stringValue)) {
            for (int i = 0; i < stringValue.length(); i++) {
                char currentChar = stringValue.charAt(i);
                // One non-digit is enough: "138-0000" fails at '-', while "13800000000" runs to
                // the end and passes; full-width or other non-ASCII digits also fail.
                if (!(currentChar >= '0' && currentChar <= '9')) {
                    return true;
                }
            }
            return false;

        }
        return true;

    }
}
