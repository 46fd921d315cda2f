// Stand-in for the host app's location service: whether a place is in the home country or abroad.
package ctrip.android.location;

public enum CTCountryType {
    Domestic,
    OVERSEA
}
