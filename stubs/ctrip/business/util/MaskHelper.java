// Stand-in for the host app's framework: hides the middle of personal data shown in lists.
package ctrip.business.util;

public final class MaskHelper {

    private MaskHelper() {
    }

    /** Keeps the first three and last four digits of a phone number: 138****5678. */
    public static String maskMobile(String mobile) {
        if (mobile == null || mobile.length() < 8) {
            return mobile;
        }
        int end = mobile.length() - 4;
        StringBuilder masked = new StringBuilder(mobile.substring(0, 3));
        for (int i = 3; i < end; i++) {
            masked.append('*');
        }
        return masked.append(mobile.substring(end)).toString();
    }

    /** Keeps the first six characters of an address and stars the rest. */
    public static String maskAddress(String address) {
        if (address == null || address.length() <= 6) {
            return address;
        }
        StringBuilder masked = new StringBuilder(address.substring(0, 6));
        for (int i = 6; i < address.length(); i++) {
            masked.append('*');
        }
        return masked.toString();
    }
}
