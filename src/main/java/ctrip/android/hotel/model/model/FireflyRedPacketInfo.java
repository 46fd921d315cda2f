/*
 * Red packet ID with its amount as a HotelTinyPrice.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class FireflyRedPacketInfo extends CtripBusinessBean implements Cloneable {
    public String redPacketID = "";
    public HotelTinyPrice redPacketPrice = new HotelTinyPrice();
}
