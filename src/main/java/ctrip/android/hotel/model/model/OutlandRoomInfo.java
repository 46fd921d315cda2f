/*
 * Room booking input held as HotelReservationOriOrderInfo.modifyBaseRoomInfo. It carries the room
 * id and name, quantity, stay dates, arrival window, pay type pair, checkAvID and ratePlanID,
 * shadow data, gifts, a reward id, add-ons, guests and a coupon amount.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.PriceType;
import java.util.ArrayList;

public class OutlandRoomInfo extends CtripBusinessBean implements Cloneable {
    public int roomID = 0;
    public int quantity = 0;
    public String earlyArrivalTime = "";
    public int hourSpan = 0;
    public String lastArrivalTime = "";
    public int payType = 0;
    public int subPayType = 0;
    public String checkInDate = "";
    public String checkOutDate = "";
    public int checkAvID = 0;
    public String ratePlanID = "";
    public int shadowID = 0;
    public String supplierCtx = "";
    public ArrayList<HotelOrderTicketGift> ticketGift = new ArrayList<>();
    public long rewardId = 0;
    public ArrayList<AddOptionalItem> addOptionalList = new ArrayList<>();
    /**
     * Guests are held three ways: a count in passengers, strings in passengerList and
     * passengerOfNewList, and records in passengerInfos. Nothing here keeps these in step.
     */
    public int passengers = 0;
    public String passengerList = "";
    public ArrayList<PassengerDetailInfo> passengerInfos = new ArrayList<>();
    public String passengerOfNewList = "";
    public PriceType couponAmount = new PriceType();
    public String roomName = "";
}
