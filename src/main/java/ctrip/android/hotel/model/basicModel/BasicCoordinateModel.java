/*
 * Coordinate with its system type, using the enum from ctrip.business.enumclass rather than the
 * one in model.model.
 */
package ctrip.android.hotel.model.basicModel;

import ctrip.business.CtripBusinessBean;
import ctrip.business.enumclass.BasicCoordinateTypeEnum;

public class BasicCoordinateModel extends CtripBusinessBean implements Cloneable {
    public BasicCoordinateTypeEnum coordinateEType = BasicCoordinateTypeEnum.NULL;
    public String latitude = "";
    public String longitude = "";
}
