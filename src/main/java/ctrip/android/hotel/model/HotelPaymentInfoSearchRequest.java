package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

public class HotelPaymentInfoSearchRequest extends CtripBusinessBean implements Cloneable {
    public Object extendPaymentInfor = null;
    public Object orderId = null;
    public int payType = 0;
    public int subPayType = 0;
    public int payMode = 0;
    public Object hotelUserInfo = null;
    public ArrayList<Object> afterPayDetailList = new ArrayList<>();
}
