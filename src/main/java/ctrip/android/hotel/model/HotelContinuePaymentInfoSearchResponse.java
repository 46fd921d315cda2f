package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;

public class HotelContinuePaymentInfoSearchResponse extends CtripBusinessBean implements Cloneable {
    public Object resultMessage = null;
    public Object paymentInfoModel = null;
    public Object paymentCompleteInfoModel = null;
    public Object orderOperateType = null;
    public Object promptMessage = null;
    public int result = 0;
}
