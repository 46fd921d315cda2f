package ctrip.android.hotel.model;

import ctrip.android.hotel.model.model.PaymentWayItem;
import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

public class HotelOrderCreateResponse extends CtripBusinessBean implements Cloneable {
    public Object externalNo = null;
    public Object paymentInfo = null;
    public Object priceForPay = null;
    public Object paymentSettingsBitMap = null;
    public Object payRequestId = null;
    public Object paymentGuranteeIntegral = null;
    public Object lastGuranteeDay = null;
    public Object subPayTypeBitMap = null;
    public Object payTypeBitMap = null;
    public ArrayList<PaymentWayItem> whitePaymentWayIDList = new ArrayList<>();
    public ArrayList<PaymentWayItem> blackPaymentWayIDList = new ArrayList<>();
    public Object priceChangedPrompt = null;
    public Object cRORefInfoList = null;
    public Object recallBack = null;
    public Object continuePaymentCouponInfo = null;
    public Object cardNumSegmentList = null;
    public Object merchantId = null;
    public Object discountIdList = null;
    public long orderId = 0;
    public Object resultMessage = null;
    public int specialPaymentProcessFlag = 0;
    public Object preOrderOperationInfo = null;
    public Object head = null;
    public int resultCode = 0;
    public Object hotelBlackInfoList = null;
    public Object orderNextStepInfo = null;
    public Object priceDetail = null;
    public boolean roomPriceList = false;
    public boolean isReturnLatestPageForError = false;
    public Object passToDefrayPriceInfoList = null;
    public boolean result = false;
    public Object orderOperateType = null;
    public Object sOAResult = null;
    public Object operateType = null;
    public Object rebateInfoModel = null;
}
