/*
 * Returns the room's add-on options as a list that starts empty, not null.
 */
package ctrip.android.hotel.model;

import ctrip.android.hotel.model.model.HotelOptionInformation;
import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

/**
 * The options a room can have.
 */
public class HotelOptionSupplementResponse extends CtripBusinessBean implements Cloneable {
    public ArrayList<HotelOptionInformation> optionInfomation = new ArrayList<>();
}
