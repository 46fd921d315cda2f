// Stand-in for the host's speech-recognition library: string checks and lenient number parsing.
package com.ctrip.lib.speechrecognizer.utils;

public final class StringUtils {

    private StringUtils() {
    }

    /** True for null and "". */
    public static boolean isEmpty(CharSequence value) {
        return value == null || value.length() == 0;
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
