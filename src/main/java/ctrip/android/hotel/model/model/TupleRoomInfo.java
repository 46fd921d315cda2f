/*
 * A check-in and check-out date pair kept as strings, together with the HotelCommonFilterData room
 * filters that go with that stay.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

public class TupleRoomInfo extends CtripBusinessBean implements Cloneable {
    public String tupleCheckinDate = "";
    public String tupleCheckoutDate = "";
    public ArrayList<HotelCommonFilterData> roomFilters = new ArrayList<>();
}
