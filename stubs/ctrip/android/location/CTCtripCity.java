// Stand-in for the host app's location service: the city a coordinate lies in.
package ctrip.android.location;

public class CTCtripCity {

    public String cityName = "";
}
