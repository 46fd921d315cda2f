// Stand-in for the host app's location service: why locating failed.
package ctrip.android.location;

public final class CTLocation {

    private CTLocation() {
    }

    public enum CTLocationFailType {
        /** Location is switched off on the device. */
        NotEnabled
    }
}
