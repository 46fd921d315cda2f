// Stand-in for the host app's location service: the device's position comes from a setting, the
// system properties location.latitude, location.longitude and location.city (default: central
// Shanghai), or a test's setDeviceLocation. Results are posted to the main thread.
package ctrip.android.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class CTLocationManager {

    private static CTCoordinate2D deviceCoordinate = new CTCoordinate2D(
            Double.parseDouble(System.getProperty("location.latitude", "31.2304")),
            Double.parseDouble(System.getProperty("location.longitude", "121.4737")));
    private static String deviceCity = System.getProperty("location.city", "Shanghai");
    private static CTLocationManager instance;

    /** The last position found, or null before the first successful locating. */
    static CTCoordinate2D cachedCoordinate;
    static CTGeoAddress cachedAddress;

    private final Set<Object> cancelled = new HashSet<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Test setting: the device's position; a null coordinate means location is switched off. */
    public static void setDeviceLocation(CTCoordinate2D coordinate, String city) {
        deviceCoordinate = coordinate;
        deviceCity = city;
    }

    static boolean isEnabled() {
        return deviceCoordinate != null;
    }

    public static synchronized CTLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new CTLocationManager();
        }
        return instance;
    }

    public Object startLocating(CTLocationListener listener) {
        return startLocating(15000, listener, false);
    }

    /** Returns the token that cancelLocating takes. */
    public Object startLocating(int timeoutMillis, final CTLocationListener listener, boolean needCtripCity) {
        final Object token = new Object();
        final CTCoordinate2D coordinate = deviceCoordinate;
        final String city = deviceCity;
        if (CTLocationUtil.logEnabled) {
            Log.d("CTLocationManager", "startLocating " + (coordinate == null ? "off"
                    : coordinate.latitude + "," + coordinate.longitude));
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (cancelled.remove(token)) {
                    return;
                }
                if (coordinate == null) {
                    listener.onLocationFail(CTLocation.CTLocationFailType.NotEnabled);
                    return;
                }
                CTGeoAddress address = new CTGeoAddress();
                address.formattedAddress = city;
                CTCtripCity ctripCity = new CTCtripCity();
                ctripCity.cityName = city;
                cachedCoordinate = coordinate;
                cachedAddress = address;
                listener.onCoordinateSuccess(coordinate);
                listener.onGeoAddressSuccess(address);
                listener.onLocationCtripCity(ctripCity);
            }
        });
        return token;
    }

    public void cancelLocating(Object token) {
        cancelled.add(token);
    }
}
