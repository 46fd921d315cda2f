// Stand-in for the host's tracking library: lenient number parsing.
package com.ctrip.ubt.mobile.util;

public final class NumberUtil {

    private NumberUtil() {
    }

    /** The int value of the text, or 0 when it is not a number. */
    public static int filterInt(String value) {
        return StringUtil.toInt(value);
    }
}
