// Stand-in for the host app's framework: masks identity numbers for display.
package ctrip.foundation.util;

public class SensitiveUtil {

    /** Keeps the first and last 4 characters of an ID card number and stars the rest. */
    public static String sensitizeIdentityNumber(String number) {
        return mask(number, 4, 4);
    }

    /** Keeps the first 2 and last 2 characters of any other document number and stars the rest. */
    public static String sensitize(String number) {
        return mask(number, 2, 2);
    }

    private static String mask(String text, int head, int tail) {
        if (text == null || text.length() <= head + tail) {
            return text;
        }
        StringBuilder builder = new StringBuilder(text.substring(0, head));
        for (int i = head; i < text.length() - tail; i++) {
            builder.append('*');
        }
        return builder.append(text.substring(text.length() - tail)).toString();
    }
}
