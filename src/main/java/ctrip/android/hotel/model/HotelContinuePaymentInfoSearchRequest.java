package ctrip.android.hotel.model;

import ctrip.android.hotel.model.model.HotelUserInfoModel;
import ctrip.business.CtripBusinessBean;

/**
 * Fetches the payment of an order that is still to be paid.
 */
public class HotelContinuePaymentInfoSearchRequest extends CtripBusinessBean implements Cloneable {
    public long orderId = 0;
    public HotelUserInfoModel hotelUserInfo = new HotelUserInfoModel();
    public boolean IsPaymentAgain = false;
}
