/*
 * Holds the payment settings of a hotel order booking as public fields that other code fills and
 * reads. It also turns a TotalPrice into one or two display prices and checks whether
 * payBusinessType is 1. Each method first asks ASMUtils for a handler under this class key and its
 * own index. When one exists, the call goes to it and the method body is skipped.
 */
package ctrip.android.hotel.order.orderbooking.model.viewmodel.payinfo;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.model.CardNumSegmentItem;
import ctrip.android.hotel.model.model.HotelContinuePaymentCouponInformation;
import ctrip.android.hotel.model.model.TotalPrice;
import ctrip.android.hotel.order.bean.viewmodel.HotelOrderAdditionalDetailInfoModel;
import ctrip.android.hotel.viewmodel.PayRestrictModel;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTinyPriceViewModel;
import ctrip.business.ViewModel;
import ctrip.business.handle.PriceType;
import ctrip.business.pay.bus.model.InsuranceInfoModel;

import java.util.ArrayList;

public class PaymentInfoViewModel extends ViewModel {
    public String checkInDate = "";
    public String checkOutDate = "";
    public boolean isUseCoupon;
    public int businessType;
    public long orderID;
    public String checkInDays = "";
    public String roomQuantity = "";
    public int hotelType;
    public HotelOrderAdditionalDetailInfoModel payDetailInfoModel = new HotelOrderAdditionalDetailInfoModel();
    /**
     * Starts at 0. isContinuePayBusinessType reports true only when this holds 1.
     */
    public int payBusinessType = 0;
    public String externalNo = "";
    public boolean isIntegralGuarantee;
    public String guaranteeMessage = "";
    public HotelTinyPriceViewModel mainOrderPrice = new HotelTinyPriceViewModel();
    public HotelTinyPriceViewModel mainClientOrderPrice = new HotelTinyPriceViewModel();
    /**
     * 没有为null
     */
    public HotelTinyPriceViewModel subOrderPrice = null;
    public boolean isNeedGuarantee;
    public String paymentTitle = "";
    public String paymentSubTitle = "";
    public String payContext = "";
    public int subPayType = 0;
    public String requestID = "";
    public int integralGuaranteeValue = 0;
    public String lastGuaranteeDay = "";
    public boolean isPreAuthorization = false;
    public int payTypeBitMap = 0;
    public PriceType invoiceDeliveryFee = new PriceType();
    public boolean isNeedInvoice;
    public int paymentSettingsBitMap = 0;
    public PayRestrictModel payRestrictEntityModel = new PayRestrictModel();
    public String recallType = "";
    public int payAction;
    public int subPayTypeBitMap;
    public int controlBitMap = 0;
    public boolean isSupportWildCard;
    public HotelContinuePaymentCouponInformation mBaseCouponInfoModel = new HotelContinuePaymentCouponInformation();
    public ArrayList<CardNumSegmentItem> cardNumSegmentList = new ArrayList<>();
    public boolean isCanCrashNoGuarantee = false;
    public boolean isCanInvoiceAfterPay = false;
    public String subOrderID = "";
    public String paymentInspire = "";
    public boolean isCreditPreGuarantee = false;
    public ArrayList<InsuranceInfoModel> mInsuranceInfoModel = new ArrayList<>();
    public String merchantID = "";
    public String protocolPayTitile = "";
    public String protocolPaySubtitle = "";
    public String protocolPayDesc = "";
    public int protocolPayType = 0;
    public boolean protocolCanPay;
    public String discountIDList = "";

    public void setRealPriceForPayment(TotalPrice price) {
        // Index 2 routes this method to a registered ASMUtils handler, if any, with the price as
        // its only argument.
        if (ASMUtils.getInterface("04c4ad739e2ecc89e8eb5db7ef208bd8", 2) != null) {
            ASMUtils.getInterface("04c4ad739e2ecc89e8eb5db7ef208bd8", 2).accessFunc(2, new Object[]{price}, this);
            return;
        }

        // Both prices are reset first, so a null price or a one-price total leaves no second price
        // from an earlier call.
        mainOrderPrice = new HotelTinyPriceViewModel();
        subOrderPrice = null;
        if (price == null) {
            return;
        }

        // A positive local amount gives two prices. For example, amount 500 with currecyCode X
        // makes main show 500 in X and sub show cNYAmount in RMB. A null or zero amount leaves sub
        // null and main shows cNYAmount in RMB.
        if (price.amount != null && price.amount.priceValue > 0) {
            // 需要显示两个价格的
            mainOrderPrice.price.priceValue = price.amount.priceValue; // 订单本地金额
            mainOrderPrice.currency = price.currecyCode;

            subOrderPrice = new HotelTinyPriceViewModel();
            subOrderPrice.price.priceValue = price.cNYAmount.priceValue; // 订单人民币金额
            subOrderPrice.currency = "RMB";
        } else {
            // 只显示一个价格
            mainOrderPrice.price.priceValue = price.cNYAmount.priceValue; // 订单人民币金额
            mainOrderPrice.currency = "RMB";
        }
    }

    public boolean isContinuePayBusinessType() {
        if (ASMUtils.getInterface("04c4ad739e2ecc89e8eb5db7ef208bd8", 1) != null) {
            return (boolean) ASMUtils.getInterface("04c4ad739e2ecc89e8eb5db7ef208bd8", 1).accessFunc(1, new Object[0], this);
        }
        // Any value other than 1, including the default 0, returns false.
        if (payBusinessType == 1) {
            return true;
        }
        return false;
    }
}
