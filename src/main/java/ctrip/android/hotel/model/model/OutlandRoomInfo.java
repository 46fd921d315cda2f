package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

public class OutlandRoomInfo extends CtripBusinessBean implements Cloneable {
    public Object roomID = null;
    public Object quantity = null;
    public Object earlyArrivalTime = null;
    public int hourSpan = 0;
    public Object lastArrivalTime = null;
    public Object payType = null;
    public Object subPayType = null;
    public Object checkInDate = null;
    public Object checkOutDate = null;
    public Object checkAvID = null;
    public Object ratePlanID = null;
    public Object shadowID = null;
    public Object supplierCtx = null;
    public Object ticketGift = null;
    public int rewardId = 0;
    public ArrayList<Object> addOptionalList = new ArrayList<>();
    public int passengers = 0;
    public String passengerList = "";
    public Object passengerInfos = null;
    public String passengerOfNewList = "";
    public Object couponAmount = null;
}
