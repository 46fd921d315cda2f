/*
 * Booking guarantee terms: int id, type, way and ladderType, a remark, HotelTinyPrice guarantee
 * amounts and LadderCancelPolicyTableItem rows. HotelRoomGuranteeInformation repeats these fields
 * alongside its arrival-time data.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

public class HotelReservationGuaranteeInfo extends CtripBusinessBean implements Cloneable {
    public int guaranteeId = 0;
    public ArrayList<HotelTinyPrice> guaranteePriceList = new ArrayList<>();
    public String guaranteeRemark = "";
    public int guaranteeType = 0;
    public int guranteeWay = 0;
    public ArrayList<LadderCancelPolicyTableItem> ladderCancelPolicy = new ArrayList<>();
    public int ladderType = 0;
}
