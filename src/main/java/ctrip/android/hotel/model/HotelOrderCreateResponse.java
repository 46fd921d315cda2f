/*
 * Holds what order creation returns: the order id and external number, the price to pay and
 * payment data, the allowed and blocked payment ways, next-step and pre-order info, rebate info
 * and several result fields. The constructor sets the same service code as
 * HotelOrderCreateRequest. Every field starts non-null.
 */
package ctrip.android.hotel.model;

import ctrip.android.hotel.model.model.BasicMessageInformation;
import ctrip.android.hotel.model.model.CardNumSegmentItem;
import ctrip.android.hotel.model.model.ConsumptionInfo;
import ctrip.android.hotel.model.model.HotelBlackInformation;
import ctrip.android.hotel.model.model.HotelContinuePaymentCouponInformation;
import ctrip.android.hotel.model.model.HotelOrderNextStepInfo;
import ctrip.android.hotel.model.model.HotelTinyPrice;
import ctrip.android.hotel.model.model.PassToDefrayPriceInfo;
import ctrip.android.hotel.model.model.PaymentWayItem;
import ctrip.android.hotel.model.model.PreOrderOperationInfo;
import ctrip.android.hotel.model.model.ResponseHead;
import ctrip.android.hotel.model.model.TotalPrice;
import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

/**
 * The created order and how it is paid.
 */
public class HotelOrderCreateResponse extends CtripBusinessBean implements Cloneable {
    public HotelOrderCreateResponse() {
        // Domestic code; overseas orders answer under 15000301.
        super.realServiceCode = "17000301";
    }

    public String externalNo = "";
    public OrderPaymentInfo paymentInfo = new OrderPaymentInfo();
    public TotalPrice priceForPay = new TotalPrice();
    public int paymentSettingsBitMap = 0;
    public String payRequestId = "";
    public int paymentGuranteeIntegral = 0;
    public String lastGuranteeDay = "";
    public int subPayTypeBitMap = 0;
    public int payTypeBitMap = 0;
    /**
     * whitePaymentWayIDList and blackPaymentWayIDList hold PaymentWayItem.
     * HotelPaymentInfoSearchResponse uses the WhiteList and BlackList types instead, so lists from
     * one cannot be assigned to the other.
     */
    public ArrayList<PaymentWayItem> whitePaymentWayIDList = new ArrayList<>();
    public ArrayList<PaymentWayItem> blackPaymentWayIDList = new ArrayList<>();
    public String priceChangedPrompt = "";
    public ArrayList<BasicMessageInformation> cRORefInfoList = new ArrayList<>();
    public String recallBack = "";
    public HotelContinuePaymentCouponInformation continuePaymentCouponInfo = new HotelContinuePaymentCouponInformation();
    public ArrayList<CardNumSegmentItem> cardNumSegmentList = new ArrayList<>();
    public String merchantId = "";
    public String discountIdList = "";
    /**
     * A String here, whereas the order detail and payment info searches take a long orderId, so a
     * caller has to parse it before reusing it there. HotelOrderSubmitRequest.orderID is also a
     * String.
     */
    public String orderId = "";
    public String resultMessage = "";
    public int specialPaymentProcessFlag = 0;
    public PreOrderOperationInfo preOrderOperationInfo = new PreOrderOperationInfo();
    public ResponseHead head = new ResponseHead();
    public int resultCode = 0;
    public ArrayList<HotelBlackInformation> hotelBlackInfoList = new ArrayList<>();
    public HotelOrderNextStepInfo orderNextStepInfo = new HotelOrderNextStepInfo();
    public ConsumptionInfo priceDetail = new ConsumptionInfo();
    public ArrayList<HotelTinyPrice> roomPriceList = new ArrayList<>();
    public boolean isReturnLatestPageForError = false;
    public ArrayList<PassToDefrayPriceInfo> passToDefrayPriceInfoList = new ArrayList<>();
    /**
     * result is a boolean kept apart from resultCode, sOAResult, resultMessage and head. This bean
     * sets no relation between them, so each caller decides which one it checks.
     */
    public boolean result = false;
    public int orderOperateType = 0;
    public int sOAResult = 0;
    public int operateType = 0;
    public RebateInfoModel rebateInfoModel = new RebateInfoModel();
}
