/*
 * Flags an ID card number as failing when PersonUtil.isValidIDCard returns 0 after every space is
 * stripped, so "1101 0119" is checked as "11010119"; a null value throws NullPointerException.
 */
package ctrip.android.hotel.order.passenger.validator;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.personinfo.passenger.PersonUtil;

public class IdCardRule extends Rule {
    @Override
    protected boolean check(Object value) {
        if (ASMUtils.getInterface("c0e9af138e49c436ed2c62f0b7f783b7", 1) != null) {
            return (boolean) ASMUtils.getInterface("c0e9af138e49c436ed2c62f0b7f783b7", 1).accessFunc(1, new Object[]{value}, this);
        }
        return PersonUtil.isValidIDCard(((String) value).replaceAll(" ", "")) == 0;
    }
}
