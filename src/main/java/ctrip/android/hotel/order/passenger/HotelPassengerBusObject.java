/*
 * Routes passenger jobs for the hotel module through a bus object. A job URI is first checked
 * against a fixed whitelist. The validate job answers synchronously by checking the passenger's
 * ids, while the pick and edit jobs open a passenger screen. For screen jobs, the caller's Intent
 * gets its component from the URI and is then started from a Fragment when one is given, else from
 * an Activity context, else as a plain start with a flag added. The asynchronous and URL entry
 * points do nothing beyond their patch check. Every method first hands off to an ASMUtils
 * replacement for its index when one exists.
 */
package ctrip.android.hotel.order.passenger;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.bus.BusObject;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.foundation.util.LogUtil;

import java.util.ArrayList;

public class HotelPassengerBusObject extends BusObject {

    /**
     * Holds the three job URIs this object accepts. Matching uses String.equals, so it is exact
     * and case-sensitive, and a null URI never matches.
     */
    private static class PassengerJobWhitelist {
        private static final String[] supportedJobs = new String[] {
                "hotel_passenger/pick",
                "hotel_passenger/edit",
                "hotel_passenger/validate"
        };

        public static boolean isSupportedJob(String jobURI) {
            if (ASMUtils.getInterface("90757804fe076384c709311ffc4f3077", 1) != null) {
                return (Boolean) ASMUtils.getInterface("90757804fe076384c709311ffc4f3077", 1)
                        .accessFunc(1, new Object[]{jobURI}, null);
            }
            // Linear scan over the three entries: "hotel_passenger/edit" returns true,
            // "hotel_passenger/Edit" returns false.
            for (String job : supportedJobs) {
                if (job.equals(jobURI)) {
                    return true;
                }
            }
            return false;
        }
    }

    public HotelPassengerBusObject(String moduleCode) {
        super(moduleCode);
    }

    @Override
    public void onBundleCreate() {
        if (ASMUtils.getInterface("4accd145d1a9783c2e891a24655443f3", 1) != null) {
            ASMUtils.getInterface("4accd145d1a9783c2e891a24655443f3", 1).accessFunc(1, new Object[]{}, this);
            return;
        }
    }

    @Override
    public Object doDataJob(Context context, String jobURI, Object... params) {
        if (ASMUtils.getInterface("4accd145d1a9783c2e891a24655443f3", 2) != null) {
            return (Object) ASMUtils.getInterface("4accd145d1a9783c2e891a24655443f3", 2).accessFunc(2, new Object[]{context, jobURI, params}, this);
        }
        // Unsupported URIs are logged and return null, so the code below only sees pick, edit or
        // validate when unpatched.
        if (!PassengerJobWhitelist.isSupportedJob(jobURI)) {
            LogUtil.e("hotel_passenger", "not support:" + jobURI);
            return null;
        }

        if ("hotel_passenger/validate".equals(jobURI)) {
            // validate expects params[0] to be a CtripPassengerModel and params[1] an Integer card
            // type. A third argument is used only when it is an ArrayList; otherwise null is
            // passed as the original certificates.
            CtripPassengerModel passenger = (CtripPassengerModel) params[0];
            int cardType = ((Integer) params[1]).intValue();
            ArrayList originalCertificates = null;
            if (params.length > 2 && params[2] instanceof ArrayList) {
                originalCertificates = (ArrayList) params[2];
            }
            return PassengerUtils.hasRequiredIds(passenger, cardType, originalCertificates);
        }

        // pick and edit reach this call, which returns null; any result of the opened screen
        // arrives through onActivityResult of the fragment or activity.
        return startPassengeComponent(context, jobURI, params);
    }

    private Object startPassengeComponent(Context context, String jobURI, Object[] params) {
        if (ASMUtils.getInterface("4accd145d1a9783c2e891a24655443f3", 3) != null) {
            return (Object) ASMUtils.getInterface("4accd145d1a9783c2e891a24655443f3", 3).accessFunc(3, new Object[]{context, jobURI, params}, this);
        }
        // params must hold a Fragment or null, an Integer request code and a non-null Intent, in
        // that order. The caller's Intent is modified in place.
        Fragment fragment = (Fragment) params[0];
        int requestCode = ((Integer) params[1]).intValue();
        Intent intent = (Intent) params[2];
        intent.setComponent(resolveBiz(context, jobURI));
        // A given fragment takes precedence so the result returns to it. A non-Activity context
        // uses startActivity with the added flag, so the request code is not used on that path.
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else if (!(context instanceof Activity)) {
            intent.addFlags(0x10000000);
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
        return null;
    }

    private ComponentName resolveBiz(Context context, String jobURI) {
        if (ASMUtils.getInterface("4accd145d1a9783c2e891a24655443f3", 4) != null) {
            return (ComponentName) ASMUtils.getInterface("4accd145d1a9783c2e891a24655443f3", 4).accessFunc(4, new Object[]{context, jobURI}, this);
        }
        // Only edit and pick map to screens; validate is handled earlier in doDataJob, and any
        // other URI yields null.
        if ("hotel_passenger/edit".equals(jobURI)) {
            return new ComponentName(context, PassengerEditActivityV2.class);
        }

        if ("hotel_passenger/pick".equals(jobURI)) {
            return new ComponentName(context, PassengerListActivity.class);
        }

        return null;
    }

    /**
     * Unpatched, asynchronous jobs are ignored and the listener is never called.
     */
    @Override
    public void doAsyncDataJob(Context context, String jobURI, AsyncCallResultListener listener, Object... objects) {
        if (ASMUtils.getInterface("4accd145d1a9783c2e891a24655443f3", 5) != null) {
            ASMUtils.getInterface("4accd145d1a9783c2e891a24655443f3", 5).accessFunc(5, new Object[]{context, jobURI, listener, objects}, this);
            return;
        }
    }

    @Override
    public Object doURLJob(Context context, String s) {
        if (ASMUtils.getInterface("4accd145d1a9783c2e891a24655443f3", 6) != null) {
            return (Object) ASMUtils.getInterface("4accd145d1a9783c2e891a24655443f3", 6).accessFunc(6, new Object[]{context, s}, this);
        }
        // No URL jobs are handled; every unpatched call returns null.
        return null;
    }

    @Override
    public void doAsyncURLJob(Context context, String s, AsyncCallResultListener listener) {
        if (ASMUtils.getInterface("4accd145d1a9783c2e891a24655443f3", 7) != null) {
            ASMUtils.getInterface("4accd145d1a9783c2e891a24655443f3", 7).accessFunc(7, new Object[]{context, s, listener}, this);
            return;
        }
    }
}
