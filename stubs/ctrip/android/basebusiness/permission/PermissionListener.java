// Stand-in for the host app's framework: hears the outcome of a runtime permission request.
package ctrip.android.basebusiness.permission;

public interface PermissionListener {

    void onPermissionsGranted(int requestCode, int[] grantResults, String... permissions);

    void onPermissionsDenied(int requestCode, int[] grantResults, String... permissions);

    void onShowRequestPermissionRationale(int requestCode, boolean alwaysRefuse, String... permissions);

    void onPermissionsError(int requestCode, int[] grantResults, String message, String... permissions);
}
