/*
 * Holds the permission groups for the picture, camera and video-recording pickers, and checks them
 * in two ways: against the results array of a permission request, or against what the context
 * holds now. Requests are made from a fragment through PermissionsDispatcher.
 */
package ctrip.android.hotel.view.common.tools;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import ctrip.android.basebusiness.permission.PermissionListener;
import ctrip.android.basebusiness.permission.PermissionsDispatcher;

/**
 * The permissions the picture, camera and video pickers need, and checks of what was granted.
 */
public class HotelPermissionUtils {

    /**
     * Each of the three groups includes WRITE_EXTERNAL_STORAGE.
     */
    public static final String[] sPicturePermissionList = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] sCameraPermissionLIst = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] sVideoRecordPermissionList = {Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * A null array returns false, but an empty array returns true, because no entry fails the
     * loop.
     */
    public static boolean isAllPermissionGranted(int[] grantResults) {
        if (grantResults == null) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Stops at the first permission that is not held; an empty list counts as all granted.
     */
    public static boolean isAllPermissionGrantedByList(Context context, String[] permissions) {
        if (context == null || permissions == null) {
            return false;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for the permissions from the fragment; the answer arrives in the fragment's
     * onRequestPermissionsResult, which hands it to the listener through PermissionsDispatcher.
     */
    public static void requestPermissionsByFragment(Fragment fragment, PermissionListener listener, int requestCode,
            String[] permissions) {
        // The request code lets the fragment's result callback match the answer to this request.
        PermissionsDispatcher.requestPermissionsByFragment(fragment, requestCode, permissions);
    }
}
