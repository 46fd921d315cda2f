// Stand-in for the host's tracking library: string checks and lenient number parsing.
package com.ctrip.ubt.mobile.util;

public final class StringUtil {

    private StringUtil() {
    }

    /** True for null, "" and text of blanks only. */
    public static boolean emptyOrNull(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** The int value of the text, or 0 when it is not a number. */
    public static int toInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
