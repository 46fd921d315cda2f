package ctrip.android.hotel.order.view.fill;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.sotp.models.DataVeryResult;
import ctrip.android.basebusiness.ui.CtripEditableInfoBar;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.hotel.bus.HotelArriveTimeCallBack;
import ctrip.android.hotel.model.model.HotelPayTypeEnum;
import ctrip.android.hotel.model.model.HotelTinyPrice;
import ctrip.android.hotel.order.bean.BaseHotelOrderCacheBean;
import ctrip.android.hotel.order.bean.DomesticOrderCacheBean;
import ctrip.android.hotel.order.bean.viewmodel.HotelCouponItemViewModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelRoomGuranteeViewModel;
import ctrip.android.hotel.order.orderfill.common.OrderFillUtils;
import ctrip.android.hotel.order.view.HotelPriceDetailDialog;
import ctrip.android.hotel.order.view.HotelPriceDetailDialog.RoomPriceModel;
import ctrip.android.hotel.order.view.insurance.TravelInsuranceView;
import ctrip.android.hotel.order.view.fill.info.BaseFillSection;
import ctrip.android.hotel.order.view.pricedetaildialog.HotelOrderPriceDetailFragment;
import ctrip.android.hotel.order.widget.OrderBottomSubmitView;
import ctrip.android.hotel.order.widget.OrderCheckinPersonView;
import ctrip.android.hotel.order.widget.OrderServiceCallback;
import ctrip.android.hotel.storage.database.HotelDBUtils;
import ctrip.android.hotel.view.UI.abt.HotelABTMaping;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTinyPriceViewModel;
import ctrip.android.hotel.viewmodel.utils.HotelUtil;
import ctrip.android.personinfo.passenger.PersonUtil;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.base.component.CtripBaseApplication;
import ctrip.base.component.dialog.CtripCustomerFragmentCallBack;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.base.component.dialog.CtripSingleDialogFragmentCallBack;
import ctrip.base.ui.loadinglayout.CtripLoadingLayout;
import ctrip.business.handle.PriceType;
import ctrip.business.login.CtripLoginManager;
import ctrip.business.login.UserInfoViewModel;
import ctrip.foundation.util.StringUtil;

public class HotelOrderFragmentV2 extends HotelOrderBaseFragment implements View.OnClickListener, HotelArriveTimeCallBack, OrderServiceCallback,
                                                                             CtripCustomerFragmentCallBack, CtripHandleDialogFragmentEvent, CtripSingleDialogFragmentCallBack {

    private UserInfoViewModel userModel = CtripLoginManager.getUserModel();
    private boolean isOversea;
    private View contentView;
    private CtripLoadingLayout loadingLayout;
    private LinearLayout contentLayout;
    private OrderFillDialogHelper dialogManager;
    private boolean flagShown;
    private TravelInsuranceView couponController;
    private OrderCheckinPersonView checkinPersonView;
    private HotelOrderPriceDetailFragment priceDetailFragment;
    private OrderBottomSubmitView bottomSubmitView;
    public HotelRewardApplier mHotelBuyTenFreeOneHolder;
    private HotelTypeProvider hotelTypeProvider;
    private String cacheKey = "";

    private boolean isFlagged;

    public boolean mIsPriceChange = false;
    private CtripEditableInfoBar editableInfoBar;
    private CtripEditableInfoBar secondInfoBar;
    private CtripEditableInfoBar emailInfoBar;

    private interface SectionVisitor {
        void visit(BaseFillSection section);
    }

    /**
     * A default result is returned when the order flag is set. Otherwise nameCN is checked,
     * falling back to nameEN when it is empty or null. The name fails when isValidCN returns 0.
     */
    private DataVeryResult validatePassengerName(CtripPassengerModel passenger) {

        DataVeryResult result = new DataVeryResult();
        if (!isOrderFlagSet()) {
            String verifyName = passenger.nameCN;
            if (StringUtil.emptyOrNull(verifyName)) {
                verifyName = passenger.nameEN;
            }
            if (PersonUtil.isValidCN(verifyName) == 0) {
                // A failing name containing English letters or digits gets shouldExcute false, and
                // any other failing name gets true.
                if (PersonUtil.isContainEnAndNum(verifyName)) {
                    result.setShouldExcute(false);
                } else {
                    result.setShouldExcute(true);
                }
                result.setVarifyPass(false); // 验证不通过
                result.setErrorInfo(2131231152);

            }
        }
        return result;
    }




    /**
     * No-op before the check-in person view exists.
     */
    void toggleCheckinSoftInput() {
        if (checkinPersonView != null) {
            checkinPersonView.toggleSoftInputboardInFirstCheckinPerson();
        }
    }

    /**
     * isMember selects which status change counts: MemberPriceChange for members, PriceUp
     * otherwise. mIsPriceChange is set on either match, but only the non-member path shows a
     * dialog and sets flagShown.
     */
    private void handlePriceChange(boolean isMember) {
        DomesticOrderCacheBean orderCacheBean = (DomesticOrderCacheBean) mOrderCacheBean;
        if (mOrderCacheBean == null) {
            return;
        }
        boolean isCW = isMember ? orderCacheBean.statusChangeType == BaseHotelOrderCacheBean.HotelStatusChangeType.MemberPriceChange : orderCacheBean.statusChangeType == BaseHotelOrderCacheBean.HotelStatusChangeType.PriceUp;
        if (!isCW) {
            return;
        }
        mIsPriceChange = true;
        if (!isMember) {
            flagShown = true;
            dialogManager.showDialog(CtripDialogType.EXCUTE, "pricechange_action", getString(906625110), getString(906625297), mOrderCacheBean.requestId,"",true,false);
        } else if (!StringUtil.emptyOrNull(orderCacheBean.payUrl)) {
            CommonUtil.showToast(mOrderCacheBean.requestId);

        }

    }


    private void showRoomTypeChangeDialog() {
        // No dialog is shown without a sourceId.
        if (StringUtil.emptyOrNull(mOrderCacheBean.sourceId)) {
            return;
        }
        dialogManager.showDialog(CtripDialogType.EXCUTE, "roomtypechange_action", getString(906625111), getString(906625094), mOrderCacheBean.sourceId,"",true,false);
    }


    private HotelTinyPrice buildGuaranteePrice(boolean isMainPrice) {
        HotelTinyPrice price = new HotelTinyPrice();

        // The deposit guarantee is used only when it exists and isInvoiceOpen is true. Otherwise
        // the plain guarantee information is used.
        HotelRoomGuranteeViewModel deposit = mOrderCacheBean.priceInfo.selectGuaranteeWithDeposit;
        boolean hasPayOffline = mOrderCacheBean.isInvoiceOpen;
        if (deposit == null || (!hasPayOffline)) {
            deposit = mOrderCacheBean.priceInfo.selectGuranteeInformation;
        }
        // Fields are assigned onto a new HotelTinyPrice. The price field refers to the same
        // PriceType object as the guarantee.
        if (isMainPrice) {
            price.price = deposit.mainPrice.price;
            price.currency = deposit.mainPrice.currency;
            price.exchange = deposit.mainPrice.exchange;
        } else {
            price.price = deposit.subPrice.price;
            price.currency = deposit.subPrice.currency;
            price.exchange = deposit.subPrice.exchange;
        }

        return price;
    }

    private void showPriceDetailPage() {
        // Without a main display price, an error dialog is shown instead of the detail page.
        if (mOrderCacheBean.priceInfo.displayMainOrderPrice == null) {
            dialogManager.showDialog(CtripDialogType.SINGLE, "alipy_error", getString(2131232136), "", getString(906625437), CtripBaseApplication.getInstance().getString(2131232001));
            return;
        }
        HotelPriceDetailDialog.RoomPriceModel model = builderPriceDetailModel();
        showPriceDetail(model);
    }

    /**
     * Builds the price-detail model from the cache bean. Each optional section below is filled
     * only when its own condition holds, so a missing section means its condition was false, not
     * that a value was zero.
     */
    public HotelPriceDetailDialog.RoomPriceModel builderPriceDetailModel() {
        HotelPriceDetailDialog.RoomPriceModel params = OrderFillUtils.buildPriceDetailParams(mOrderCacheBean, mOrderCacheBean.priceInfo, mOrderCacheBean.isDisplayPrice, mOrderCacheBean.invoiceInfo.needInvoice, mOrderCacheBean.roomCount, cacheKey, mOrderCacheBean.isRoomOnly);
        RoomPriceModel model = handleBuyTenFreeOnePlanTotalPrice(params,mOrderCacheBean);
         model.hasAdditionalFee = mOrderCacheBean.isDisplayPrice;
        mHotelBuyTenFreeOneHolder.applyReward(mOrderCacheBean,mOrderCacheBean.isDisplayPrice);
        model.deductPriceInfo = mOrderCacheBean.priceInfo.hotelRewardAmount;
        model.deductPriceAlt = mOrderCacheBean.priceInfo.hotelRewardCNYAmount;
        model.payType = mOrderCacheBean.payType;
        model.titleNote = mOrderCacheBean.protocolText;
        // For PP orders the reward deduction is subtracted into fresh PriceType and view-model
        // objects, so the object previously held in totalPrice is not modified. For example, a
        // total of 500 with a deduction of 50 becomes 450. A zero or negative deduction leaves the
        // total untouched.
        if (model.payType == HotelPayTypeEnum.PP) {
            if (model.deductPriceInfo != null && model.deductPriceInfo.price.priceValue > 0) {
                PriceType pt = new PriceType();
                pt.priceValue = model.deductPriceInfo.price.priceValue;
                PriceType pt2 = new PriceType();
                HotelTinyPriceViewModel temp = new HotelTinyPriceViewModel();
                temp.currency = model.totalPrice.currency;
                pt2.priceValue = model.totalPrice.price.priceValue;
                temp.exchange = model.totalPrice.exchange;
                temp.price = pt2;
                temp.price.priceValue = temp.price.priceValue - pt.priceValue;
                model.totalPrice = temp;
            }
            // Same subtraction for the no-coupon total, but only when isDisplayPrice set
            // hasAdditionalFee. Currency and exchange are carried over from the total, not from
            // the deduction.
            if (model.deductPriceAlt != null && model.deductPriceAlt.price.priceValue > 0 && model.hasAdditionalFee) {
                PriceType pt = new PriceType();
                pt.priceValue = model.deductPriceAlt.price.priceValue;
                HotelTinyPriceViewModel temp = new HotelTinyPriceViewModel();
                PriceType pt2 = new PriceType();
                pt2.priceValue = model.totalNoCouponPrice.price.priceValue;
                temp.currency = model.totalNoCouponPrice.currency;
                temp.exchange = model.totalNoCouponPrice.exchange;
                temp.price = pt2;
                temp.price.priceValue = temp.price.priceValue - pt.priceValue;
                model.totalNoCouponPrice = temp;
            }
        }

        // Points bonus is shown for the OVERSEA hotel type or when isOversea is set.
        if ((mHotelType == HotelOrderItemConfigurationBuilder.HotelType.OVERSEA)|| isOversea) {
            model.hasPointsBonus = true;
        }
        // With a deposit, the displayed total is replaced by the prepaid deposit amounts.
        if (mOrderCacheBean.priceInfo.hasDeposit) {
            model.totalPriceOverride = mOrderCacheBean.priceInfo.prePayDepositMainAmount;
            model.bonusPriceInfo = mOrderCacheBean.priceInfo.prePayDepositSubAmount;
        }
        // Insurance lines are added only when promotionType is not 1, insurances exist and a
        // guarantee is required.
        if (mOrderCacheBean.insuranceViewModel.promotionType != 1) {
            if (mOrderCacheBean.priceInfo.hasInsurances && mOrderCacheBean.isGuaranteeRequired()) {
                model.hasRefund = true;
                model.pointsPrice = mOrderCacheBean.priceInfo.insuranceAmount;
                model.pointsPriceAlt = mOrderCacheBean.priceInfo.insuranceLocalAmount;
                model.insuranceNote = mOrderCacheBean.insuranceViewModel.insurancesName;

            }
        }
        // Accident insurance is shown only when it is opened and the insurance view exists and
        // holds valid data.
        if (mOrderCacheBean.accidentInsuranceModel.isOpened && couponController != null && couponController.hasValidData()) {
            //勾选了意外险
            model.hasDeduct = true;
            model.hasBonus = true;
            model.giftNote = mOrderCacheBean.accidentInsuranceModel.insuranceTitle;
            model.accidentPrice = BaseHotelOrderCacheBean.toTinyPriceViewModel(mOrderCacheBean.accidentInsuranceModel.getTotalPrice());
            model.accidentPriceInfo = BaseHotelOrderCacheBean.toTinyPriceViewModel(mOrderCacheBean.accidentInsuranceModel.getTotalPrice(true));
            model.accidentInsurance = mOrderCacheBean.accidentInsuranceModel;
        }
        if (mOrderCacheBean.isOptionChecked) {
            model.hasPriceGap = true;
            model.itemTitle = mOrderCacheBean.bookingNote;
            long mainAmount = mOrderCacheBean.priceInfo.priceGapMainAmount.price.priceValue;
            long subAmount = mOrderCacheBean.priceInfo.priceGapSubAmount.price.priceValue;
            // Both ternaries store the absolute value, so a gap of -30 and a gap of 30 both show
            // as 30. The sign is dropped here.
            model.bonusPriceDetail.price.priceValue = mainAmount < 0 ? Math.abs(mainAmount) : mainAmount;
            model.deductPrice.price.priceValue = subAmount >= 0 ? subAmount : Math.abs(subAmount);
            model.deductPrice.currency = mOrderCacheBean.priceInfo.priceGapSubAmount.currency;
            model.bonusPriceDetail.currency = mOrderCacheBean.priceInfo.priceGapMainAmount.currency;
        }
        model.taxAndService = mOrderCacheBean.taxServiceInfo;
        model.hasBreakfast = mOrderCacheBean.hasSelectedOption();
        model.optionInfo = mOrderCacheBean.optionInfo;
        // Only set when no coupon is selected.
        if (mOrderCacheBean.priceInfo.selectCouponItem.itemType == HotelCouponItemViewModel.CouponTypeEnum.CouponNoUse) {
            model.pointsAmount = mOrderCacheBean.rateIndex;
        }
        // Number of days between check-in and check-out, passing the before-dawn flag.
        model.cashbackPoints = HotelUtil.getDayCount(mOrderCacheBean.checkInDate, mOrderCacheBean.checkOutDate, mOrderCacheBean.isTodayBeforeDawn);
        model.hasNightTotal = mOrderCacheBean.isPriceDisplayed;
        model.hasCashback = mOrderCacheBean.isRewardAvailable;

        // Defaults to 0 when there is no room reward.
        model.cashbackAmount = mOrderCacheBean.roomReward != null ? mOrderCacheBean.roomReward.optionalPrice :0;
        model.mileageInfo = mOrderCacheBean.priceInfo.mileageInfo;
        if (mOrderCacheBean != null && mOrderCacheBean.priceInfo != null && mOrderCacheBean.priceInfo.specialPromotion != null) {
            model.specialPromotion = mOrderCacheBean.priceInfo.specialPromotion;
        }
        // Appended to whatever list the model already holds.
        model.promotions.addAll(mOrderCacheBean.priceInfo.immediatePromotionList);

        if (mOrderCacheBean != null && mOrderCacheBean.priceInfo != null && mOrderCacheBean.priceInfo.primePricePromotion != null) {
            model.secondPromotion = mOrderCacheBean.priceInfo.primePricePromotion;
        }
        model.protocolPayment = mOrderCacheBean.protocolPayment;
        // Empty string when sparseStrings is null.
        model.subtitleNote = mOrderCacheBean.sparseStrings != null ? mOrderCacheBean.sparseStrings.get(56) : "";
        // The footer note applies only to this pay type and sub pay type pair, and never to MODIFY
        // orders.
        if (mOrderCacheBean.roomInfo.getRoomInfo().payType == 0 && mOrderCacheBean.roomInfo.getRoomInfo().subPayType == 2 && hotelTypeProvider.getHotelType() != HotelOrderItemConfigurationBuilder.HotelType.MODIFY) {
            model.footerNote = HotelDBUtils.getRemarkSpecialOfferByID(152022, true);
        }

        return model;
    }

    /**
     * 显示价格明细详情
     */
    private void showPriceDetail(RoomPriceModel model) {
        if (isPriceDetailInFragment()) {
            showPriceDetailFragment(model);
        } else {
            showPriceDetailDialog(model);
        }
    }

    /**
     * 是否用fragment展示价格详情
     */
    private boolean isPriceDetailInFragment() {
        if (mHotelType == HotelOrderItemConfigurationBuilder.HotelType.MODIFY) {
            return false;
        } else {
            return !isOverseaOrder() ? HotelABTMaping.ABT_HOD_JGYH.isHitB() : HotelABTMaping.ABT_HOI_JGYH.isHitB();
        }

    }

    private void showPriceDetailDialog(RoomPriceModel model) {
        HotelPriceDetailDialog dialog = new HotelPriceDetailDialog(this.getActivity());
        dialog.setRoomDailyPriceModel(model);
        dialog.bringToFront();
        dialog.setOnDetailItemClickListener(new HotelPriceDetailDialog.PriceDetailClickListener() {
            @Override
            public void onPriceDetailClick() {
                // The tag must match the one passed to showDialog below, or the dialog is not
                // removed.
                CtripFragmentExchangeController.removeFragment(getFragmentManager(), "price_detial");
            }
        });

        dialog.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setmCustomDialogView(dialog);

        dialogManager.showDialog(CtripDialogType.CUSTOMER, "price_detial", "", "", "", "");
    }

    /**
     * Acts as a toggle. If the fragment is already visible, popping the back stack closes it and
     * nothing new is added.
     */
    private void showPriceDetailFragment(RoomPriceModel model) {
        // 已显示时关闭
        if (priceDetailFragment != null && priceDetailFragment.isVisible()) {
            FragmentManager fm = priceDetailFragment.getFragmentManager();
            fm.popBackStack();
            return;
        }

        int currentSceneType = getCurrentSceneType(model);
        priceDetailFragment = HotelOrderPriceDetailFragment.getNewInstance(model, getContext(), currentSceneType);
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(990446046, priceDetailFragment, HotelOrderPriceDetailFragment.S_TAG);
        // Adding to the back stack lets the back key pop the detail page instead of leaving the
        // fill page.
        transaction.addToBackStack(HotelOrderPriceDetailFragment.S_TAG);
        // Does not throw if the activity state was already saved, but the transaction can then be
        // lost on restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 获取弹窗场景类型
     */
    public int getCurrentSceneType(RoomPriceModel model) {
        if (isBuyTenFreeOneActive()) {
            return 5;
        } else if (isSpecialRoomOrder()) {
            return 4;
        } else if (model.payType == HotelPayTypeEnum.FG) {
            boolean isFPlan = isGuaranteeFgPay();
            if(isFPlan){
                return 3;
            }else{
                return 1;
            }
        } else if (model.payType == HotelPayTypeEnum.PP) {
            return 2;
        } else {
            return 0;
        }
    }


    /**
     * Null-safe on the guarantee information. A missing guarantee counts as no guarantee.
     */
    private boolean isGuaranteeFgPay() {
        return HotelPayTypeEnum.FG == mOrderCacheBean.payType
                && mOrderCacheBean.priceInfo.selectGuranteeInformation != null
                && mOrderCacheBean.priceInfo.selectGuranteeInformation.hasGuarantee;
    }

    private boolean isSpecialRoomOrder() {
        if (mOrderCacheBean.isOnSale) {
            if (mOrderCacheBean.isRequestPending) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only domestic cache beans can qualify, and both isSubmitLocked and isInvoiceOpen must be
     * set. The local variable shadows the field.
     */
    private boolean isBuyTenFreeOneActive() {
        if (mOrderCacheBean instanceof DomesticOrderCacheBean) {
            DomesticOrderCacheBean mOrderCacheBean = (DomesticOrderCacheBean) this.mOrderCacheBean;
            return mOrderCacheBean.isSubmitLocked && mOrderCacheBean.isInvoiceOpen;
        }
        return false;
    }
}
