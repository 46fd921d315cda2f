// Stand-in for the host app's location service: the address found for a coordinate.
package ctrip.android.location;

public class CTGeoAddress {

    public String formattedAddress = "";
}
