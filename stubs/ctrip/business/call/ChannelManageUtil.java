// Stand-in for the host app's channel settings: the service hotline, from the system property
// service.tel (default 400-000-0000).
package ctrip.business.call;

public final class ChannelManageUtil {

    private ChannelManageUtil() {
    }

    public static String getTelNumberStr() {
        return System.getProperty("service.tel", "400-000-0000");
    }
}
