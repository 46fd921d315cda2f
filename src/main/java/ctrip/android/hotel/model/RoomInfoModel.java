/*
 * Holds a room's detail view: basic facts and facility names as plain string lists, a room link
 * and the room's images.
 */
package ctrip.android.hotel.model;

import ctrip.android.hotel.model.model.HotelRoomImage;
import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

/**
 * Pictures, basic facts and facilities of a room.
 */
public class RoomInfoModel extends CtripBusinessBean implements Cloneable {
    public ArrayList<String> roomBasicInfoList = new ArrayList<>();
    public String roomUrl = "";
    public ArrayList<HotelRoomImage> roomImageList = new ArrayList<>();
    public ArrayList<String> hotelFacilityList = new ArrayList<>();
    /**
     * Kept apart from hotelFacilityList; both lists start empty.
     */
    public ArrayList<String> hotelHotFacilitylist = new ArrayList<>();
}
