/*
 * One order summary for a list: order id and status, hotel id and name, room, check-in date, and
 * the price as a string with its currency.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelOrderItemModel extends CtripBusinessBean implements Cloneable {
    public String checkInDate = "";
    public String currency = "";
    public int flag = 0;
    public int hotelId = 0;
    public String hotelName = "";
    public long orderId = 0;
    public int orderStatus = 0;
    public String orderStatusRemark = "";
    public String price = "";
    public String roomName = "";
}
