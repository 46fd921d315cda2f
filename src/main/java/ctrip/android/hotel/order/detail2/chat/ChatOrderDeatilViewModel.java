/*
 * Serializable holder for the hotel, room, price, currency and order status text of an order shown
 * in chat.
 */
package ctrip.android.hotel.order.detail2.chat;

import java.io.Serializable;

public class ChatOrderDeatilViewModel implements Serializable {
    public String hotelName;
    public String hotelNameEn;
    public String roomName;
    public String roomNameEn;
    public String price;
    public String currency;
    public String orderStatus;
    public String roomInfo;
}
