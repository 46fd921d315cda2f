// Stand-in for the host app's location service: receives the results of one locating request.
package ctrip.android.location;

public class CTLocationListener {

    public void onCoordinateSuccess(CTCoordinate2D coordinate) {
    }

    public void onGeoAddressSuccess(CTGeoAddress address) {
    }

    public void onLocationCtripCity(CTCtripCity city) {
    }

    public void onLocationFail(CTLocation.CTLocationFailType failType) {
    }
}
