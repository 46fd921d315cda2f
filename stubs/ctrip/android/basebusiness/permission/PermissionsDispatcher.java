// Stand-in for the host app's framework: asks for runtime permissions and sorts the answers for a PermissionListener.
package ctrip.android.basebusiness.permission;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public final class PermissionsDispatcher {

    private PermissionsDispatcher() {
    }

    /** Asks the system for the permissions; the answer comes to the fragment's onRequestPermissionsResult. */
    public static void requestPermissionsByFragment(Fragment fragment, int requestCode, String... permissions) {
        fragment.requestPermissions(permissions, requestCode);
    }

    /**
     * Passes an answer on: onPermissionsGranted when every permission was granted, otherwise
     * onPermissionsDenied with the refused ones; an answer without permissions (the request was
     * interrupted) goes to onPermissionsError.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  PermissionListener listener) {
        if (permissions == null || permissions.length == 0 || grantResults == null
                || grantResults.length != permissions.length) {
            listener.onPermissionsError(requestCode, grantResults, "permission request interrupted", permissions);
            return;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            listener.onPermissionsGranted(requestCode, grantResults, permissions);
        } else {
            listener.onPermissionsDenied(requestCode, grantResults, denied.toArray(new String[0]));
        }
    }
}
