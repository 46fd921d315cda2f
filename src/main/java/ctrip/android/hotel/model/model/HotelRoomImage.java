/*
 * Holds one room image URL, empty by default.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelRoomImage extends CtripBusinessBean implements Cloneable {
    public String imageUrl = "";
}
