package ctrip.android.hotel.common;

import java.util.ArrayList;

import ctrip.android.hotel.common.hoteldetail.HotelRoomInfoWrapper;
import ctrip.android.hotel.model.model.HotelOriOrderInformation;
import ctrip.android.hotel.model.model.InvoiceInformation;
import ctrip.android.hotel.model.model.PassengerDetailInfo;
import ctrip.android.hotel.viewmodel.filter.room.HotelRoomFilterRoot;

/**
 * What the order pages hand to the hotel detail page, mostly to pick another room or dates for an
 * existing order (pick mode): the hotel, the stay and the original order.
 */
public class HotelDetailPageRequest {

    public int hotelId;
    public String hotelName = "";
    public int hotelCityId;
    public int hotelDataType;
    public int hotelCategoryType;

    public String checkInDate = "";
    public String checkOutDate = "";
    public int quantity;
    public String latestArrivalTime = "";
    public HotelRoomFilterRoot roomFilterRoot;

    /** The detail page returns the picked room instead of opening the order page. */
    public boolean isPickMode;
    public boolean isExtend;
    public int operationType;
    public String changeRoomTip = "";

    public String originalOrderID = "";
    public HotelRoomInfoWrapper originalRoom;
    public int originalPayType;
    public String ratePlanID = "";
    public String checkAvID = "";
    public int shadowID;
    public long rewardId;
    public HotelOriOrderInformation originOrderInfo;
    public InvoiceInformation originInvoice;
    public ArrayList<PassengerDetailInfo> passengers = new ArrayList<>();
    public String contactPhone = "";
}
