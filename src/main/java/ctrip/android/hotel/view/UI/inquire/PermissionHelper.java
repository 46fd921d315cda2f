/*
 * Works on the activity returned by CtripBaseApplication.getCurrentActivity().
 * startJobWithPermission checks each permission, treating "login" as a check that a user is signed
 * in. If all pass, it runs the job at once. Otherwise it adds a headless PermissionFragment that
 * requests the missing system permissions and runs the job only if every one is granted. askUser
 * shows a two-button AlertDialog whose positive button runs a Runnable. Both methods do nothing
 * when there is no current activity.
 */
package ctrip.android.hotel.view.UI.inquire;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import ctrip.base.component.CtripBaseApplication;
import ctrip.business.login.CtripLoginManager;

/**
 * Runs jobs that need runtime permissions, and asks the user yes/no questions, on the activity in
 * front.
 */
public class PermissionHelper {

    /**
     * Request code checked in onRequestPermissionsResult. A result carrying any other code never
     * runs the job.
     */
    private static final int REQUEST_CODE = 0x4A1;

    /** Asks for the permissions through a hidden fragment, then runs the job if all were granted. */
    public static class PermissionFragment extends Fragment {

        /**
         * Set directly by startJobWithPermission before the request is made. A fragment recreated
         * by the system has it null, so the job is then skipped.
         */
        private Runnable job;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // An empty result array, which the platform delivers when the request is interrupted,
            // counts as denied.
            boolean granted = requestCode == REQUEST_CODE && grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (granted && job != null) {
                job.run();
            }
            // The fragment removes itself after each result, so every request adds one fragment
            // and then drops it.
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }

    private static Activity front() {
        return CtripBaseApplication.getInstance() == null ? null : CtripBaseApplication.getInstance().getCurrentActivity();
    }

    /** Runs the job now when the permissions are granted, else after the user grants them. */
    public static void startJobWithPermission(Runnable job, String[] permissions) {
        Activity activity = front();
        // With no current activity or no job, the method returns without running anything or
        // asking.
        if (activity == null || job == null) {
            return;
        }
        // An empty permissions array leaves granted true, so the job runs at once.
        boolean granted = true;
        for (String permission : permissions) {
            // "login" is no system permission: it asks for a signed-in user.
            granted &= "login".equals(permission) ? !CtripLoginManager.isLoginOut()
                    : ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            job.run();
            return;
        }
        // Missing permissions on an activity that is not a FragmentActivity end the call, and the
        // job never runs, because the helper fragment needs the support fragment manager.
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        // Only system permissions are requested. If "login" is listed and the user is signed out,
        // the whole call ends here, since a permission request cannot sign the user in.
        List<String> requested = new ArrayList<>();
        for (String permission : permissions) {
            if ("login".equals(permission)) {
                if (CtripLoginManager.isLoginOut()) {
                    return;
                }
            } else {
                requested.add(permission);
            }
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.job = job;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, "hotel_permission")
                .commitNow();
        // commitNow attached the fragment synchronously just before this, and that matters:
        // requestPermissions on a fragment that is not yet attached throws.
        fragment.requestPermissions(requested.toArray(new String[0]), REQUEST_CODE);
    }

    /** A question with two buttons; the positive one runs the job. */
    public static void askUser(String title, String message, String negativeText, String positiveText, final Runnable onPositive) {
        Activity activity = front();
        if (activity == null) {
            return;
        }
        // The negative button has no listener, so it only closes the dialog. A null onPositive
        // makes the positive button do the same.
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setNegativeButton(negativeText, null)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onPositive != null) {
                            onPositive.run();
                        }
                    }
                }).show();
    }
}
