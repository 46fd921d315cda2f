package ctrip.android.hotel.order.view.fill;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hotfix.patchdispatcher.ASMUtils;
import ctrip.android.basebusiness.sotp.BaseServerInterface;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.basebusiness.ui.CtripEditableInfoBar;
import ctrip.android.bus.Bus;
import ctrip.android.hotel.bus.HotelArriveTimeCallBack;
import ctrip.android.hotel.common.LocationHelper;
import ctrip.android.hotel.common.SharedUtils;
import ctrip.android.hotel.common.hoteldetail.HotelRoomInfoWrapper;
import ctrip.android.hotel.model.model.HotelRewardEntity;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.bean.DomesticOrderCacheBean;
import ctrip.android.hotel.order.bean.ModifyOrderCacheBean;
import ctrip.android.hotel.order.helper.HotelOrderFillHelper;
import ctrip.android.hotel.order.orderfill.sender.RoomBookingCheckSender;
import ctrip.android.hotel.order.view.fill.info.BaseFillSection;
import ctrip.android.hotel.order.view.fill.info.InsuranceItem2;
import ctrip.android.hotel.order.view.fill.passenger.PassengerFillController;
import ctrip.android.hotel.order.widget.CheckInPersonInstructionFragment;
import ctrip.android.hotel.order.widget.RewardSelectorFragmentPopup;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelPoliciesViewModel;
import ctrip.base.component.dialog.CtripCustomerFragmentCallBack;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.base.component.dialog.CtripSingleDialogFragmentCallBack;
import ctrip.base.ui.loadinglayout.CtripLoadingLayout;
import ctrip.business.login.CtripLoginManager;
import ctrip.business.login.UserInfoViewModel;
import ctrip.business.sotp.CtripBussinessExchangeModel;
import ctrip.business.sotp.CtripServerManager;
import ctrip.business.util.CheckDoubleClick;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HotelOrderFragmentV2 extends HotelOrderBaseFragment implements View.OnClickListener, HotelArriveTimeCallBack, RewardSelectorFragmentPopup.OrderServiceCallback, CtripCustomerFragmentCallBack, CtripHandleDialogFragmentEvent, CtripSingleDialogFragmentCallBack {
    public boolean mRecordAction;
    private HotelOrderLocator dataHolder;
    private UserInfoViewModel userModel = CtripLoginManager.getUserModel();
    private ArrayList<String> arrivalTimeTexts = new ArrayList<>();
    private ArrayList<String> stringList = new ArrayList<>();
    private int arriveTimeIndex;
    private String cacheKey = "";
    private boolean bookCheckDone;
    private boolean isOversea;
    private boolean isCouponApplied2;
    private ArrayList<Object> itemList = new ArrayList<>();
    private OrderFillHelper contentHelper;
    private OrderFillDialogHelper dialogManager;
    private InvoiceController invoiceController;
    private InsuranceFillController bookingCheckHelper;
    private MarriottMemberController bookingController;
    private PassengerFillController.Builder broadcastBuilder;
    private PassengerFillController broadcastRegistrar;
    private InsuranceItem2 checkinController;
    private OrderFillViewBinder paymentController;
    private CtripEditableInfoBar editableInfoBar;
    private TextView arriveTimeLabel;
    private boolean flagShown;
    private LinearLayout contentLayout;
    private CtripLoadingLayout loadingLayout;
    private HotelOrderItemConfigurationBuilder itemConfigBuilder;
    private HotelRoomInfoWrapper roomInfoWrapper;
    private LocationHelper locationHelper;

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // When ASMUtils returns a handler for this class key and index 142, the handler's
        // accessFunc runs instead of the whole body below, with the click view as its only
        // argument. Every method here follows the same pattern with its own index. Otherwise, a
        // tag that is not an Integer, or a second tap in quick succession, is ignored.
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 142) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 142).accessFunc(142, new Object[]{v}, this);
        } else if ((v.getTag() instanceof Integer) && !CheckDoubleClick.isFastDoubleClick()) {
            hideKeyboard();
            Bundle bundle = new Bundle();
            FragmentManager fragmentManager = getFragmentManager();
            switch (((Integer) v.getTag()).intValue()) {
                case 4105:
                    HotelActionLogUtil.logCode("c_special_requirement");
                    this.mRecordAction = true;
                    gotoSpecialRequirement(bundle, fragmentManager);
                    return;
                case 4106:
                    // When a signature is needed, the tap is ignored and mRecordAction stays
                    // unchanged.
                    if (!this.mOrderCacheBean.isNeedSign) {
                        HotelActionLogUtil.logCode("c_invoice");
                        this.mRecordAction = true;
                        this.invoiceController.openInvoiceH5Page();
                        return;
                    }
                    return;
                case 4108:
                    gotoDiscountCoupon(bundle, fragmentManager);
                    return;
                case 4372:
                    HotelActionLogUtil.logCode("c_fireFly_get");
                    HotelOrderFillHelper.showPrivilegeTip(this, this.mOrderCacheBean.travelerName);
                    return;
                case 4374:
                    // This fallback text is shown only when the protocol is not agreed. Otherwise
                    // a fixed resource string takes its place.
                    String text = this.mOrderCacheBean == null || this.mOrderCacheBean.sparseStrings == null ? "" : this.mOrderCacheBean.sparseStrings.get(46);
                    HotelOrderFillHelper.showArriveTimeDialog(getActivity(), this.arrivalTimeTexts, this.stringList, this.mOrderCacheBean.expensesViewModel.selectGuranteeInformation.arrivalTimeAbbrText, this.mOrderCacheBean.isProtocolAgreed ? HotelUtils.getStringFromId(906625907) : text, this);
                    return;
                case 4375:
                    showRoomBenefitWidget(v);
                    return;
                case 4385:
                    showSellingPointPopup(v);
                    return;
                case 4388:
                    gotoPolicyPage();
                    return;
                case 4389:
                    toggleDetailPanel();
                    return;
                default:
                    return;
            }
        }
    }

    private void toggleDetailPanel() {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 143) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 143).accessFunc(143, new Object[0], this);
        } else {
            View detailFillItemsGroup = this.contentLayout.findViewById(990446021);
            ImageView imageView = (ImageView) this.contentLayout.findViewById(990446020);
            if (detailFillItemsGroup != null && imageView != null) {
                // 8 is View.GONE and 0 is View.VISIBLE. Each call flips the group and swaps the
                // arrow image. If either view is missing, nothing changes.
                if (detailFillItemsGroup.getVisibility() == 8) {
                    detailFillItemsGroup.setVisibility(0);
                    imageView.setImageResource(906101322);
                    return;
                }
                detailFillItemsGroup.setVisibility(8);
                imageView.setImageResource(906101321);
            }
        }
    }

    private void gotoPolicyPage() {
        String urlParamStr = null;
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 144) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 144).accessFunc(144, new Object[0], this);
        } else if (this.mOrderCacheBean != null) {
            // Only domestic and modify-order beans carry policies. Any other bean sends a null
            // viewModel.
            HotelPoliciesViewModel hotelPoliciesViewModel = this.mOrderCacheBean instanceof DomesticOrderCacheBean ? ((DomesticOrderCacheBean) this.mOrderCacheBean).policies : this.mOrderCacheBean instanceof ModifyOrderCacheBean ? ((ModifyOrderCacheBean) this.mOrderCacheBean).policies : null;
            Map<String, Object> params = new HashMap(8);
            params.put("guranteeRemark", this.mOrderCacheBean.getGuaranteeRemark());
            params.put("specialTips", this.mOrderCacheBean.stringList);
            params.put("viewModel", hotelPoliciesViewModel);
            // A tableData entry is added only for ladderType 1 or 2.
            if (this.mOrderCacheBean.expensesViewModel.selectGuranteeInformation.ladderType == 1 || this.mOrderCacheBean.expensesViewModel.selectGuranteeInformation.ladderType == 2) {
                params.put("tableData", HotelUtils.convertToTableData(this.mOrderCacheBean.expensesViewModel.selectGuranteeInformation.ladderPolicyInfo, this.mOrderCacheBean.isOverSea()));
            }
            // The parameter map is serialised to JSON and then URL-encoded as UTF-8, so it travels
            // as the single policyPageData query value.
            String urlParamMapStr = JSON.toJSONString(params);
            try {
                urlParamStr = URLEncoder.encode(urlParamMapStr, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // If encoding failed, urlParamStr is still null, so no page opens and nothing is
            // logged.
            if (urlParamStr != null && !"".equals(urlParamStr)) {
                String hotelPolicyDetailUrl = String.format("/rn_hotelOrder/_crn_config?CRNModuleName=hotelorder&CRNType=1&initial_page=policyPage&policyPageData=%s", urlParamStr);
                HotelUtils.goHotelH5Page(getContext(), hotelPolicyDetailUrl);
                HotelActionLogUtil.logCode("hotel_order_goto_policyPage");
            }
        }
    }

    public void handleCouponUseRefresh() {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 145) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 145).accessFunc(145, new Object[0], this);
        } else if (this.mOrderCacheBean != null && getActivity() != null && !getActivity().isFinishing()) {
            // The three else-if branches below run only when the selected coupon has
            // couponDetailType 3 and contentHelper exists. In every other case, a reward in use
            // (rewardId > 0) is replaced by an empty entity and a booking check is resent; its
            // success refreshes the view. With no reward in use, the view is refreshed locally.
            if (this.mOrderCacheBean.couponsSelector == null || this.mOrderCacheBean.couponsSelector.selectCouponItem == null || this.mOrderCacheBean.couponsSelector.selectCouponItem.couponDetailType != 3 || this.contentHelper == null) {
                if (this.mOrderCacheBean.expensesViewModel != null && this.mOrderCacheBean.expensesViewModel.selectedRoomRewardEntity != null && this.mOrderCacheBean.expensesViewModel.selectedRoomRewardEntity.rewardId > 0) {
                    this.mOrderCacheBean.expensesViewModel.selectedRoomRewardEntity = new HotelRewardEntity();
                    this.mOrderCacheBean.expensesViewModel.isNotUsedReward = true;
                    sendBookingRequest();
                    return;
                }
                refreshFragmentView();
            } else if (this.mOrderCacheBean.isOnSale) {
                if (this.mOrderCacheBean.expensesViewModel != null && this.mOrderCacheBean.expensesViewModel.selectedRoomRewardEntity != null && this.mOrderCacheBean.expensesViewModel.selectedRoomRewardEntity.rewardId > 0) {
                    this.mOrderCacheBean.expensesViewModel.selectedRoomRewardEntity = new HotelRewardEntity();
                    this.mOrderCacheBean.expensesViewModel.isNotUsedReward = true;
                }
                this.mOrderCacheBean.isRequestPending = true;
                // The quick-pass switch is updated only while the fragment still has a context.
                if (getContext() != null) {
                    SharedUtils.updateQuickPassSwitchStatus(true);
                }
                HotelOrderTracker.logCashPrepaySwitch(false, true, false);
                this.contentHelper.refreshHotelOrder();
            } else if (this.mOrderCacheBean.isSubmitLocked) {
                if (this.mOrderCacheBean.expensesViewModel != null && this.mOrderCacheBean.expensesViewModel.selectedRoomRewardEntity != null && this.mOrderCacheBean.expensesViewModel.selectedRoomRewardEntity.rewardId > 0) {
                    this.mOrderCacheBean.expensesViewModel.selectedRoomRewardEntity = new HotelRewardEntity();
                    this.mOrderCacheBean.expensesViewModel.isNotUsedReward = true;
                }
                this.mOrderCacheBean.isInvoiceOpen = true;
                if (getContext() != null) {
                    SharedUtils.updateQuickPassSwitchStatus(true);
                }
                this.contentHelper.sendExtendOrder();
                HotelOrderTracker.logCashPrepaySwitch(false, true, true);
            }
        }
    }

    public void refreshFragmentView() {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 146) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 146).accessFunc(146, new Object[0], this);
        } else if (this.mOrderCacheBean != null && getActivity() != null && !getActivity().isFinishing()) {
            // Prices are refreshed before the items are rebuilt, so the new configuration sees the
            // current totals. The item views are rebuilt before they are refreshed.
            this.mOrderCacheBean.refreshOrderPrice();
            buildItemConfiguration();
            this.itemList = this.itemConfigBuilder.getItems();
            this.itemConfigBuilder.buildItems(this.mHotelType);
            this.itemList = this.itemConfigBuilder.getItems();
            rebuildItemViews();
            refreshOrderViews();
        }
    }

    @Override
    public void onDestroy() {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 147) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 147).accessFunc(147, new Object[0], this);
        } else if (this.mOrderCacheBean == null) {
            super.onDestroy();
        } else {
            if (this.dataHolder != null) {
                this.dataHolder.stopLocating();
            }
            if (this.bookingController != null) {
                this.bookingController.cancelPending();
            }
            if (this.broadcastRegistrar != null) {
                // This runs before super.onDestroy(), while getActivity() still returns the host
                // activity.
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(this.broadcastRegistrar.receiver);
            }
            this.locationHelper.cancel(getActivity());
            super.onDestroy();
        }
    }

    public boolean isBackKeyProcessed() {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 148) != null) {
            return ((Boolean) ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 148).accessFunc(148, new Object[0], this)).booleanValue();
        }
        // The || chain stops at the first tag it removes, so one back press closes at most one of
        // these dialogs, in this order. True tells the caller the back key was consumed.
        if (this.dialogManager.removeFragmentByTag("sub_room") || this.dialogManager.removeFragmentByTag("RoomInfoDialogFragment") || this.dialogManager.removeFragmentByTag("Price_Detail_Info_Dialog_TAG") || this.dialogManager.removeFragmentByTag(CheckInPersonInstructionFragment.S_TAG)) {
            return true;
        }
        return false;
    }

    public void commonBussinessAfterBookingCheckSuccess() {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 149) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 149).accessFunc(149, new Object[0], this);
            return;
        }
        // This report is sent on every booking-check success, before room selection and views are
        // updated.
        Bus.callData(getActivity(), "hotel_tool/hotel_ui_fulldrawn_report", new Object[]{new Object()});
        if (HotelOrderFillHelper.isOrderValid(this.mOrderCacheBean)) {
            // The room is picked by the current arrival-time index, and only for an order the
            // helper accepts as valid.
            HotelOrderFillHelper.selectRoom(this.arriveTimeIndex, this.mOrderCacheBean.guaranteeViewModelList);
        }
        updateBookingCheckViews();
        // When insurance must be reset, applyInsuranceResult(null) takes the place of
        // refreshFragmentView on this path. This method never calls both.
        if (this.bookingCheckHelper.shouldResetInsurance()) {
            this.bookingCheckHelper.applyInsuranceResult(null);
        } else {
            refreshFragmentView();
        }
    }

    @Override // ctrip.android.hotel.bus.HotelArriveTimeCallBack
    public void itemViewCallBackClicked(int index) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 150) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 150).accessFunc(150, new Object[]{Integer.valueOf(index)}, this);
        } else {
            setArriveTime(index);
        }
    }

    @Override // ctrip.android.hotel.order.widget.RewardSelectorFragmentPopup.OrderServiceCallback
    public void requestOrderService(HotelRewardEntity entity) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 151) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 151).accessFunc(151, new Object[]{entity}, this);
        } else if (this.mCtripBaseActivity != null && !this.mCtripBaseActivity.isFinishing() && entity != null && this.mOrderCacheBean != null && this.mOrderCacheBean.expensesViewModel != null && this.mOrderCacheBean.expensesViewModel.selectedRoomRewardEntity != null && entity.rewardId != this.mOrderCacheBean.expensesViewModel.selectedRoomRewardEntity.rewardId) {
            // isNotUsedReward is true only when moving from a real reward (id > 0) to id 0. For
            // example, 12 to 0 gives true, while 0 to 12 and 12 to 15 give false.
            this.mOrderCacheBean.expensesViewModel.isNotUsedReward = this.mOrderCacheBean.expensesViewModel.selectedRoomRewardEntity.rewardId > 0 && entity.rewardId == 0;
            this.mOrderCacheBean.expensesViewModel.selectedRoomRewardEntity = entity;
            sendBookingRequest();
        }
    }

    private void sendBookingRequest() {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 152) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 152).accessFunc(152, new Object[0], this);
        } else if (this.mOrderCacheBean instanceof DomesticOrderCacheBean) {
            SenderResultModel senderResultModel = RoomBookingCheckSender.getInstance().sendCheckByCacheBean(this.mOrderCacheBean, this.mOrderCacheBean.roomInfo.getRoomInfo(), this.mOrderCacheBean.roomCount);
            CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(senderResultModel);
            // The request can be cancelled and shows a progress indicator with a cover over the
            // page.
            builder.setbIsCancleable(true).setbShowProcess(true).setbShowCover(true);
            builder.setJumpFirst(false);
            builder.addServerInterface(new BaseServerInterface() {

                @Override // ctrip.android.basebusiness.sotp.BaseServerInterface
                public void bussinessStar(SenderResultModel senderModel) {
                    if (ASMUtils.getInterface("2d231d3744e0dbb781497aa32ff8eece", 1) != null) {
                        ASMUtils.getInterface("2d231d3744e0dbb781497aa32ff8eece", 1).accessFunc(1, new Object[]{senderModel}, this);
                    }
                }

                @Override // ctrip.android.basebusiness.sotp.BaseServerInterface
                public void bussinessSuccess(String tag, ResponseModel rspModel, boolean isSendByNet) {
                    if (ASMUtils.getInterface("2d231d3744e0dbb781497aa32ff8eece", 2) != null) {
                        // The boolean is passed to the handler as a Byte, 1 for true and 0 for
                        // false.
                        ASMUtils.getInterface("2d231d3744e0dbb781497aa32ff8eece", 2).accessFunc(2, new Object[]{tag, rspModel, new Byte(isSendByNet ? (byte) 1 : 0)}, this);
                        return;
                    }
                    // Only success refreshes the page. Failure and cancel leave the reward
                    // selection already written to the cache bean.
                    HotelOrderFragmentV2.this.refreshFragmentView();
                }

                @Override // ctrip.android.basebusiness.sotp.BaseServerInterface
                public void bussinessFail(String tag, ResponseModel errModel, boolean isSendByNet) {
                    if (ASMUtils.getInterface("2d231d3744e0dbb781497aa32ff8eece", 3) != null) {
                        ASMUtils.getInterface("2d231d3744e0dbb781497aa32ff8eece", 3).accessFunc(3, new Object[]{tag, errModel, new Byte(isSendByNet ? (byte) 1 : 0)}, this);
                    }
                }

                @Override // ctrip.android.basebusiness.sotp.BaseServerInterface
                public void bussinessCancel(String tag, ResponseModel responseModel) {
                    if (ASMUtils.getInterface("2d231d3744e0dbb781497aa32ff8eece", 4) != null) {
                        ASMUtils.getInterface("2d231d3744e0dbb781497aa32ff8eece", 4).accessFunc(4, new Object[]{tag, responseModel}, this);
                    }
                }
            });
            CtripServerManager.getTargetNow(builder.create(), this, this.mCtripBaseActivity);
        }
    }

    private interface ItemCallback {
        void onItemSelected(BaseFillSection baseFillSection);
    }

    // Gives the order fill helpers access to this fragment's state.
    public class OrderFillBridge {

        public HotelOrderItemConfigurationBuilder.HotelType getHotelType() {
            return ASMUtils.getInterface("32588bd2c231ae114a033d3c7d929f1d", 1) != null ? (HotelOrderItemConfigurationBuilder.HotelType) ASMUtils.getInterface("32588bd2c231ae114a033d3c7d929f1d", 1).accessFunc(1, new Object[0], this) : HotelOrderFragmentV2.this.mHotelType;
        }

        public HotelRoomInfoWrapper getRoomInfo() {
            return ASMUtils.getInterface("32588bd2c231ae114a033d3c7d929f1d", 2) != null ? (HotelRoomInfoWrapper) ASMUtils.getInterface("32588bd2c231ae114a033d3c7d929f1d", 2).accessFunc(2, new Object[0], this) : HotelOrderFragmentV2.this.roomInfoWrapper;
        }

        public void reloadOrder() {
            if (ASMUtils.getInterface("32588bd2c231ae114a033d3c7d929f1d", 3) != null) {
                ASMUtils.getInterface("32588bd2c231ae114a033d3c7d929f1d", 3).accessFunc(3, new Object[0], this);
            } else {
                HotelOrderFragmentV2.this.hideKeyboard();
            }
        }

        public boolean isPriceDetailShown() {
            if (ASMUtils.getInterface("32588bd2c231ae114a033d3c7d929f1d", 5) != null) {
                return ((Boolean) ASMUtils.getInterface("32588bd2c231ae114a033d3c7d929f1d", 5).accessFunc(5, new Object[0], this)).booleanValue();
            }
            return HotelOrderFragmentV2.this.bookCheckDone;
        }

        public boolean isArriveTimeChanged() {
            if (ASMUtils.getInterface("32588bd2c231ae114a033d3c7d929f1d", 6) != null) {
                return ((Boolean) ASMUtils.getInterface("32588bd2c231ae114a033d3c7d929f1d", 6).accessFunc(6, new Object[0], this)).booleanValue();
            }
            return HotelOrderFragmentV2.this.isOversea;
        }

        public boolean isLoadingDone() {
            if (ASMUtils.getInterface("32588bd2c231ae114a033d3c7d929f1d", 7) != null) {
                return ((Boolean) ASMUtils.getInterface("32588bd2c231ae114a033d3c7d929f1d", 7).accessFunc(7, new Object[0], this)).booleanValue();
            }
            return HotelOrderFragmentV2.this.isCouponApplied2;
        }

        public void setRecordAction(boolean recordAction) {
            if (ASMUtils.getInterface("32588bd2c231ae114a033d3c7d929f1d", 8) != null) {
                ASMUtils.getInterface("32588bd2c231ae114a033d3c7d929f1d", 8).accessFunc(8, new Object[]{new Byte(recordAction ? (byte) 1 : 0)}, this);
            } else {
                HotelOrderFragmentV2.this.mRecordAction = recordAction;
            }
        }

        public OrderFillDialogHelper getDialogManager() {
            if (ASMUtils.getInterface("32588bd2c231ae114a033d3c7d929f1d", 9) != null) {
                return (OrderFillDialogHelper) ASMUtils.getInterface("32588bd2c231ae114a033d3c7d929f1d", 9).accessFunc(9, new Object[0], this);
            }
            return HotelOrderFragmentV2.this.dialogManager;
        }

        public void onBookingCheckSuccess() {
            if (ASMUtils.getInterface("32588bd2c231ae114a033d3c7d929f1d", 10) != null) {
                ASMUtils.getInterface("32588bd2c231ae114a033d3c7d929f1d", 10).accessFunc(10, new Object[0], this);
            } else {
                HotelOrderFragmentV2.this.commonBussinessAfterBookingCheckSuccess();
            }
        }

        public boolean isLoadingVisible() {
            if (ASMUtils.getInterface("32588bd2c231ae114a033d3c7d929f1d", 11) != null) {
                return ((Boolean) ASMUtils.getInterface("32588bd2c231ae114a033d3c7d929f1d", 11).accessFunc(11, new Object[0], this)).booleanValue();
            }
            // Before the loading layout is set, the loading view counts as not visible.
            if (HotelOrderFragmentV2.this.loadingLayout != null) {
                return HotelOrderFragmentV2.this.loadingLayout.getLoadingViewVisible();
            }
            return false;
        }
    }
}
