/*
 * Response that carries a room's pictures, facts and facilities in roomInfoModel, with a numeric
 * result and a message; the constructor fixes its service code.
 */
package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;

/**
 * The room's pictures and facilities.
 */
public class HotelRoomInfoResponse extends CtripBusinessBean implements Cloneable {
    public HotelRoomInfoResponse() {
        super.realServiceCode = "15006001";
    }

    public int result = 0;
    public RoomInfoModel roomInfoModel = new RoomInfoModel();
    public String resultMessage = "";
}
