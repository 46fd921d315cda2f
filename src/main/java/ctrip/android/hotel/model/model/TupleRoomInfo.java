package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class TupleRoomInfo extends CtripBusinessBean implements Cloneable {
    public Object tupleCheckinDate = null;
    public Object tupleCheckoutDate = null;
    public Object roomFilters = null;
}
