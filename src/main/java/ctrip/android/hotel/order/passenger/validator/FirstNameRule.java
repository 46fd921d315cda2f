/*
 * Validates a given-name string that may hold several space-separated words by applying
 * PersonUtil.isEnString to each word; a null value counts as failing.
 */
package ctrip.android.hotel.order.passenger.validator;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.personinfo.passenger.PersonUtil;

public class FirstNameRule extends EmptyRule {

    @Override
    protected boolean check(Object value) {
        if (ASMUtils.getInterface("efcd633f0ba7d4a803de1197d43c8a24", 1) != null) {
            return (boolean) ASMUtils.getInterface("efcd633f0ba7d4a803de1197d43c8a24", 1).accessFunc(1, new Object[]{value}, this);
        }
        if (value != null) {
            String name = (String) value;

            // With spaces, every word must make isEnString return exactly 1, so "John Smith"
            // passes only if both words do; a double or leading space yields an empty word that is
            // tested too.
            if (name.contains(" ")) {
                String[] names = name.split(" ");
                for (String singleName : names) {
                    if (PersonUtil.isEnString(singleName) != 1) {
                        return true;
                    }
                }
                return false;
            } else {
                // Without a space the test is looser: only a result of 0 fails, and any other
                // return value passes.
                return PersonUtil.isEnString(name) == 0;
            }
        } else {
            return true;
        }
    }
}
