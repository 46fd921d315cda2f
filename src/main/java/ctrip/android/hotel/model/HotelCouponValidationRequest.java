/*
 * Sends a coupon code together with the room, stay dates, room-day count and order amount, so the
 * coupon can be checked against that booking.
 */
package ctrip.android.hotel.model;

import ctrip.android.hotel.model.model.BasicInt10;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.PriceType;
import java.util.ArrayList;

/**
 * Checks a coupon against the chosen room.
 */
public class HotelCouponValidationRequest extends CtripBusinessBean implements Cloneable {
    public String couponCode = "";
    public int appID = 0;
    /**
     * Promotion ids are wrapped in BasicInt10 objects rather than plain ints, and the list starts
     * empty.
     */
    public ArrayList<BasicInt10> promotionIDList = new ArrayList<>();
    public int roomDayCount = 0;
    public PriceType orderAmount = new PriceType();
    public int roomId = 0;
    public String checkInDate = "";
    public String checkOutDate = "";
    public int shadowId = 0;
    public boolean isOversea = false;
    public String shadowExtensionType = "";
}
