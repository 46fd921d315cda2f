package ctrip.android.hotel.common;

import android.app.Activity;

import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTLocation;
import ctrip.android.location.CTLocationListener;
import ctrip.android.location.CTLocationManager;
import ctrip.android.location.CTLocationUtil;

/**
 * Runs a job that reads the device's location (CTLocationUtil.getCachedCoordinate) after locating
 * the device first, when asked to.
 */
public class LocationHelper {

    private Object locatingToken;

    /**
     * Runs the job at once, or with needsLocation after a fresh fix. When locating fails the job
     * still runs if an earlier fix is cached, and is dropped otherwise.
     */
    public void doJobWithLocation(Activity activity, boolean needsLocation, final Runnable job) {
        if (!needsLocation) {
            job.run();
            return;
        }
        cancel(activity);
        locatingToken = CTLocationManager.getInstance(activity).startLocating(new CTLocationListener() {
            @Override
            public void onCoordinateSuccess(CTCoordinate2D coordinate) {
                locatingToken = null;
                job.run();
            }

            @Override
            public void onLocationFail(CTLocation.CTLocationFailType failType) {
                locatingToken = null;
                if (CTLocationUtil.getCachedCoordinate() != null) {
                    job.run();
                }
            }
        });
    }

    /** Stops a locating still under way; its job does not run. */
    public void cancel(Activity activity) {
        if (locatingToken != null) {
            CTLocationManager.getInstance(activity).cancelLocating(locatingToken);
            locatingToken = null;
        }
    }
}
