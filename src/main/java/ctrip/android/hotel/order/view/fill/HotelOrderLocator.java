/*
 * Starts a device location request for the order-fill fragment and writes the resulting latitude
 * and longitude, as strings, into the shared order cache bean. startLocation checks the
 * fine-location runtime permission. It then either starts locating with the inner listener or asks
 * the activity for the permission. The token returned by the location manager is kept so that
 * cancelLocation can stop that same request. The listener's callbacks log each stage, push the
 * coordinate and city into cookies through HotelUtils, and on failure fall back to the last cached
 * coordinate. Every method except the two constructors first asks ASMUtils for a replacement and
 * delegates to it when one is returned.
 */
package ctrip.android.hotel.order.view.fill;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.Fragment;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.common.SharedUtils;
import ctrip.android.hotel.order.bean.BaseHotelOrderCacheBean;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTCtripCity;
import ctrip.android.location.CTGeoAddress;
import ctrip.android.location.CTLocation;
import ctrip.android.location.CTLocationListener;
import ctrip.android.location.CTLocationManager;
import ctrip.android.location.CTLocationUtil;

public class HotelOrderLocator {
    private Fragment fragment;
    private CTLocationManager locationManager;
    private BaseHotelOrderCacheBean cacheBean;
    /**
     * Token returned by startLocating. It stays null until locating has actually begun, so
     * cancelLocation does nothing when only a permission request was made.
     */
    private Object locatingToken;

    public HotelOrderLocator(Fragment fragment, BaseHotelOrderCacheBean cacheBean) {
        this.fragment = fragment;
        this.cacheBean = cacheBean;
        // The manager is looked up once, from the fragment's activity at construction time, and
        // the same instance is used both to start and to cancel locating.
        this.locationManager = CTLocationManager.getInstance(fragment.getActivity());
    }

    public void startLocation() {
        // If ASMUtils returns an interface for this key and index, the call is forwarded to its
        // accessFunc and the local body is skipped; the same check-then-return pattern opens every
        // method below.
        if (ASMUtils.getInterface("17f7324260122723d4e7dce57eefdfee", 1) != null) {
            ASMUtils.getInterface("17f7324260122723d4e7dce57eefdfee", 1).accessFunc(1, new Object[0], this);
            return;
        }
        checkPermissionAndLocate();
    }

    private void checkPermissionAndLocate() {
        if (ASMUtils.getInterface("17f7324260122723d4e7dce57eefdfee", 2) != null) {
            ASMUtils.getInterface("17f7324260122723d4e7dce57eefdfee", 2).accessFunc(2, new Object[0], this);
            return;
        }
        // Location logging is switched on before each attempt, whether or not the permission turns
        // out to be granted.
        CTLocationUtil.setLogEnable(true);
        Activity activity = this.fragment.getActivity();
        // On Android 6.0+ the fine location permission has to be granted at runtime first
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || activity == null || activity.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            // Locating starts when the SDK is below M, when there is no activity to ask, or when
            // the permission is already granted, so a null activity skips the request rather than
            // failing.
            this.locatingToken = this.locationManager.startLocating(new LocationCallback());
        } else {
            // Request code 0 is used, and nothing in this class starts locating after the user
            // answers, so another startLocation call is needed for locating to begin.
            activity.requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 0);
        }
    }

    public void cancelLocation() {
        if (ASMUtils.getInterface("17f7324260122723d4e7dce57eefdfee", 3) != null) {
            ASMUtils.getInterface("17f7324260122723d4e7dce57eefdfee", 3).accessFunc(3, new Object[0], this);
        } else if (this.locatingToken != null) {
            // Cancels only when a token exists; the token is not cleared afterwards, so a repeated
            // call passes the same token again.
            this.locationManager.cancelLocating(this.locatingToken);
        }
    }

    /**
     * Listener handed to startLocating; as an inner class it writes into the outer locator's
     * cacheBean. Every callback also calls the superclass handler.
     */
    private class LocationCallback extends CTLocationListener {
        private LocationCallback() {
        }

        public void onCoordinateSuccess(CTCoordinate2D coordinate) {
            if (ASMUtils.getInterface("d4d23a3291eacabe640d9fe2a50aa78b", 1) != null) {
                ASMUtils.getInterface("d4d23a3291eacabe640d9fe2a50aa78b", 1).accessFunc(1, new Object[]{coordinate}, this);
                return;
            }
            super.onCoordinateSuccess(coordinate);
            SharedUtils.traceHotelLocationCoordinateStatusLog(coordinate);
            // A null coordinate is still logged and passed to the cookie update but leaves the
            // stored values unchanged; a latitude of 31.2 is stored as the string "31.2".
            if (coordinate != null) {
                HotelOrderLocator.this.cacheBean.latitude = String.valueOf(coordinate.latitude);
                HotelOrderLocator.this.cacheBean.longitude = String.valueOf(coordinate.longitude);
            }
            HotelUtils.updateHotelUserPositionCookie(coordinate);
        }

        public void onGeoAddressSuccess(CTGeoAddress address) {
            if (ASMUtils.getInterface("d4d23a3291eacabe640d9fe2a50aa78b", 2) != null) {
                ASMUtils.getInterface("d4d23a3291eacabe640d9fe2a50aa78b", 2).accessFunc(2, new Object[]{address}, this);
                return;
            }
            super.onGeoAddressSuccess(address);
            SharedUtils.traceHotelLocationAddressStatusLog(address);
        }

        public void onLocationCtripCity(CTCtripCity city) {
            if (ASMUtils.getInterface("d4d23a3291eacabe640d9fe2a50aa78b", 3) != null) {
                ASMUtils.getInterface("d4d23a3291eacabe640d9fe2a50aa78b", 3).accessFunc(3, new Object[]{city}, this);
                return;
            }
            super.onLocationCtripCity(city);
            SharedUtils.traceHotelLocationCityStatusLog(city);
            // The reported city drives the time-zone cookie; this callback changes no field of the
            // cache bean.
            HotelUtils.updateHotelLoationTimeZoneCookie(city);
        }

        public void onLocationFail(CTLocation.CTLocationFailType failType) {
            if (ASMUtils.getInterface("d4d23a3291eacabe640d9fe2a50aa78b", 4) != null) {
                ASMUtils.getInterface("d4d23a3291eacabe640d9fe2a50aa78b", 4).accessFunc(4, new Object[]{failType}, this);
                return;
            }
            SharedUtils.traceHotelLocationFailedLog(failType);
            super.onLocationFail(failType);
            // Fall back to the last cached coordinate
            CTCoordinate2D cachedCoordinate = CTLocationUtil.getCachedCoordinate();
            // When there is no cached coordinate, whatever latitude and longitude the bean already
            // holds are kept.
            if (HotelOrderLocator.this.cacheBean != null && cachedCoordinate != null) {
                HotelOrderLocator.this.cacheBean.latitude = String.valueOf(cachedCoordinate.latitude);
                HotelOrderLocator.this.cacheBean.longitude = String.valueOf(cachedCoordinate.longitude);
            }
        }
    }
}
