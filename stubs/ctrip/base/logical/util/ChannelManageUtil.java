// Stand-in for the host app's framework: the customer-service phone number of the app's sales channel.
package ctrip.base.logical.util;

public class ChannelManageUtil {

    /** The stand-in has one channel; its service number is a placeholder. */
    private static final String SERVICE_TEL = "4000000000";

    public static String getTelNumberStr() {
        return SERVICE_TEL;
    }
}
