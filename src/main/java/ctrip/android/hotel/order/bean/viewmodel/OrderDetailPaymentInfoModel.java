/*
 * Fills a payment view model for continuing payment of an existing hotel order from a
 * HotelContinuePaymentInformationModel and a pay context string. setHotelPaymentInfo first calls
 * clean, which runs the parent's clean and resets this class's own fields. It then copies amounts,
 * flags decoded from bit maps, guarantee and invoice data, and the allowed and blocked payment
 * ways into fields inherited from HotelPaymentInfoViewModel. Both methods are forwarded whole
 * through ASMUtils when it supplies an interface for their key and index.
 */
package ctrip.android.hotel.order.bean.viewmodel;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.model.HotelContinuePaymentCouponInformation;
import ctrip.android.hotel.model.model.HotelContinuePaymentInformationModel;
import ctrip.android.hotel.model.model.PaymentWayItem;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTinyPriceViewModel;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

/**
 * Description : 订单详情去支付数据
 */
public class OrderDetailPaymentInfoModel extends HotelPaymentInfoViewModel {
    public int mBuzTypeEnum;
    public int useEType;
    public int payType;
    public boolean mIsIntegralGuarantee;
    public String recall;
    public HotelContinuePaymentCouponInformation couponInfoModel;
    /**
     * Starts empty and is reset to empty by clean; setHotelPaymentInfo then copies discountIdList
     * as it comes.
     */
    public String mDiscountIdList = "";

    /**
     * originModel, its guaranteeInfoModel and both payment-way lists are dereferenced without
     * checks, so they must be non-null. invoiceInfoModel must also be non-null whenever the
     * invoice bit is set.
     */
    public void setHotelPaymentInfo(HotelContinuePaymentInformationModel originModel, String payContext) {
        if (ASMUtils.getInterface("0e87beb55aa11f493ff9ee97dd88bb0c", 1) != null) {
            ASMUtils.getInterface("0e87beb55aa11f493ff9ee97dd88bb0c", 1).accessFunc(1, new Object[]{originModel, payContext}, this);
            return;
        }
        clean();
        this.requestID = originModel.payRequestId;
        this.orderID = originModel.orderId;
        this.externalNo = originModel.externalNo;
        this.mainOrderPrice.price = originModel.amount;
        this.mainOrderPrice.currency = originModel.currency;
        // subOrderPrice gets a fresh object here, while mainOrderPrice is updated in place, so
        // mainOrderPrice must already exist from the parent.
        this.subOrderPrice = new HotelTinyPriceViewModel();
        this.subOrderPrice.price = originModel.displayAmount;
        this.subOrderPrice.currency = originModel.displayCurrency;
        this.subPayType = originModel.subPayType;
        // Wild card support is derived only from subPayType: 1 turns it on, and any other value
        // turns it off.
        this.isSupportWildCard = this.subPayType == 1;
        this.payRestrictEntityModel.payTypeList = originModel.payTypeBitMap;
        this.payRestrictEntityModel.subTypeList = originModel.subPayTypeBitMap;
        // Bit 2 of useEType sets the guarantee need. For example, useEType 3 gives 3 & 2 = 2, so
        // true; useEType 1 gives 0, so false.
        this.isNeedGurantee = (originModel.useEType & 2) == 2;
        // Bit 1 of the guarantee flag map marks an integral guarantee.
        this.mIsIntegralGuarantee = (originModel.guaranteeInfoModel.flagBitMap & 1) == 1;
        this.guaranteeMessage = originModel.guaranteeInfoModel.guranteeRemark;
        this.integralGuranteeValue = originModel.guaranteeInfoModel.payGuranteeIntegral;

        this.isNeedInvoice = false;
        // useItemFlagBitMap carries two flags: bit 1 for invoice and bit 2 for coupon. A value of
        // 3 turns both on, and 2 turns on only the coupon. The delivery fee is read only when the
        // invoice bit is set and is otherwise not touched here.
        this.isNeedInvoice = (originModel.useItemFlagBitMap & 1) == 1;
        if (this.isNeedInvoice) {
            this.invoiceDeliveryFee = originModel.invoiceInfoModel.invoiceDeliveryFee;
        }
        this.isUseConpon = (originModel.useItemFlagBitMap & 2) == 2;
        this.paymentTitle = originModel.title;
        this.paymentSubTitle = originModel.subTitle;
        this.lastGuranteeDay = originModel.creditCardLastDate;
        paymentSettingsBitMap = originModel.paySettingsBitMap;
        ArrayList<PaymentWayItem> list = new ArrayList<>();
        // Each allowed payment way is rebuilt as a new item holding only its ID, skipping null
        // entries and empty IDs. For example, entries null, "a" and "" yield one item "a".
        for (PaymentWayItem paymentWayItem : originModel.whitePaymentWayIDList) {
            if (null != paymentWayItem && !StringUtil.emptyOrNull(paymentWayItem.paymentWayID)) {
                PaymentWayItem item = new PaymentWayItem();
                item.paymentWayID = paymentWayItem.paymentWayID;
                list.add(item);
            }
        }
        this.payRestrictEntityModel.whitePaymentWayIDList = list;
        ArrayList<PaymentWayItem> blackList = new ArrayList<>();
        // Blocked payment ways are filtered and rebuilt the same way, into a separate list.
        for (PaymentWayItem paymentWayItem : originModel.blackPaymentWayIDList) {
            if (null != paymentWayItem && !StringUtil.emptyOrNull(paymentWayItem.paymentWayID)) {
                PaymentWayItem item = new PaymentWayItem();
                item.paymentWayID = paymentWayItem.paymentWayID;
                blackList.add(item);
            }
        }
        this.payRestrictEntityModel.blackPaymentWayIDList = blackList;
        // Bit 8 of the pay settings map turns on pre-authorization.
        this.isPreAuthorization = (originModel.paySettingsBitMap & 8) == 8;
        this.mBuzTypeEnum = originModel.busType;
        useEType = originModel.useEType;

        couponInfoModel = originModel.couponInfoModel;
        recall = originModel.recall;
        payType = originModel.payType;

        payTypeBitMap = originModel.payTypeBitMap;

        this.payContext = payContext;

        this.cardNumSegmentList = originModel.cardNumSegmentList;

        this.mDiscountIdList = originModel.discountIdList;
    }

    /**
     * Runs the parent's reset first, then sets this class's own fields to zero or empty values.
     * couponInfoModel gets a new empty object rather than null, so readers can use it before any
     * fill.
     */
    @Override
    public void clean() {
        if (ASMUtils.getInterface("0e87beb55aa11f493ff9ee97dd88bb0c", 2) != null) {
            ASMUtils.getInterface("0e87beb55aa11f493ff9ee97dd88bb0c", 2).accessFunc(2, new Object[0], this);
            return;
        }
        super.clean();
        this.mBuzTypeEnum = 0;
        payType = 0;
        useEType = 0;
        this.couponInfoModel = new HotelContinuePaymentCouponInformation();
        this.recall = "";
        this.mDiscountIdList = "";
    }
}
