package ctrip.android.hotel.order.view.fill;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import com.hotfix.patchdispatcher.ASMUtils;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.basebusiness.ui.CtripEditableInfoBar;
import ctrip.android.hotel.bus.HotelArriveTimeCallBack;
import ctrip.android.hotel.common.SharedUtils;
import ctrip.android.hotel.common.hoteldetail.HotelRoomInfoWrapper;
import ctrip.android.hotel.model.model.HotelPayTypeEnum;
import ctrip.android.hotel.model.model.HotelTinyPrice;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.bean.BaseHotelOrderCacheBean;
import ctrip.android.hotel.order.bean.ModifyOrderCacheBean;
import ctrip.android.hotel.order.bean.viewmodel.HotelRoomGuranteeViewModel;
import ctrip.android.hotel.order.helper.HotelOrderFillHelper;
import ctrip.android.hotel.order.orderfill.sender.BookingCheckSender;
import ctrip.android.hotel.order.view.fill.info.BaseFillSection;
import ctrip.android.hotel.order.view.fill.passenger.PassengerFillController;
import ctrip.android.hotel.order.view.insurance.TravelInsuranceView;
import ctrip.android.hotel.order.view.ticket.option.TicketOptionView;
import ctrip.android.hotel.order.widget.OrderBottomSubmitView;
import ctrip.android.hotel.order.widget.RewardSelectorFragmentPopup;
import ctrip.android.hotel.storage.histroyrecord.userrecord.HotelContactRecordUtil;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.view.common.widget.CtripContactPhoneInforBar;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTinyPriceViewModel;
import ctrip.android.hotel.viewmodel.utils.HotelUtil;
import ctrip.base.component.dialog.CtripCustomerFragmentCallBack;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.base.component.dialog.CtripSingleDialogFragmentCallBack;
import ctrip.base.ui.loadinglayout.CtripLoadingLayout;
import ctrip.business.handle.PriceType;
import ctrip.business.login.CtripLoginManager;
import ctrip.business.sotp.CtripBussinessExchangeModel;
import ctrip.business.sotp.CtripServerManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HotelOrderFragmentV2 extends HotelOrderBaseFragment implements View.OnClickListener, HotelArriveTimeCallBack,
RewardSelectorFragmentPopup.OrderServiceCallback, CtripCustomerFragmentCallBack, CtripHandleDialogFragmentEvent, CtripSingleDialogFragmentCallBack {
    private OrderFillHelper contentHelper;
    // 订单提交Submitter
    private HotelOrderSubmitter guestInfoHelper;
    // 机票选项view
    private TicketOptionView bookingStatusHelper;
    // 旅意险
    private TravelInsuranceView couponController;
    private InvoiceController invoiceController;
    private OrderFillDialogHelper dialogManager;
    private OrderFillSectionHelper sectionHelper;
    // 填写项的配置管理
    private HotelOrderItemConfigurationBuilder itemConfigBuilder;
    private PassengerFillController broadcastRegistrar;
    private HotelContactRecordUtil contactRecordUtil;
    private HotelRoomInfoWrapper roomInfoWrapper;
    public boolean mIsWiseHotel;
    // 选中的到店时间索引
    private int arriveTimeIndex;
    // 联系人手机号码
    private CtripContactPhoneInforBar contactPhoneBar;
    // 提交View
    private OrderBottomSubmitView submitView;
    private CtripEditableInfoBar emailInfoBar;
    private CtripLoadingLayout loadingLayout;
    //底层View
    private View containerView;
    //到店时间
    private ArrayList<String> arrivalTimeTexts = new ArrayList<>();
    //到店时间简单描述
    private ArrayList<String> stringList = new ArrayList<>();
    private boolean flagShown;
    private boolean hasPendingCheck;
    private boolean bookCheckDone;
    /** 国内：false，海外：true */
    private boolean isOversea;
    // 续预订
    public boolean mIsContinueBook;
    private boolean isCouponApplied2;
    public HotelRewardApplier mHotelBuyTenFreeOneHolder;
    /** 点击事件 **/
    private View.OnClickListener clickListener;

    private interface ItemCallback {
        void onItemSelected(BaseFillSection item);
    }

    public HotelTinyPrice handleBuyTenFreeOneTotalPrice(HotelTinyPrice originTotalPrice, BaseHotelOrderCacheBean cacheBean, boolean msubmit) {
        // When ASMUtils returns an interface for this method index, its accessFunc result replaces
        // this whole body. Booleans are passed to it as a Byte, 1 for true and 0 for false. Every
        // method below opens with the same check under its own index.
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 102) != null) {
            return (HotelTinyPrice) ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 102).accessFunc(102, new Object[]{originTotalPrice, cacheBean, new Byte(msubmit ? (byte) 1 : (byte) 0)}, this);
        }
        // Modified orders never take the buy-ten reward. The price passes through untouched and
        // applyReward is not called.
        if (mHotelType == HotelOrderItemConfigurationBuilder.HotelType.MODIFY)
            return originTotalPrice;

        // This runs before the PP check, so the reward amounts in expensesViewModel are refreshed
        // even when the price is returned unchanged below.
        mHotelBuyTenFreeOneHolder.applyReward(mOrderCacheBean, mOrderCacheBean.isDisplayPrice);

        HotelTinyPriceViewModel rewardMoneyUsdPrice = cacheBean.expensesViewModel.hotelRewardAmount;
        HotelTinyPriceViewModel rewardMoneyCnyPrice = cacheBean.expensesViewModel.hotelRewardCNYAmount;

        //非pp 不抵扣买十免一
        if (cacheBean.payType != HotelPayTypeEnum.PP) {
            return originTotalPrice;
        }

        // On submit the deduction uses hotelRewardAmount, and for display it uses
        // hotelRewardCNYAmount. A zero reward still builds a copy. A negative reward or a null
        // view model returns the original.
        if (msubmit && rewardMoneyUsdPrice != null && rewardMoneyUsdPrice.price.priceValue >= 0L) {
            // 购十送一的抵扣
            HotelTinyPrice mOrderTotalPrice = new HotelTinyPrice();
            PriceType priceType = new PriceType();
            priceType.priceValue = originTotalPrice.price.priceValue;
            mOrderTotalPrice.price = priceType;
            mOrderTotalPrice.exchange = originTotalPrice.exchange;
            mOrderTotalPrice.currency = originTotalPrice.currency;

            PriceType rewardPriceType = new PriceType();
            rewardPriceType.priceValue = rewardMoneyUsdPrice.price.priceValue;
            mOrderTotalPrice.price.priceValue -= rewardPriceType.priceValue;

            // isPromotionEnabled is true only when the reward brings the total to exactly zero.
            // The display branch below never touches this flag.
            mOrderCacheBean.isPromotionEnabled = mOrderTotalPrice.price.priceValue == 0 ? true : false;

            return mOrderTotalPrice;
        } else if (!msubmit && rewardMoneyCnyPrice != null && rewardMoneyCnyPrice.price.priceValue >= 0L) {
            // 购十送一的抵扣
            HotelTinyPrice mOrderTotalPrice = new HotelTinyPrice();
            PriceType priceType = new PriceType();
            priceType.priceValue = originTotalPrice.price.priceValue;
            mOrderTotalPrice.price = priceType;
            mOrderTotalPrice.exchange = originTotalPrice.exchange;
            mOrderTotalPrice.currency = originTotalPrice.currency;

            PriceType rewardPriceType = new PriceType();
            rewardPriceType.priceValue = rewardMoneyCnyPrice.price.priceValue;
            mOrderTotalPrice.price.priceValue -= rewardPriceType.priceValue;

            return mOrderTotalPrice;
        }

        return originTotalPrice;
    }

    public void handleBuyTenFreeOneReward() {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 103) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 103).accessFunc(103, new Object[0], this);
            return;
        }
        if (mHotelType == HotelOrderItemConfigurationBuilder.HotelType.MODIFY) {
            return;
        }
        // This refreshes the reward amounts before they are read. Modify orders return before it
        // is called.
        mHotelBuyTenFreeOneHolder.applyReward(mOrderCacheBean, mOrderCacheBean.isDisplayPrice);

        HotelTinyPriceViewModel rewardMoneyUsdPrice = mOrderCacheBean.expensesViewModel.hotelRewardAmount;
        HotelTinyPriceViewModel rewardMoneyCnyPrice = mOrderCacheBean.expensesViewModel.hotelRewardCNYAmount;

        //显示使用买十免一抵充优惠
        boolean shouldShow = false;
        // The deduction line is shown only for prepaid (PP) orders. For other pay types the text
        // is still set but kept hidden.
        if (mOrderCacheBean.payType == HotelPayTypeEnum.PP) {
            shouldShow = true;
        }

        //$23.4（约5.4元）
        String displayPriceUsdForBuyTenFreeOne = "";
        String displayPriceCnyForBuyTenFreeOne = "";
        if (rewardMoneyUsdPrice != null && rewardMoneyUsdPrice.price.priceValue > 0L) {
            displayPriceUsdForBuyTenFreeOne = HotelUtil.getFormatCurrency(rewardMoneyUsdPrice.currency) + rewardMoneyUsdPrice.price.getPriceValueForDisplay();
        }
        // The CNY amount gets text only when isDisplayPrice is set. Otherwise it stays empty.
        if (rewardMoneyCnyPrice != null && rewardMoneyCnyPrice.price.priceValue > 0L && mOrderCacheBean.isDisplayPrice) {
            displayPriceCnyForBuyTenFreeOne = HotelUtil.getFormatCurrency(rewardMoneyCnyPrice.currency) + rewardMoneyCnyPrice.price.getPriceValueForDisplay();
        }

        // Example result: "已抵扣: " + USD text + "约(" + CNY text + ")". The bracket part depends
        // only on the CNY amount being positive, not on isDisplayPrice.
        String alreadyDeductText = "已抵扣: " + displayPriceUsdForBuyTenFreeOne +
                (rewardMoneyCnyPrice.price.priceValue > 0L ? "约(" + displayPriceCnyForBuyTenFreeOne + ")" : "");
        submitView.setAlreadyDeductText(alreadyDeductText);
        // The line is visible only for PP orders whose USD reward is above zero.
        submitView.setAlreadyDeductTextVisibile(shouldShow && rewardMoneyUsdPrice.price.priceValue > 0L);
    }

    public boolean appendString(boolean hasData, SpannableStringBuilder spannableStringBuilder, CharSequence charSequence) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 104) != null) {
            return (Boolean) ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 104).accessFunc(104, new Object[]{new Byte(hasData ? (byte) 1 : (byte) 0), spannableStringBuilder, charSequence}, this);
        }
        // This joins non-empty pieces with newlines and returns whether the builder now holds any
        // piece, so callers feed the result back in as hasData. Example: "A", "", "B" starting
        // from false gives "A\nB" and returns true. An empty or null piece appends nothing and
        // returns hasData unchanged.
        boolean hasNext = !TextUtils.isEmpty(charSequence);
        if (hasNext) {
            spannableStringBuilder.append(hasData ? "\n" : "");
            spannableStringBuilder.append(charSequence);
            hasData = hasNext;
        }
        return hasData;
    }

    //查询是否有萤火虫返现
    private boolean hasFireflyDeduction() {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 105) != null) {
            return (Boolean) ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 105).accessFunc(105, new Object[0], this);
        }
        // isFirefly() is evaluated before the short circuit, so hotelRoomInfoWrapper must be
        // non-null even while submitting. isSubmitting alone counts as a deduction, whatever the
        // entrance or cashback amount.
        boolean fireFly = mOrderCacheBean.hotelRoomInfoWrapper.isFirefly();
        return mOrderCacheBean.isSubmitting || (null != mOrderCacheBean.fireflyEntrance && fireFly && itemConfigBuilder.getCashbackAmount() > 0L);
    }

    /**
     * 处理预变价的价格差
     *
     * @param serverPrice      新的主金额
     * @param roomRequestPrice 新的副金额
     * @param isPriceRangeShow 是否同时计算副金额的价格差
     */
    private void updatePriceGap(HotelTinyPriceViewModel serverPrice, HotelTinyPriceViewModel roomRequestPrice, boolean isPriceRangeShow) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 106) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 106).accessFunc(106, new Object[]{serverPrice, roomRequestPrice, new Byte(isPriceRangeShow ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        HotelTinyPriceViewModel priceGap;
        HotelTinyPriceViewModel priceGapExceptTax;
        priceGap = new HotelTinyPriceViewModel();
        // The gap is new minus original, so a rise is positive. Example: an original of 50000 and
        // a server price of 52000 give 2000. Currency and exchange come from the new price.
        long orgprice = mOrderCacheBean.expensesViewModel.originalMainAmount.price.priceValue;
        long nowprice = serverPrice.price.priceValue;
        long dif = nowprice - orgprice;
        priceGap.price.priceValue = dif;
        priceGap.currency = serverPrice.currency;
        priceGap.exchange = serverPrice.exchange;
        mOrderCacheBean.expensesViewModel.priceGapMainAmount = priceGap;
        // The sub-amount gap is written only when isPriceRangeShow is true. Otherwise
        // priceGapSubAmount keeps its earlier value, and roomRequestPrice is not read.
        if (isPriceRangeShow) {
            priceGapExceptTax = new HotelTinyPriceViewModel();
            long orgAmtExceptTax = mOrderCacheBean.expensesViewModel.originalSubAmount.price.priceValue;
            long nowAmtExceptTax = roomRequestPrice.price.priceValue;
            priceGapExceptTax.price.priceValue = nowAmtExceptTax - orgAmtExceptTax;
            priceGapExceptTax.currency = roomRequestPrice.currency;
            priceGapExceptTax.exchange = roomRequestPrice.exchange;
            mOrderCacheBean.expensesViewModel.priceGapSubAmount = priceGapExceptTax;
        }
    }

    public void refreshDetailRoomList() {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 107) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 107).accessFunc(107, new Object[0], this);
            return;
        }
        Intent intent = new Intent();
        // Receivers must register for exactly this action string to hear about the price change.
        intent.setAction("hotelorder.pricechange.broadcast");
        getActivity().sendBroadcast(intent);
    }

    public String genPageCode() {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 108) != null)
            return (String) ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 108).accessFunc(108, new Object[0], this);
        String pageCode;
        // The H5 Kezhan check comes first, so it wins over every hotel type.
        if (HotelUtils.isH5Kezhan(mOrderCacheBean.messageTitle)) {
            pageCode = "10320677405";
        } else if (mHotelType == HotelOrderItemConfigurationBuilder.HotelType.INLAND) {
            // roomNum 4 sets mIsWiseHotel here as a side effect. This is the same rule that
            // initData applies.
            if (mOrderCacheBean.roomNum == 4) {
                mIsWiseHotel = true;
                pageCode = "hotel_wise_order";
            } else {
                mIsWiseHotel = false;
                pageCode = "hotel_inland_order";
            }
        } else if (mHotelType == HotelOrderItemConfigurationBuilder.HotelType.OVERSEA) {
            pageCode = "hotel_oversea_order";
        } else if (mHotelType == HotelOrderItemConfigurationBuilder.HotelType.MODIFY) {
            ModifyOrderCacheBean tempCacheBean = (ModifyOrderCacheBean) mOrderCacheBean;
            // modifyType 2 is the continue-booking page and 1 is the change-order page, matching
            // the flags set in initData. Any other value falls back to the inland order page.
            if (tempCacheBean.modifyType == 2) {
                if (isOversea) {
                    pageCode = "hotel_oversea_continueorder";
                } else {
                    pageCode = "hotel_inland_continueorder";
                }
            } else if (tempCacheBean.modifyType == 1) {
                if (isOversea) {
                    pageCode = "hotel_oversea_changeorder";
                } else {
                    pageCode = "hotel_inland_changeorder";
                }
            } else {
                pageCode = "hotel_inland_order";
            }
        } else {
            pageCode = "hotel_inland_order";
        }
        return pageCode;
    }

    public Map<String, Object> generatePageInfo() {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 109) != null)
            return (Map<String, Object>) ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 109).accessFunc(109, new Object[0], this);
        Map<String, Object> map = new HashMap<>();
        if (mOrderCacheBean != null) {
            String subchannel = mOrderCacheBean.getSubChannel();
            // messageTitle is used when the sub channel is empty or null.
            map.put("subchannel", TextUtils.isEmpty(subchannel) ? mOrderCacheBean.messageTitle : subchannel);
        }
        return map;
    }

    public String getSubChannel() {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 110) != null)
            return (String) ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 110).accessFunc(110, new Object[0], this);
        return mOrderCacheBean == null ? "" : mOrderCacheBean.getSubChannel();
    }

    private void initData() {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 111) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 111).accessFunc(111, new Object[0], this);
            return;
        }
        roomInfoWrapper = mOrderCacheBean.hotelRoomInfoWrapper;

        if (mHotelType == HotelOrderItemConfigurationBuilder.HotelType.INLAND) {
            if (mOrderCacheBean.roomNum == 4) {
                mIsWiseHotel = true;
            } else {
                mIsWiseHotel = false;
            }
        }

        if (mHotelType == HotelOrderItemConfigurationBuilder.HotelType.MODIFY) {
            ModifyOrderCacheBean tempCacheBean = (ModifyOrderCacheBean) mOrderCacheBean;
            // Within a modify order, roomNum 2 turns isOversea on. Nothing here ever turns it back
            // off.
            if (mOrderCacheBean.roomNum == 2) {
                isOversea = true;
            }
            if (tempCacheBean.modifyType == 2) {
                mOrderCacheBean.isCU = true;
                mIsContinueBook = true;
            } else if (tempCacheBean.modifyType == 1) {
                mOrderCacheBean.isCU = false;
                mIsContinueBook = false;
            }
        }


        initArrivalTimeList();

        if (containerView != null) {
            containerView.setOnClickListener(clickListener);
        }
        // Modify orders skip the initial price-change handling.
        if (mHotelType != HotelOrderItemConfigurationBuilder.HotelType.MODIFY) {
            handlePriceChange(false);
        }
        // The room-type dialog is shown only while flagShown is false.
        if (!flagShown) {
            showRoomTypeChangeDialog();
        }
        // Both booking-fail dialogs are requested one after the other when both flags are set.
        showHuaZhuBookingFail();

        showBoTaoBookingFail();

        // The page code is refreshed last, after the flags it reads (isOversea, mIsWiseHotel) have
        // been set above.
        if (isCouponApplied2) {
            SharedUtils.refreshPageCode(genPageCode());
        }
    }

    private void showHuaZhuBookingFail() {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 112) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 112).accessFunc(112, new Object[0], this);
            return;
        }
        if (mOrderCacheBean.isVisibleA) {
            HotelActionLogUtil.logCode("c_hua_used");
            dialogManager.showDialog(CtripDialogType.SINGLE, "HuaZhuBookingFail", "", getResources().getString(906625769), mOrderCacheBean.requestId, "", false, false);
        }
    }

    private void showBoTaoBookingFail() {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 113) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 113).accessFunc(113, new Object[0], this);
            return;
        }
        if (mOrderCacheBean.isChecked2) {
            dialogManager.showDialog(CtripDialogType.SINGLE, "BoTaoBookingFail", "", getResources().getString(906625769), mOrderCacheBean.requestId, "", false, false);
        }
    }

    private void initArrivalTimeList() {

        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 114) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 114).accessFunc(114, new Object[0], this);
            return;
        }

        // An empty guarantee list leaves both text lists and the selected guarantee unchanged.
        // Otherwise the lists are rebuilt from scratch, not appended to.
        if (mOrderCacheBean.guaranteeViewModelList.size() < 1) return;
        arrivalTimeTexts = new ArrayList<>();
        stringList = new ArrayList<>();// 文字描述省略词
        for (int i = 0; i < mOrderCacheBean.guaranteeViewModelList.size(); i++) {
            HotelRoomGuranteeViewModel guaranteeInformation = mOrderCacheBean.guaranteeViewModelList.get(i);
            arrivalTimeTexts.add(guaranteeInformation.arrivalTimeText);
            stringList.add(guaranteeInformation.arrivalTimeAbbrText);
        }
        // If no entry matches, arriveTimeIndex keeps its previous value, 0 by default, and that
        // index is used to pick the stored guarantee.
        selectGuaranteeIndex();
        mOrderCacheBean.expensesViewModel.selectGuranteeInformation = mOrderCacheBean.guaranteeViewModelList.get(arriveTimeIndex);// 字段存储
    }

    /**
     * 选择到店时间的索引
     */
    private void selectGuaranteeIndex() {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 115) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 115).accessFunc(115, new Object[0], this);
            return;
        }
        for (int i = 0; i < mOrderCacheBean.guaranteeViewModelList.size(); i++) {
            HotelRoomGuranteeViewModel guaranteeInformation = mOrderCacheBean.guaranteeViewModelList.get(i);
            if (HotelOrderFillHelper.isOrderValid(mOrderCacheBean)) {
                // For valid orders the first urgent entry wins only when bit 4 of optionIndex is
                // set, and it forces index 0 rather than i. A preselected entry wins next, except
                // on modify orders. Failing both, the entry whose abbreviated text matches the
                // current selection is taken, and the scan continues, so the last match wins.
                if (guaranteeInformation.isUrgentOrder && (mOrderCacheBean.optionIndex & 4) == 4) {// 如果是紧急订单
                    arriveTimeIndex = 0;
                    return;
                } else if (guaranteeInformation.isSelectedModel && mHotelType != HotelOrderItemConfigurationBuilder.HotelType.MODIFY) {
                    arriveTimeIndex = i;
                    return;
                } else if (mOrderCacheBean.expensesViewModel.selectGuranteeInformation.arrivalTimeAbbrText.equals(guaranteeInformation.arrivalTimeAbbrText)) {
                    arriveTimeIndex = i;
                }
            } else {
                // selectGuranteeInformation and its arrivalTimeAbbrText must be non-null for this
                // comparison.
                if (mOrderCacheBean.expensesViewModel.selectGuranteeInformation.arrivalTimeAbbrText.equals(guaranteeInformation.arrivalTimeAbbrText)) {
                    arriveTimeIndex = i;
                }
            }
        }
    }

    public boolean isbIsOrderHomePage() {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 116) != null) {
            return (Boolean) ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 116).accessFunc(116, new Object[0], this);
        }
        return hasPendingCheck;
    }

    public void saveMembers() {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 117) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 117).accessFunc(117, new Object[0], this);
            return;
        }
        // Passengers are saved only for logged-in members, and only when isProtocolAgreed is
        // false.
        if (CtripLoginManager.isMemberLogin()) {
            if (!mOrderCacheBean.isProtocolAgreed) {
                broadcastRegistrar.savePassengers();
            }
        }
    }

    /**
     * 发送改签预变价请求
     */
    private void sendModifyBookingCheck() {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 118) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 118).accessFunc(118, new Object[0], this);
            return;
        }
        mIsFromH5 = false;

        // The flag is set before sending. The cast at the send call is made regardless of this
        // check, so callers must hold a ModifyOrderCacheBean.
        if (mOrderCacheBean instanceof ModifyOrderCacheBean) {
            ((ModifyOrderCacheBean) mOrderCacheBean).isBookingCheckRequest = true;
        }

        SenderResultModel senderResultModel = BookingCheckSender.getInstance().sendModifyOrderBookingCheck((ModifyOrderCacheBean) mOrderCacheBean);

        CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new
                CtripBussinessExchangeModel.BussinessSendModelBuilder(senderResultModel);
        builder.setJumpFirst(false);
        builder.addServerInterface(loadingLayout);
        CtripServerManager.getTargetNow(builder.create(), this, mCtripBaseActivity);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 119) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 119).accessFunc(119, new Object[]{outState}, this);
            return;
        }
        // Only the ordinal is stored, so reordering the HotelType constants changes how saved
        // state maps back to a type.
        outState.putInt("mHotelType", mHotelType.ordinal());
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onSaveUserRecord() {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 120) != null) {
            return (Boolean) ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 120).accessFunc(120, new Object[0], this);
        }
        // When the base class reports it has handled the record, nothing more is saved here.
        if (super.onSaveUserRecord()) {
            return true;
        }

        // Contacts are not recorded until the booking check has completed.
        if (!bookCheckDone) {
            return false;
        }

        // Syncing first makes the saved record hold the current input values.
        syncContactInfoToCache();
        if (contactRecordUtil != null) {
            contactRecordUtil.save("hotel");
            // Members are saved only for non-modify orders, and only when a contact record helper
            // exists.
            if (mHotelType != HotelOrderItemConfigurationBuilder.HotelType.MODIFY) {
                this.saveMembers();
            }
        }

        // This returns false even after saving, the same value as when nothing was saved.
        return false;
    }

}
