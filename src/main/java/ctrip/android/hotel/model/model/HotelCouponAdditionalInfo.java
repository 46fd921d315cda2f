/*
 * Gathers a coupon's code, id, names, amount tip and texts, its unavailable reason, int type,
 * property and flag codes, and two check flags.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

/** Coupon details of a type Y promotion item (HotelPromotionItem.additionalInfo). */
public class HotelCouponAdditionalInfo extends CtripBusinessBean implements Cloneable {
    public String code = "";
    public String couponAmountTip = "";
    public String couponNickName = "";
    public int couponType = 0;
    public String desription = "";
    /**
     * flagBitMap is an int, so it can hold up to 32 flag bits.
     */
    public int flagBitMap = 0;
    public String iD = "";
    public String incentiveText = "";
    public boolean isCheckDevice = false;
    public boolean isCheckSign = false;
    public int itemType = 0;
    public int property = 0;
    public String remarkDescription = "";
    public String title = "";
    public String uavailableReason = "";
}
