/*
 * Serializable set of order display strings for hotel and room, with English name variants; every
 * field starts empty instead of null.
 */
package ctrip.android.hotel.order.chat.model;

import java.io.Serializable;

public class ChatOrderDeatilViewModel implements Serializable {
    public String hotelName        = "";
    public String roomName         = "";
    public String roomInfo         = "";
    public String currency         = "";
    public String price            = "";
    public String orderStatus      = "";
    public String hotelNameEn      = "";
    public String roomNameEn       = "";
}
