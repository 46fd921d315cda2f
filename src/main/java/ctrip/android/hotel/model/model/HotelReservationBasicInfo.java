/*
 * Holds the core facts a booking page shows about the chosen hotel and room: names, logo URL,
 * guest and room counts, region, flags and nested room data. ratePlanID and the room name appear
 * both here and inside roomDataInfo, and nothing in this class keeps the two copies equal.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

public class HotelReservationBasicInfo extends CtripBusinessBean implements Cloneable {
    public String breakfastDescText = "";
    public boolean enableNewRoomFloatInfo = false;
    public int forGuestType = 0;
    public String fullRoomName = "";
    public HotelBaseRoomDataInfo hotelBaseRoomDataInfo = new HotelBaseRoomDataInfo();
    public String hotelLogoUrl = "";
    public String hotelName = "";
    /**
     * Each entry pairs an int key with a string value; the list starts empty.
     */
    public ArrayList<HourRoomInfo> hourRoomInfoList = new ArrayList<>();
    public boolean isHotSpringHotel = false;
    public int maxGuestCounts = 0;
    public int mgrGroupId = 0;
    public String ratePlanID = "";
    public int regionType = 0;
    public int roomCount = 0;
    public HotelRoomDataInfo roomDataInfo = new HotelRoomDataInfo();
    public String roomName = "";
    public String shadowExtensionType = "";
    public int subHotelID = 0;
}
