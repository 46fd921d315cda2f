/*
 * Flags a Chinese name as failing when PersonUtil.isCnNameTooLess returns 0, so that
 * Rule.validateAndRecord appends this rule's stored message.
 */
package ctrip.android.hotel.order.passenger.validator;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.personinfo.passenger.PersonUtil;

public class ChineseNameTooShortRule extends Rule {
    @Override
    protected boolean check(Object value) {
        if (ASMUtils.getInterface("c1afe7f724cde6435fd0cc0b798b2532", 1) != null) {
            return (boolean) ASMUtils.getInterface("c1afe7f724cde6435fd0cc0b798b2532", 1).accessFunc(1, new Object[]{value}, this);
        }
        return PersonUtil.isCnNameTooLess((String) value) == 0;
    }
}
