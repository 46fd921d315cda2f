/*
 * Coordinate with latitude and longitude as strings and the coordinate type enum from this
 * package.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class BasicCoordinate extends CtripBusinessBean implements Cloneable {
    public BasicCoordinateTypeEnum coordinateEType = BasicCoordinateTypeEnum.NULL;
    public String latitude = "";
    public String longitude = "";
}
