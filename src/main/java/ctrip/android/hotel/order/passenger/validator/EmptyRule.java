/*
 * Fails a value that is null or a zero-length string, via TextUtils.isEmpty; whitespace-only text
 * such as " " passes, and several name rules subclass it.
 */
package ctrip.android.hotel.order.passenger.validator;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

public class EmptyRule extends Rule {

    @Override
    protected boolean check(Object value) {
        if (ASMUtils.getInterface("014cf76cb1b9e0826519964f41539943", 1) != null) {
            return (boolean) ASMUtils.getInterface("014cf76cb1b9e0826519964f41539943", 1).accessFunc(1, new Object[]{value}, this);
        }
        return TextUtils.isEmpty((String) value);
    }
}
