package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

public class HotelPaymentInfoSearchResponse extends CtripBusinessBean implements Cloneable {
    public Object payRequestId = null;
    public Object payTypeBitMap = null;
    public Object subPayTypeBitMap = null;
    public Object orderId = null;
    public ArrayList<Object> amount = new ArrayList<>();
    public Object externalNo = null;
    public Object paySettingsBitMap = null;
    public Object recall = null;
    public int result = 0;
    public Object resultMessage = null;
    public Object subPayType = null;
    public Object whiteList = null;
    public Object blackList = null;
    public Object jumpType = null;
    public Object discountIdList = null;
    public ArrayList<Object> amountList = new ArrayList<>();
}
