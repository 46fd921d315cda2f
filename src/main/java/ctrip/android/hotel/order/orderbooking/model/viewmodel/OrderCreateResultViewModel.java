/*
 * Flattens an order's creation result, or its payment-completion result, into fields that screens
 * read: repeat-order, room-full and blacklist state, the rebate kind with its remark and price,
 * text remarks and a pay-on-arrival flag. handleOrderCreateResponse calls clean() first, but
 * setResultInfo does not. Fields a path leaves untouched keep earlier values, so a reused instance
 * can mix the two sources.
 */
package ctrip.android.hotel.order.orderbooking.model.viewmodel;

import ctrip.android.hotel.model.HotelOrderCreateResponse;
import ctrip.android.hotel.model.model.HotelBlackInformation;
import ctrip.android.hotel.model.model.HotelPaymentCompleteRebateInformation;
import ctrip.android.hotel.order.bean.viewmodel.HotelContinuePaymentInfoModel;
import ctrip.android.hotel.order.orderfill.util.OrderFillRemarkUtil;
import ctrip.business.ViewModel;
import ctrip.business.handle.PriceType;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

public class OrderCreateResultViewModel extends ViewModel {

    /**
     * Chosen from the operate-type bitmap and the rebate subtitle: bit 2 gives
     * MessageAndButtonRebate, a subtitle alone gives OnlyMessageRebate, and neither gives
     * NoneRebate.
     */
    public enum HotelRebateType {
        NoneRebate,
        OnlyMessageRebate,
        MessageAndButtonRebate
    }

    private long orderId = 0;
    public String resultMessage = "";

    public String proxyRemark         = "";//代理人备注
    //礼品卡
    public boolean isUseGiftCard      = false;//是否使用礼品卡
    //返场
    public HotelRebateType rebateType = HotelRebateType.NoneRebate;
    public String rebateRemark        = "";
    public PriceType rebatePrice      = new PriceType();
    public boolean isCanComment       = false;
    public String rebateToastRemark   = "";
    //会员权益
    public String vendorMemberRemark  = "";
    //到付
    public boolean isCanPrePay        = false;
    public String prePayRemark          = "";
    //担保解冻备注
    public String guaranteeThawRemark = "";
    //半返券
    public String halfOffCouponRemark = "";
    //订单签约备注
    public String orderSignRemark = "";
    //订单确认时间
    public String orderConfirmDeadLine = "";
    //订单可取消时间
    public String orderCacelAbleDeadLine = "";
    // 黑名单拦截
    private boolean hasBlackInfo = false;
    /**
     * Read only while hasBlackInfo is true. A later create response without result code 2 clears
     * that flag but leaves this list in place.
     */
    private ArrayList<HotelBlackInformation> blackInfoList  = new ArrayList<>();
    private boolean repeatedOrder = false;
    //满房
    private boolean alreadyFull = false;
    private String noVacancyRoomLeftTip = "";
    /**
     * Copied only by handleOrderCreateResponse, so it stays 0 until then; setResultInfo never
     * touches it.
     */
    private int specialPaymentProcessFlag;

    /**
     * Resets only repeatedOrder, alreadyFull and noVacancyRoomLeftTip. Every other field keeps its
     * value until a handler overwrites it.
     */
    @Override
    public void clean() {
        repeatedOrder = false;
        alreadyFull = false;
        noVacancyRoomLeftTip = "";
    }

    public boolean isAlreadyFull() {
        return alreadyFull;
    }

    /**
     * Writes the normalized value back into the field as well as returning it.
     */
    public String getNoVacancyRoomLeftTip() {
        if(StringUtil.emptyOrNull(noVacancyRoomLeftTip))
            noVacancyRoomLeftTip = "";
        return noVacancyRoomLeftTip;
    }

    public boolean isRepeatedOrder() {
        return repeatedOrder;
    }

    public void setIsRepeatedOrder(boolean isRepeatedOrder) {
        this.repeatedOrder = isRepeatedOrder;
    }

    /**
     * True only when the latest create response had result code 2 and at least one of its entries
     * has blackType 1.
     */
    boolean isBlackListed() {
        return containsBlackType();
    }

    public long getOrderId() {
        return this.orderId;
    }

    void setOrderId(long Id) {
        this.orderId = Id;
    }

    /**
     * Branches on resultCode: 3 marks a repeated order, 309 marks the room full and keeps the
     * message as the tip, and 2 stores the blacklist entries; every other field is set for any
     * code.
     */
    public void handleOrderCreateResponse(HotelOrderCreateResponse response) {
        // Must run first because the branches below only ever set these flags to true, so values
        // from a previous response would otherwise survive.
        clean();
        this.repeatedOrder = false;
        if (response.resultCode == 3) {
            this.repeatedOrder = true;
        } else if (response.resultCode == 309) {
            this.alreadyFull = true;
            noVacancyRoomLeftTip = response.resultMessage;
            this.setOrderId(StringUtil.toLong(response.orderId));
        }

        this.hasBlackInfo = false;
        if (response.resultCode == 2) {
            this.hasBlackInfo = true;
            this.blackInfoList = response.hotelBlackInfoList;
        }
        // Runs for every code, so orderId always ends up as response.orderId converted through
        // StringUtil.toLong.
        this.orderId = StringUtil.toLong(response.orderId);
        this.resultMessage = response.resultMessage;
        
        //返场
        if (((response.operateType & 2) == 2) ||
                !StringUtil.emptyOrNull(response.rebateInfoModel.subTitle)) {
            if ((response.operateType & 2) == 2) {
                this.rebateType = HotelRebateType.MessageAndButtonRebate;
            } else {
                this.rebateType = HotelRebateType.OnlyMessageRebate;
            }
            this.rebateRemark = response.rebateInfoModel.subTitle;
            this.isCanComment = ((response.operateType & 1) == 1) ? true : false;
        } else {
            this.rebateType = HotelRebateType.NoneRebate;
            this.rebateRemark = "";
            this.isCanComment = false;
            this.rebatePrice = new PriceType();
        }

        // All nine remarks come from the same cRORefInfoList, each picked by the integer 1 to 9
        // passed to OrderFillRemarkUtil.getRemark.
        this.proxyRemark = OrderFillRemarkUtil.getRemark(response.cRORefInfoList, 1);
        this.vendorMemberRemark = OrderFillRemarkUtil.getRemark(response.cRORefInfoList, 2);
        this.rebateToastRemark = OrderFillRemarkUtil.getRemark(response.cRORefInfoList, 3);
        this.prePayRemark = OrderFillRemarkUtil.getRemark(response.cRORefInfoList, 4);
        // Can only set the flag to true: a bitmap of 0x13 has bit 0x10 and sets it, while 0x0F
        // leaves it unchanged, and clean() never clears it.
        if ((response.paymentSettingsBitMap & 0x10) == 16) {//是否支持到付
            this.isCanPrePay = true;
        }
        this.guaranteeThawRemark = OrderFillRemarkUtil.getRemark(response.cRORefInfoList, 5);
        this.halfOffCouponRemark = OrderFillRemarkUtil.getRemark(response.cRORefInfoList, 6);
        this.orderConfirmDeadLine = OrderFillRemarkUtil.getRemark(response.cRORefInfoList, 7);
        this.orderCacelAbleDeadLine = OrderFillRemarkUtil.getRemark(response.cRORefInfoList, 8);
        this.orderSignRemark = OrderFillRemarkUtil.getRemark(response.cRORefInfoList, 9);
        this.specialPaymentProcessFlag = response.specialPaymentProcessFlag;
    }

    int getSpecialPaymentProcessFlag() {
        return specialPaymentProcessFlag;
    }

    /**
     * Fills the model from a continue-payment result without calling clean(). The repeat, full,
     * blacklist, half-off coupon, signing remark and special-payment fields keep their earlier
     * values.
     */
    public void setResultInfo(HotelContinuePaymentInfoModel hotelContinuePaymentInfoModel) {
        int operateTypeBitMap = hotelContinuePaymentInfoModel.mPaymentCompleteInfoModel.operateTypeBitMap;
        HotelPaymentCompleteRebateInformation rebateInformationModel = hotelContinuePaymentInfoModel.mPaymentCompleteInfoModel.mRebateInformationModel;
        this.orderId = hotelContinuePaymentInfoModel.mPayInfoViewModel.orderID;
        this.resultMessage = hotelContinuePaymentInfoModel.mPaymentCompleteInfoModel.resultMessage;

        // Uses the same rebate rules as the create path, but when a rebate applies the price here
        // comes from backAmount.
        if (((operateTypeBitMap & 2) == 2) ||
                !StringUtil.emptyOrNull(rebateInformationModel.subTitle)) {
            if ((operateTypeBitMap & 2) == 2) {
                this.rebateType = HotelRebateType.MessageAndButtonRebate;
            } else {
                this.rebateType = HotelRebateType.OnlyMessageRebate;
            }
            this.rebateRemark = rebateInformationModel.subTitle;
            this.isCanComment = ((operateTypeBitMap & 1) == 1) ? true : false;
            this.rebatePrice = rebateInformationModel.backAmount;
        } else {
            this.rebateType = HotelRebateType.NoneRebate;
            this.rebateRemark = "";
            this.isCanComment = false;
            this.rebatePrice = new PriceType();
        }

        this.proxyRemark = hotelContinuePaymentInfoModel.mPaymentCompleteInfoModel.proxyRemark;
        this.vendorMemberRemark = hotelContinuePaymentInfoModel.mPaymentCompleteInfoModel.vendorMemberRemark;
        this.rebateToastRemark = hotelContinuePaymentInfoModel.mPaymentCompleteInfoModel.mRebateInformationModel.notRebateMessage;

        if ((hotelContinuePaymentInfoModel.mPayInfoViewModel.paymentSettingsBitMap & 0x10) == 16) {//是否支持到付
            this.isCanPrePay = true;
        }
        this.guaranteeThawRemark = hotelContinuePaymentInfoModel.mPaymentCompleteInfoModel.guaranteeThawRemark;
        this.orderConfirmDeadLine = hotelContinuePaymentInfoModel.mPaymentCompleteInfoModel.orderConfirmDeadLine;
        this.orderCacelAbleDeadLine = hotelContinuePaymentInfoModel.mPaymentCompleteInfoModel.orderCacelAbleDeadLine;
    }
    

    /**
     * Scans every entry even after a match; when hasBlackInfo is false or the list is empty, it
     * returns false.
     */
    private boolean containsBlackType() {
        boolean existBlack = false;
        if (this.hasBlackInfo) {
            for (HotelBlackInformation info : blackInfoList) {
                switch (info.blackType) {
                    case 1:
                        existBlack = true;
                        break;
                }
            }
        }
        return existBlack;
    }
}
