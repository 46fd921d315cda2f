/*
 * Returns the boolean from the patch at slot 1, passing the flag as a Byte 1 or 0. With no patch
 * it returns false.
 */
package ctrip.android.hotel.order.helper;

import com.hotfix.patchdispatcher.ASMUtils;

public class HotfixBooleanHelper {

    public static boolean resolveFlag(boolean yes) {
        if (ASMUtils.getInterface("b39ecfc9eb91c73cf94bc0581f1cbec5", 1) != null) {
            return (Boolean) ASMUtils.getInterface("b39ecfc9eb91c73cf94bc0581f1cbec5", 1)
                    .accessFunc(1, new Object[]{new Byte(yes ? (byte) 1 : (byte) 0)}, null);
        }
        return false;
    }
}
