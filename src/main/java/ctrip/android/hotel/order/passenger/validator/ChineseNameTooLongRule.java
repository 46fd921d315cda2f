/*
 * Flags a Chinese name as failing when PersonUtil.isCnNameTooLong returns 0; the value is cast to
 * String, so a non-String input throws ClassCastException.
 */
package ctrip.android.hotel.order.passenger.validator;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.personinfo.passenger.PersonUtil;

public class ChineseNameTooLongRule extends Rule {
    @Override
    protected boolean check(Object value) {
        if (ASMUtils.getInterface("ebc87ab38f4d2fcddd9ccbe8e922d214", 1) != null) {
            return (boolean) ASMUtils.getInterface("ebc87ab38f4d2fcddd9ccbe8e922d214", 1).accessFunc(1, new Object[]{value}, this);
        }
        return PersonUtil.isCnNameTooLong((String) value) == 0;
    }
}
