package ctrip.android.hotel.model.basicModel;

import ctrip.business.CtripBusinessBean;

public class BasicCoordinateModel extends CtripBusinessBean implements Cloneable {
    public Object coordinateEType = null;
    public Object latitude = null;
    public Object longitude = null;
}
