package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;

public class HotelCouponValidationRequest extends CtripBusinessBean implements Cloneable {
    public Object couponCode = null;
    public int appID = 0;
    public Object promotionIDList = null;
    public Object roomDayCount = null;
    public Object orderAmount = null;
    public Object roomId = null;
    public Object checkInDate = null;
    public Object checkOutDate = null;
    public Object shadowId = null;
    public Object isOversea = null;
    public Object shadowExtensionType = null;
}
