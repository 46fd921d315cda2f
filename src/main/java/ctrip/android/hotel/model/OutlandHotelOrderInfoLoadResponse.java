package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;

public class OutlandHotelOrderInfoLoadResponse extends CtripBusinessBean implements Cloneable {
    public Object orderID = null;
    public Object confirmNo = null;
    public Object orderDate = null;
    public Object hotelName = null;
    public Object quantity = null;
    public Object hotelTelephone = null;
    public Object hotelFax = null;
    public Object breakfast = null;
    public Object passengers = null;
    public Object passengerNum = null;
    public Object roomCondition = null;
    public Object roomName = null;
    public Object address = null;
    public Object payTypeInfo = null;
    public Object priceInfo = null;
    public Object checkIn = null;
    public Object checkOut = null;
    public Object remark = null;
    public Object addionalInfo = null;
    public Object noteToHotel = null;
}
