/*
 * Flags an English-name value as failing when PersonUtil.isEnString returns 0; it replaces
 * EmptyRule's check outright, so emptiness is left to the separate "empty" rule placed before it
 * in the rule tables.
 */
package ctrip.android.hotel.order.passenger.validator;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.personinfo.passenger.PersonUtil;

public class EnglishNameRule  extends EmptyRule {
    /**
     * 判断是否为有效的英文名字。
     */
    @Override
    protected boolean check(Object value) {
        if (ASMUtils.getInterface("22aa08c50618d8d622630bd116b9f418", 1) != null) {
            return (boolean) ASMUtils.getInterface("22aa08c50618d8d622630bd116b9f418", 1).accessFunc(1, new Object[]{value}, this);
        }
        return PersonUtil.isEnString((String) value) == 0;
    }
}
