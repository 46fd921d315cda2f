// Stand-in for the host app's location service: a coordinate and the system it is given in.
package ctrip.android.location;

import java.io.Serializable;

public class CTCoordinate2D implements Serializable {

    public double latitude;
    public double longitude;
    public CoordinateType coordinateType = CoordinateType.WGS84;

    public CTCoordinate2D(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public enum CoordinateType {
        WGS84(1), GCJ02(2), BD09(3);

        private final int value;

        CoordinateType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
