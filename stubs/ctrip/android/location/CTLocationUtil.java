// Stand-in for the host app's location service: the last position found and checks on coordinates.
package ctrip.android.location;

import android.content.Context;

public final class CTLocationUtil {

    static boolean logEnabled;

    private CTLocationUtil() {
    }

    public static void setLogEnable(boolean enable) {
        logEnabled = enable;
    }

    public static boolean isLocationFeatureEnabled(Context context) {
        return CTLocationManager.isEnabled();
    }

    public static CTCoordinate2D getCachedCoordinate() {
        return CTLocationManager.cachedCoordinate;
    }

    /** The address of the last position found, or "" before the first. */
    public static String getCachedFormattedAddress() {
        CTGeoAddress address = CTLocationManager.cachedAddress;
        return address == null ? "" : address.formattedAddress;
    }

    public static boolean isValidLocation(CTCoordinate2D coordinate) {
        return coordinate != null && Math.abs(coordinate.latitude) <= 90 && Math.abs(coordinate.longitude) <= 180
                && !(coordinate.latitude == 0 && coordinate.longitude == 0);
    }

    /** Outside the box around mainland China counts as overseas. */
    public static boolean isOverseaLocation(CTCoordinate2D coordinate) {
        return coordinate.latitude < 18 || coordinate.latitude > 54
                || coordinate.longitude < 73 || coordinate.longitude > 135;
    }
}
