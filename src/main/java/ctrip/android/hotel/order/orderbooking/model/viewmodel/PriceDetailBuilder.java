/*
 * Assembles the HotelPriceDetailDialog.RoomPriceModel shown in the booking price-detail dialog by
 * reading fee, pay, promotion and insurance state from one OrderBookingViewModel. build creates a
 * fresh model and runs a fixed sequence of fill steps, each copying one group of values onto it.
 * It then may replace taxDescriptionText for part-pay change orders through pickPayLabel. Several
 * steps look up a FeePair with getSpecifyFee(key) and leave their fields untouched when it is
 * null. Every method other than the constructor first asks ASMUtils for a handler under its own
 * index and, when one is returned, delegates the call to it and skips the local body.
 */
package ctrip.android.hotel.order.orderbooking.model.viewmodel;

import android.content.res.Resources;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.common.hoteldetail.HotelRoomInfoWrapper;
import ctrip.android.hotel.model.model.HotelPayTypeEnum;
import ctrip.android.hotel.model.model.ProtocolPayment;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.fee.FeePair;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.fee.OrderBookingFeeViewModel;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.fee.feeItem.TotalRoomFee;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.pricedetail.PriceDetailData;
import ctrip.android.hotel.order.view.HotelPriceDetailDialog;
import ctrip.android.hotel.storage.database.HotelDBUtils;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.base.component.CtripBaseApplication;

/**
 * 价格信息构造器
 */
public class PriceDetailBuilder {
    /**
     * Booking page state that every step reads from; assigned once by the constructor.
     */
    private final OrderBookingViewModel context;

    public PriceDetailBuilder(OrderBookingViewModel context) {
        this.context = context;
    }

    /**
     * Returns a new model on each call, so list fields such as promotions start from whatever the
     * model's constructor gives and are never shared between calls. The checkPrice argument is
     * read only by pickPayLabel.
     */
    public HotelPriceDetailDialog.RoomPriceModel build(PriceDetailData checkPrice) {
        if (ASMUtils.getInterface("9aae6df6c6986759253537f35c782cfa", 1) != null) {
            return (HotelPriceDetailDialog.RoomPriceModel) ASMUtils.getInterface("9aae6df6c6986759253537f35c782cfa", 1).accessFunc(1, new Object[]{checkPrice}, this);
        }
        final HotelPriceDetailDialog.RoomPriceModel roomPriceModel = new HotelPriceDetailDialog.RoomPriceModel();

        // fillBaseInfo has to run first: fillFireflyRedPacket reads the hasRedPacket flag it sets,
        // and the insurance steps overwrite its hasRefund and hasBonus only when their fee entry
        // exists.
        fillBaseInfo(roomPriceModel);
        fillTotalFee(roomPriceModel);
        fillRoomFee(roomPriceModel);
        fillTaxFee(roomPriceModel);
        fillDepositFee(roomPriceModel);
        fillGuaranteeFee(roomPriceModel);
        fillAdditionalOptions(roomPriceModel);
        fillPromotions(roomPriceModel);
        fillCancelInsurance(roomPriceModel);
        fillAccidentInsurance(roomPriceModel);
        fillInvoice(roomPriceModel);
        fillProtocolPayment(roomPriceModel);
        fillSpecialOffer(roomPriceModel);
        fillPriceRemark(roomPriceModel);
        fillFireflyRedPacket(roomPriceModel);

        // The label override applies only when part pay is supported on a change order. For prepay
        // (PP) it always picks one of the two strings, and for field pay (FG) only when the
        // booking is guaranteed. For any other pay type taxDescriptionText is left as the model
        // holds it.
        if (context.getPayModel().getIsSupportPartPay() && context.isChangeOrder()){
            final Resources res = CtripBaseApplication.getInstance().getResources();
            final HotelPayTypeEnum payTypeEnum = context.getPayModel().getHotelPayTypeEnum();
            if (HotelPayTypeEnum.PP == payTypeEnum){
                roomPriceModel.taxDescriptionText = pickPayLabel(checkPrice,
                        res.getString(906625431),
                        res.getString(906625100));
            } else if (HotelPayTypeEnum.FG == payTypeEnum && context.getPayModel().isGuarantee()) {
                roomPriceModel.taxDescriptionText = pickPayLabel(checkPrice,
                        res.getString(906625431),
                        res.getString(906625095));
            }
        }
        return roomPriceModel;
    }

    /**
     * Returns afterOrder when the first entry of the consumption footer price list is positive,
     * otherwise preOrder; for example a value of 0 gives preOrder and 1500 gives afterOrder.
     * Change orders read the copy inside checkPrice, other orders the booking's own consumption
     * model. build only calls this after isChangeOrder() has returned true. The price list must
     * hold at least one entry.
     */
    private String pickPayLabel(PriceDetailData checkPrice, String preOrder, String afterOrder) {
        if (ASMUtils.getInterface("9aae6df6c6986759253537f35c782cfa", 2) != null) {
            return (String) ASMUtils.getInterface("9aae6df6c6986759253537f35c782cfa", 2).accessFunc(2, new Object[]{checkPrice, preOrder, afterOrder}, this);
        }
        String payText = preOrder;
        if (this.context.isChangeOrder()) {
            if (checkPrice.getConsumptionInfoCopy().footer.priceList.get(0).price.priceValue > 0L) {
                payText = afterOrder;
            }
        } else if (this.context.getConsumptionModel().getConsumptionInfo().footer.priceList.get(0).price.priceValue > 0L) {
            payText = afterOrder;
        }
        return payText;
    }

    /**
     * 付款类型对应的type
     */
    public int getPayTypeCode() {
        if (ASMUtils.getInterface("9aae6df6c6986759253537f35c782cfa", 3) != null) {
            return (int) ASMUtils.getInterface("9aae6df6c6986759253537f35c782cfa", 3).accessFunc(3, new Object[0], this);
        }
        // The starting 3 is always replaced by one of the branches below. They are tested in
        // priority order, so a booking with both pre-authorization and credit stay open reports 5.
        int type = 3;
        if (context.getPayModel().getCreditPayPreAuthorizationViewModel() != null && context.getPayModel().getCreditPayPreAuthorizationViewModel().isOpen()) {
            type = 5; //代表 免扣款
        } else if (context.getPayModel().getCreditPayWithoutDepositViewModel().isOpen()) {
            type = 4; //代表 信用住
        } else if (context.getPayModel().isFieldPay()) {
            if (context.getPayModel().isGuarantee()) {// 担保
                type = 3;
            } else { // 现付
                type = 1;
            }
        } else if (context.getPayModel().isPrePay()) { // 预付
            type = 2;
        } else {
            // Reached when the pay model reports neither field pay nor prepay.
            type = 0; // 不确定
        }
        return type;
    }

    /**
     * 基础信息，不用构造直接返回的
     */
    private void fillBaseInfo(HotelPriceDetailDialog.RoomPriceModel roomPriceModel) {
        if (ASMUtils.getInterface("9aae6df6c6986759253537f35c782cfa", 4) != null) {
            ASMUtils.getInterface("9aae6df6c6986759253537f35c782cfa", 4).accessFunc(4, new Object[]{roomPriceModel}, this);
            return;
        }
        roomPriceModel.isOverseasOrder = context.isOverseasOrder();
        roomPriceModel.roomCount = context.getCheckInfoModel().getRoomQuantityInfoViewModel().getRoomQuantity();
        roomPriceModel.cashbackPoints = context.getBasicInfoModel().getCheckInDays();
        roomPriceModel.hasAdditionalFee = context.getFeeViewModel().isNeedShowTwoPrice();
        roomPriceModel.payType = context.getPayModel().getHotelPayTypeEnum();
        roomPriceModel.hasNightTotal = context.getFeeViewModel().isNeedShowTwoPrice();
        roomPriceModel.isGuarantee = context.getPayModel().isGuarantee();
        // hasRefund and hasBonus set here are provisional: the insurance steps overwrite them when
        // their fee entries exist, and hasBonus then takes hasInsurance instead of isOpen.
        roomPriceModel.hasRefund = context.getCancelInsuranceModel().isOpen;
        roomPriceModel.hasBonus = context.getAccidentInsuranceModel().isOpen;
        // hasRedPacket later decides whether fillFireflyRedPacket copies any red packet info.
        roomPriceModel.hasRedPacket = HotelUtils.isNewPriceDisplayStyle(context.isOverseasOrder());
    }
    private void fillTotalFee(HotelPriceDetailDialog.RoomPriceModel roomPriceModel) {
        if (ASMUtils.getInterface("9aae6df6c6986759253537f35c782cfa", 5) != null) {
            ASMUtils.getInterface("9aae6df6c6986759253537f35c782cfa", 5).accessFunc(5, new Object[]{roomPriceModel}, this);
            return;
        }
        final OrderBookingFeeViewModel feeViewModel = context.getFeeViewModel();
        final boolean needShowTwoPrice = context.getFeeViewModel().isNeedShowTwoPrice();
        // The first value of the order total pair is always copied. The second is copied only in
        // two-price display; otherwise totalNoCouponPrice keeps the model's default.
        roomPriceModel.totalPrice = feeViewModel.getOrderTotalFee().first;
        if (needShowTwoPrice) {
            roomPriceModel.totalNoCouponPrice = feeViewModel.getOrderTotalFee().second;
        }
    }

    private void fillRoomFee(HotelPriceDetailDialog.RoomPriceModel roomPriceModel) {
        if (ASMUtils.getInterface("9aae6df6c6986759253537f35c782cfa", 6) != null) {
            ASMUtils.getInterface("9aae6df6c6986759253537f35c782cfa", 6).accessFunc(6, new Object[]{roomPriceModel}, this);
            return;
        }
        final TotalRoomFee totalRoomFee = context.getFeeViewModel().getTotalRoomFee();
        boolean needShowTwoPrice = context.getFeeViewModel().isNeedShowTwoPrice();
        // Both calls pass the same display flag, so promotionPrice and bonusPrice come from the
        // first and second values of the room fee pair for that flag.
        roomPriceModel.promotionPrice = totalRoomFee.getFee(needShowTwoPrice).first;
        roomPriceModel.bonusPrice = totalRoomFee.getFee(needShowTwoPrice).second;
        roomPriceModel.dailyPriceList = totalRoomFee.getDailyFeeDetailList();
    }

    /**
     * 税费服务费
     */
    private void fillTaxFee(HotelPriceDetailDialog.RoomPriceModel roomPriceModel) {
        if (ASMUtils.getInterface("9aae6df6c6986759253537f35c782cfa", 7) != null) {
            ASMUtils.getInterface("9aae6df6c6986759253537f35c782cfa", 7).accessFunc(7, new Object[]{roomPriceModel}, this);
            return;
        }
        boolean needShowTwoPrice = context.getFeeViewModel().isNeedShowTwoPrice();

        // Only the first value of the tax fee pair is used; the second is ignored.
        roomPriceModel.basePrice = context.getFeeViewModel().getTaxFee().getFee(needShowTwoPrice).first;

        roomPriceModel.taxAndService = context.getFeeViewModel().getTaxFee().getTaxAndServiceInformation();
    }

    private void fillDepositFee(HotelPriceDetailDialog.RoomPriceModel roomPriceModel) {
        if (ASMUtils.getInterface("9aae6df6c6986759253537f35c782cfa", 8) != null) {
            ASMUtils.getInterface("9aae6df6c6986759253537f35c782cfa", 8).accessFunc(8, new Object[]{roomPriceModel}, this);
            return;
        }
        boolean needShowTwoPrice = context.getFeeViewModel().isNeedShowTwoPrice();
        // Deposit pair mapping: first goes to totalPriceOverride, second to bonusPriceInfo.
        roomPriceModel.totalPriceOverride = context.getFeeViewModel().getDepositFee().getFee(needShowTwoPrice).first;
        roomPriceModel.bonusPriceInfo = context.getFeeViewModel().getDepositFee().getFee(needShowTwoPrice).second;
    }
    private void fillGuaranteeFee(HotelPriceDetailDialog.RoomPriceModel roomPriceModel) {
        if (ASMUtils.getInterface("9aae6df6c6986759253537f35c782cfa", 9) != null) {
            ASMUtils.getInterface("9aae6df6c6986759253537f35c782cfa", 9).accessFunc(9, new Object[]{roomPriceModel}, this);
            return;
        }
        final boolean needShowTwoPrice = context.getFeeViewModel().isNeedShowTwoPrice();
        final FeePair specifyFee = context.getPayModel().getGuaranteeViewModel().getGuaranteeFee().getFee(needShowTwoPrice);
        // A null guarantee pair leaves depositPrice, refundPrice and insurancePrice untouched.
        // When it is present, depositPrice and insurancePrice both receive its first value.
        if (specifyFee != null) {
            roomPriceModel.depositPrice = specifyFee.first;
            roomPriceModel.refundPrice = specifyFee.second;
            roomPriceModel.insurancePrice = specifyFee.first;
        }
    }

    /**
     * 优惠券
     * 返现
     * 立减
     * 积分和海外积分
     */
    private void fillPromotions(HotelPriceDetailDialog.RoomPriceModel roomPriceModel) {
        if (ASMUtils.getInterface("9aae6df6c6986759253537f35c782cfa", 10) != null) {
            ASMUtils.getInterface("9aae6df6c6986759253537f35c782cfa", 10).accessFunc(10, new Object[]{roomPriceModel}, this);
            return;
        }
        // The whole promotion group is filled only when the fee view model has an entry under this
        // key; otherwise the coupon, promotion and deduction fields keep their defaults.
        if (context.getFeeViewModel().getSpecifyFee("PromotionsViewModel") != null) {
            final PromotionsViewModel promotionVieModel = context.getPromotionsModel();
            roomPriceModel.couponInfo = promotionVieModel.couponsViewModel().selectCouponItem;
            roomPriceModel.giftPrice = promotionVieModel.usedCouponAmount();
            // giftCouponPrice is set only for a positive used-coupon amount together with a
            // straight-back activity; an amount of 0 leaves it unset even when the activity
            // exists.
            if (promotionVieModel.hasStraightBackActivity() && promotionVieModel.usedCouponAmount().priceValue > 0L) {
                roomPriceModel.giftCouponPrice = promotionVieModel.usedCouponAmount();
            }
            // Appends to the model's list rather than replacing it; build supplies a fresh model,
            // so entries are not doubled across calls.
            roomPriceModel.promotions.addAll(promotionVieModel.getImmediatePromotionList());
            roomPriceModel.specialPromotion = promotionVieModel.getSpecialPromotion();
            roomPriceModel.secondPromotion = promotionVieModel.getPrimeBenefit();
            roomPriceModel.mileageInfo = promotionVieModel.getMileageInfo();

            // In two-price display deductPriceInfo holds the reward in its own currency and
            // deductPriceAlt holds the CNY amount labelled RMB. Otherwise deductPriceInfo holds
            // the CNY amount and deductPriceAlt is left alone. Values are written into existing
            // objects, so deductPriceInfo, deductPriceAlt and their price fields must already be
            // non-null.
            if (context.getFeeViewModel().isNeedShowTwoPrice()) {
                roomPriceModel.deductPriceInfo.price.priceValue = (promotionVieModel.getSelectedRoomRewardEntity()).amount.priceValue;
                roomPriceModel.deductPriceInfo.currency = (promotionVieModel.getSelectedRoomRewardEntity()).currencyCode;

                roomPriceModel.deductPriceAlt.price.priceValue = (promotionVieModel.getSelectedRoomRewardEntity()).cNYAmount.priceValue;
                roomPriceModel.deductPriceAlt.currency = "RMB";
            } else {
                roomPriceModel.deductPriceInfo.price.priceValue = (promotionVieModel.getSelectedRoomRewardEntity()).cNYAmount.priceValue;
                roomPriceModel.deductPriceInfo.currency = "RMB";
            }
        }
    }
    private void fillAdditionalOptions(HotelPriceDetailDialog.RoomPriceModel roomPriceModel){
        if (ASMUtils.getInterface("9aae6df6c6986759253537f35c782cfa", 11) != null) {
            ASMUtils.getInterface("9aae6df6c6986759253537f35c782cfa", 11).accessFunc(11, new Object[]{roomPriceModel}, this);
            return;
        }
        // Filled only when an AdditionalOption fee entry exists; roomPrice takes its first value
        // and dailyPriceTotal its second.
        final FeePair specifyFee = context.getFeeViewModel().getSpecifyFee("AdditionalOption");
        if (specifyFee != null) {
            roomPriceModel.hasBreakfast = context.hasSelectedOption();
            roomPriceModel.roomPrice = specifyFee.first;
            roomPriceModel.dailyPriceTotal = specifyFee.second;
            roomPriceModel.optionInfo =  context.getOptionInfo();
        }
    }

    private void fillInvoice(HotelPriceDetailDialog.RoomPriceModel roomPriceModel){
        if (ASMUtils.getInterface("9aae6df6c6986759253537f35c782cfa", 12) != null) {
            ASMUtils.getInterface("9aae6df6c6986759253537f35c782cfa", 12).accessFunc(12, new Object[]{roomPriceModel}, this);
            return;
        }
        final FeePair specifyFee = context.getFeeViewModel().getSpecifyFee("InvoiceFee");
        // Invoice fields are set only when an InvoiceFee entry exists; otherwise hasDeposit and
        // extraPrice keep their defaults.
        if (specifyFee != null) {
            roomPriceModel.hasDeposit = context.hasValidPrice();
            roomPriceModel.extraPrice = context.getInvoiceModel().hotelTinyPriceViewModel;
        }
    }

    private void fillCancelInsurance(HotelPriceDetailDialog.RoomPriceModel roomPriceModel){
        if (ASMUtils.getInterface("9aae6df6c6986759253537f35c782cfa", 13) != null) {
            ASMUtils.getInterface("9aae6df6c6986759253537f35c782cfa", 13).accessFunc(13, new Object[]{roomPriceModel}, this);
            return;
        }
        final FeePair matchingDiscountFee = context.getFeeViewModel().getSpecifyFee("cancelInsurance");

        // Set only when the entry exists. Unlike most steps, this pair maps second to pointsPrice
        // and first to pointsPriceAlt.
        if (matchingDiscountFee != null) {
            roomPriceModel.hasRefund = context.getCancelInsuranceModel().isOpen;
            roomPriceModel.pointsPrice = matchingDiscountFee.second;
            roomPriceModel.pointsPriceAlt = matchingDiscountFee.first;
            roomPriceModel.insuranceNote = context.getCancelInsuranceModel().cancelInsuranceModel.insuranceTypeTitle;
        }
    }

    private void fillAccidentInsurance(HotelPriceDetailDialog.RoomPriceModel roomPriceModel){
        if (ASMUtils.getInterface("9aae6df6c6986759253537f35c782cfa", 14) != null) {
            ASMUtils.getInterface("9aae6df6c6986759253537f35c782cfa", 14).accessFunc(14, new Object[]{roomPriceModel}, this);
            return;
        }
        final FeePair matchingDiscountFee = context.getFeeViewModel().getSpecifyFee("accidentInsurance");

        // Set only when the entry exists. accidentPrice takes the pair's second value and
        // accidentPriceInfo its first.
        if (matchingDiscountFee != null) {
            roomPriceModel.hasDeduct = context.getAccidentInsuranceModel().isOpen;
            roomPriceModel.hasBonus = context.getAccidentInsuranceModel().hasInsurance;
            roomPriceModel.accidentInsuranceInfo = context.getAccidentInsuranceModel();
            roomPriceModel.accidentPrice = matchingDiscountFee.second;
            roomPriceModel.accidentPriceInfo = matchingDiscountFee.first;
            roomPriceModel.giftNote = context.getAccidentInsuranceModel().insuranceTitleSelected;
        }
    }

    private void fillProtocolPayment(HotelPriceDetailDialog.RoomPriceModel roomPriceModel){
        if (ASMUtils.getInterface("9aae6df6c6986759253537f35c782cfa", 15) != null) {
            ASMUtils.getInterface("9aae6df6c6986759253537f35c782cfa", 15).accessFunc(15, new Object[]{roomPriceModel}, this);
            return;
        }
        // 协议支付
        roomPriceModel.protocolPayment = new ProtocolPayment();
        // A new ProtocolPayment is attached above regardless, so protocolPayment is non-null even
        // when the pay model has none; in that case switchOn and type keep the ProtocolPayment
        // defaults.
        if (null != context && null != context.getPayModel().getProtocolPayment()) {
            roomPriceModel.protocolPayment.switchOn = context.getPayModel().getProtocolPayment().isOpen();
            roomPriceModel.protocolPayment.type = context.getPayModel().getProtocolPayment().getSpecialPaymentType();
        }
    }
    private void fillSpecialOffer(HotelPriceDetailDialog.RoomPriceModel roomPriceModel){
        if (ASMUtils.getInterface("9aae6df6c6986759253537f35c782cfa", 16) != null) {
            ASMUtils.getInterface("9aae6df6c6986759253537f35c782cfa", 16).accessFunc(16, new Object[]{roomPriceModel}, this);
            return;
        }
        final HotelRoomInfoWrapper selectedRoomModel = context.getBasicInfoModel().getSelectedRoomModel();
        // footerNote is set only for a new order whose selected room has payType 0 and subPayType
        // 2. In every other case, including a missing room or room info, it is left unchanged.
        if (selectedRoomModel != null && selectedRoomModel.getRoomInfo() != null
                && selectedRoomModel.getRoomInfo().payType == 0
                && selectedRoomModel.getRoomInfo().subPayType == 2
                && context.isNewOrder())
            roomPriceModel.footerNote =
                    HotelDBUtils.getRemarkSpecialOfferByID(
                            152022, true);
    }

    private void fillPriceRemark(HotelPriceDetailDialog.RoomPriceModel roomPriceModel){
        if (ASMUtils.getInterface("9aae6df6c6986759253537f35c782cfa", 17) != null) {
            ASMUtils.getInterface("9aae6df6c6986759253537f35c782cfa", 17).accessFunc(17, new Object[]{roomPriceModel}, this);
            return;
        }
        // Copies the fee view model's price remark as is, a null value included.
        roomPriceModel.subtitleNote = context.getFeeViewModel().getPriceRemark();
    }

    private void fillFireflyRedPacket(HotelPriceDetailDialog.RoomPriceModel roomPriceModel){
        if (ASMUtils.getInterface("9aae6df6c6986759253537f35c782cfa", 18) != null) {
            ASMUtils.getInterface("9aae6df6c6986759253537f35c782cfa", 18).accessFunc(18, new Object[]{roomPriceModel}, this);
            return;
        }
        // Relies on hasRedPacket from fillBaseInfo, so this step must stay after it in build; when
        // the flag is false, redPacketInfo stays unset.
        if (roomPriceModel.hasRedPacket) {
            roomPriceModel.redPacketInfo = context.getPromotionsModel().getFireflyRedPacketInfo();
        }
    }
}
