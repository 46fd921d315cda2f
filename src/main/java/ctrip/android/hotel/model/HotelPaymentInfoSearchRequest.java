/*
 * Asks for an order's payment options by a long orderId, pay type, sub-type and mode. It also
 * carries user info, an extension string and a list of after-pay details that starts empty.
 */
package ctrip.android.hotel.model;

import ctrip.android.hotel.model.model.AfterPayDetailInfo;
import ctrip.android.hotel.model.model.HotelUserInfoModel;
import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

/**
 * Fetches how an order can be paid.
 */
public class HotelPaymentInfoSearchRequest extends CtripBusinessBean implements Cloneable {
    public String extendPaymentInfor = "";
    public long orderId = 0;
    public int payType = 0;
    public int subPayType = 0;
    public int payMode = 0;
    public HotelUserInfoModel hotelUserInfo = new HotelUserInfoModel();
    public ArrayList<AfterPayDetailInfo> afterPayDetailList = new ArrayList<>();
}
