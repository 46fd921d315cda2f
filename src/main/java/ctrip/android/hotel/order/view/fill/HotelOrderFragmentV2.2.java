package ctrip.android.hotel.order.view.fill;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.sotp.models.DataVeryResult;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.ui.CtripEditableInfoBar;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.hotel.bus.HotelArriveTimeCallBack;
import ctrip.android.hotel.common.LocationHelper;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.bean.BaseHotelOrderCacheBean;
import ctrip.android.hotel.order.view.fill.passenger.PassengerFillController;
import ctrip.android.hotel.order.view.fill.info.HomestaySection;
import ctrip.android.hotel.order.view.fill.info.BaseFillSection;
import ctrip.android.hotel.order.view.fill.info.ExtraInfoSection;
import ctrip.android.hotel.order.view.fill.info.SectionChangeListener;
import ctrip.android.hotel.order.view.insurance.holder.TravelInsuranceHolder;
import ctrip.android.hotel.order.view.option.HotelOptionPriceCalculator;
import ctrip.android.hotel.order.view.pricing.holder.HotelOptionHolder;
import ctrip.android.hotel.order.view.pricedetaildialog.HotelOrderPriceDetailFragment;
import ctrip.android.hotel.order.widget.OrderBottomSubmitView;
import ctrip.android.hotel.order.widget.OrderCheckinPersonView;
import ctrip.android.hotel.order.widget.RewardSelectorFragmentPopup;
import ctrip.android.hotel.storage.histroyrecord.userrecord.HotelContactRecordUtil;
import ctrip.android.hotel.view.UI.utils.HotelDoubleCalenarUtils;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.view.common.view.OrderArriveTimeView;
import ctrip.android.hotel.view.common.widget.CtripContactPhoneInforBar;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTinyPriceViewModel;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.android.service.abtest.CtripABTestingManager;
import ctrip.base.component.CtripBaseApplication;
import ctrip.base.component.dialog.CtripCustomerFragmentCallBack;
import ctrip.base.component.dialog.CtripDialogCallBackContainer;
import ctrip.base.component.dialog.CtripDialogHandleEvent;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.base.component.dialog.CtripSingleDialogFragmentCallBack;
import ctrip.base.ui.loadinglayout.CtripLoadingCallBackListener;
import ctrip.base.ui.loadinglayout.CtripLoadingLayout;
import ctrip.business.login.CtripLoginManager;
import ctrip.business.login.UserInfoViewModel;
import ctrip.business.util.CheckDoubleClick;
import java.util.ArrayList;
import java.util.List;

/**
 * This is the order fill page. It handles validation on submit, the book-check response, contact
 * and arrive-time edits, and the section price updates.
 */
public class HotelOrderFragmentV2 extends HotelOrderBaseFragment implements View.OnClickListener,
        HotelArriveTimeCallBack, RewardSelectorFragmentPopup.OrderServiceCallback, CtripCustomerFragmentCallBack, CtripHandleDialogFragmentEvent,
        CtripSingleDialogFragmentCallBack{

    private OrderArriveTimeView arriveTimeView;
    private boolean bookCheckReturned;
    private CtripABTestingManager.CtripABTestResultModel abTestResult;
    private OrderCheckinPersonView checkinPersonView;
    private OrderInsuranceController insuranceController;
    private TravelInsuranceHolder travelInsuranceHolder;
    private HotelOptionHolder hotelOptionHolder;
    private OrderDialogHelper dialogManager;
    private OrderViewHelper viewHelper;
    private PassengerFillController passengerController;
    private ExtraInfoSection extraInfoSection;
    private OrderSubmitHelper submitHelper;
    private HotelContactRecordUtil contactRecordUtil;
    private LinearLayout topContainer;
    private HotelOrderPriceDetailFragment priceDetailFragment;
    private HomestaySection fillItemD;
    private CtripContactPhoneInforBar contactPhoneBar;
    private CtripEditableInfoBar editableInfoBar;
    private CtripLoadingLayout loadingLayout;
    private View containerView;
    private TextView arriveTimeLabel;
    /**
     * The user model is read once, when the fragment is constructed.
     */
    private UserInfoViewModel userModel = CtripLoginManager.getUserModel();
    private ArrayList<String> stringList = new ArrayList<>();
    private ArrayList<Object> itemList = new ArrayList<>();
    private String cacheKey = "";
    private final int refreshRequestCode;
    private final int fragmentId;
    private final int bookingRequestCode;
    private boolean flagShown;
    //记录用户操作行为，进而判断是否需要弹窗提示用户是否需要回到首页
    public boolean mRecordAction;
    //记录用户点击返回或回到首页按钮
    public boolean mIsPageBackClick;
    private boolean hasPendingCheck;
    private boolean bookCheckDone;
    private boolean hasPendingSubmit;
    private boolean isOversea;
    public boolean mIsContinueBook;
    public boolean mIsPriceChange;
    private boolean isCouponApplied;
    private boolean isCouponApplied2;
    private int quantity;
    public HotelBuyTenFreeOneHolder mHotelBuyTenFreeOneHolder;
    private boolean isRefreshed;
    private OrderFillHolder fillHolder;
    /**
     * Both section lists are final and created empty in the constructor. They are filled in place
     * and never replaced.
     */
    private final ArrayList<BaseFillSection> topSections;
    private final ArrayList<BaseFillSection> bottomSections;
    private LocationHelper locationHelper;
    private SectionChangeListener sectionChangeListener;
    private OrderInsuranceController.ContactChangeListener insuranceContactListener;
    private final TextWatcher phoneTextWatcher;
    private OrderArriveTimeView.ArriveTimeChangeCallBack arriveTimeChangeCallBack;
    private View.OnClickListener submitClickListener;
    public OrderBottomSubmitView.OnSubmitClickListener mOderBottomSubmitViewClickListener;
    private CtripLoadingCallBackListener loadingCallback;
    private View.OnClickListener titleClickListener;
    private OrderRefreshHelper.RefreshCallback refreshCallback;

    /**
     * A single-method visitor applied to one section at a time.
     */
    private interface SectionCallback {
        void onSection(BaseFillSection section);
    }

    /**
     * The request codes, the flags and every listener are set up here. As a result, the listeners
     * exist before any view is bound to them.
     */
    public HotelOrderFragmentV2() {
        refreshRequestCode = 1;
        fragmentId = 2;
        bookingRequestCode = 3;
        flagShown = false;
        mRecordAction = false;
        mIsPageBackClick = false;
        // A check starts out pending and not yet done. Both book-check flags begin unset until a
        // response arrives.
        hasPendingCheck = true;
        bookCheckDone = false;
        hasPendingSubmit = false;
        isOversea = false;
        mIsContinueBook = false;
        mIsPriceChange = false;
        isCouponApplied = false;
        isCouponApplied2 = false;
        // Quantity starts at 1.
        quantity = 1;
        mHotelBuyTenFreeOneHolder = new HotelBuyTenFreeOneHolder();
        isRefreshed = false;
        fillHolder = new OrderFillHolder();
        topSections = new ArrayList<>();
        bottomSections = new ArrayList<>();
        locationHelper = new LocationHelper();
        sectionChangeListener = new SectionChangeListener() {
            @Override
            public void onSectionChanged(BaseFillSection section) {
                //热修复补丁存在时由补丁接管
                if (ASMUtils.getInterface("61fdbdc9fc3b2d2ef58a3b6e98a496d3", 1) != null) {
                    ASMUtils.getInterface("61fdbdc9fc3b2d2ef58a3b6e98a496d3", 1).accessFunc(1, new Object[]{section}, this);
                } else {
                    // The insurance and option amounts must be written before refreshOrderPrice
                    // recomputes the total. The price view is refreshed last so it shows the new
                    // total.
                    HotelOrderFragmentV2.this.mOrderCacheBean.orderPriceInfo.accidentInsuranceAmount = BaseHotelOrderCacheBean.toTinyPrice(HotelOrderFragmentV2.this.mOrderCacheBean.accidentInsuranceInfo.getTotalPrice());
                    HotelOrderFragmentV2.this.mOrderCacheBean.orderPriceInfo.accidentInsuranceLocalAmount = BaseHotelOrderCacheBean.toTinyPrice(HotelOrderFragmentV2.this.mOrderCacheBean.accidentInsuranceInfo.getTotalPrice(true));
                    List<HotelTinyPriceViewModel> list = HotelOptionPriceCalculator.getInstance()
                            .getOptionPrices(HotelOrderFragmentV2.this.mOrderCacheBean.hotelOptionList);
                    // The calculator may return fewer than two prices. Index 0 fills
                    // hotelOptionAmount and index 1 fills hotelOptionCNYAmount. A missing entry
                    // leaves the earlier value in place rather than clearing it.
                    if (list.size() > 0) {
                        HotelOrderFragmentV2.this.mOrderCacheBean.orderPriceInfo.hotelOptionAmount = list.get(0);
                    }
                    if (list.size() > 1) {
                        HotelOrderFragmentV2.this.mOrderCacheBean.orderPriceInfo.hotelOptionCNYAmount = list.get(1);
                    }
                    HotelOrderFragmentV2.this.mOrderCacheBean.refreshOrderPrice();
                    HotelOrderFragmentV2.this.refreshPriceView();
                }
            }

            @Override
            public void onSectionRefresh() {
                if (ASMUtils.getInterface("61fdbdc9fc3b2d2ef58a3b6e98a496d3", 2) != null) {
                    ASMUtils.getInterface("61fdbdc9fc3b2d2ef58a3b6e98a496d3", 2).accessFunc(2, new Object[0], this);
                } else {
                    // Only sections that are actually present are refreshed. Insurance depends on
                    // the cache bean, while the other two are refreshed only when they are shown.
                    if (HotelOrderFragmentV2.this.mOrderCacheBean.hasInsurance()) {
                        HotelOrderFragmentV2.this.insuranceController.refresh();
                    }
                    if (HotelOrderFragmentV2.this.travelInsuranceHolder.isShown()) {
                        HotelOrderFragmentV2.this.travelInsuranceHolder.refresh();
                    }
                    if (HotelOrderFragmentV2.this.hotelOptionHolder.isShown()) {
                        HotelOrderFragmentV2.this.hotelOptionHolder.refresh();
                    }
                }
            }
        };
        insuranceContactListener = new OrderInsuranceController.ContactChangeListener() {
            @Override
            public void onContactChanged() {
                if (ASMUtils.getInterface("9f66e35ba8af9a3710c7456bf1e53c13", 1) != null) {
                    ASMUtils.getInterface("9f66e35ba8af9a3710c7456bf1e53c13", 1).accessFunc(1, new Object[0], this);
                } else {
                    // Inland numbers always use country code 86. Otherwise the code is taken from
                    // the phone bar. The mobile number is copied before the page is refreshed.
                    if (HotelOrderFragmentV2.this.contactPhoneBar.isInland()) {
                        HotelOrderFragmentV2.this.contactRecordUtil.countryCode = "86";
                    } else {
                        HotelOrderFragmentV2.this.contactRecordUtil.countryCode = String.valueOf(HotelOrderFragmentV2.this.contactPhoneBar.getCountryCode());
                    }
                    HotelOrderFragmentV2.this.contactRecordUtil.contactMobile = HotelOrderFragmentV2.this.contactPhoneBar.getPhoneText();
                    HotelOrderFragmentV2.this.refreshFragmentView();
                }
            }
        };
        phoneTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
                // Before and during a change nothing happens locally. Only afterTextChanged stores
                // the phone text.
                if (ASMUtils.getInterface("6348c6af047c3b3e89ee4dcfd865baa7", 1) != null) {
                    ASMUtils.getInterface("6348c6af047c3b3e89ee4dcfd865baa7", 1)
                            .accessFunc(1, new Object[]{sequence, new Integer(start), new Integer(count), new Integer(after)},
                            this);
                }
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                if (ASMUtils.getInterface("6348c6af047c3b3e89ee4dcfd865baa7", 2) != null) {
                    ASMUtils.getInterface("6348c6af047c3b3e89ee4dcfd865baa7", 2)
                            .accessFunc(2, new Object[]{sequence, new Integer(start), new Integer(before), new Integer(count)},
                            this);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (ASMUtils.getInterface("6348c6af047c3b3e89ee4dcfd865baa7", 3) != null) {
                    ASMUtils.getInterface("6348c6af047c3b3e89ee4dcfd865baa7", 3)
                            .accessFunc(3, new Object[]{editable}, this);
                } else if (editable != null && HotelOrderFragmentV2.this.mOrderCacheBean != null
                        && HotelOrderFragmentV2.this.contactRecordUtil != null) {
                    // The cache bean and the contact record keep the same phone text.
                    HotelOrderFragmentV2.this.mOrderCacheBean.contactPhone = editable.toString();
                    HotelOrderFragmentV2.this.contactRecordUtil.contactMobile = editable.toString();
                }
            }
        };
        arriveTimeChangeCallBack = new OrderArriveTimeView.ArriveTimeChangeCallBack() {
            public void arriveTimeChangeEvent(int arriveTime) {
                if (ASMUtils.getInterface("b6b278eef9fc29387c7437415c8d6fbf", 1) != null) {
                    ASMUtils.getInterface("b6b278eef9fc29387c7437415c8d6fbf", 1)
                            .accessFunc(1, new Object[]{new Integer(arriveTime)}, this);
                } else {
                    // The chosen arrive time is passed straight to setArriveTime.
                    HotelOrderFragmentV2.this.setArriveTime(arriveTime);
                }
            }
        };
        submitClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ASMUtils.getInterface("3bae83deb5aba65fc504fb8a85634931", 1) != null) {
                    ASMUtils.getInterface("3bae83deb5aba65fc504fb8a85634931", 1).accessFunc(1, new Object[]{view}, this);
                } else if (!CheckDoubleClick.isFastDoubleClick()) {
                    // The price detail page may already be closing when its back stack is popped.
                    // Any exception from that pop is swallowed so the submit still goes ahead.
                    if (HotelOrderFragmentV2.this.priceDetailFragment != null && HotelOrderFragmentV2.this.priceDetailFragment.isVisible()) {
                        try {
                            HotelOrderFragmentV2.this.priceDetailFragment.getFragmentManager().popBackStack();
                        } catch (Exception ignored) {
                            //价格明细已关闭时忽略
                        }
                    }
                    HotelOrderFragmentV2.this.dialogManager.dismissDialog("Price_Detail_Info_Dialog_TAG");
                    HotelActionLogUtil.logCode("c_commit");
                    HotelOrderFragmentV2.this.clearErrorStates();
                    // Once set, going home from the title bar asks for confirmation instead of
                    // leaving at once.
                    HotelOrderFragmentV2.this.mRecordAction = true;
                    // The check-in person view is fetched again on each submit so the highlight
                    // below targets the current view.
                    HotelOrderFragmentV2.this.checkinPersonView = HotelOrderFragmentV2.this.passengerController.getCheckinPersonView();
                    // An empty passenger list, or a missing name when every guest must be named,
                    // marks the check-in area and disables the submit state. No request is sent.
                    if (HotelOrderFragmentV2.this.passengerController.isPassengerEmpty()) {
                        CommonUtil.showToast(HotelOrderFragmentV2.this.getResources().getString(906625102));
                        HotelOrderFragmentV2.this.scrollToTop();
                        HotelOrderFragmentV2.this.checkinPersonView.setSelected(true);
                        HotelOrderFragmentV2.this.checkFillInfo(false);
                        HotelOrderFragmentV2.this.refreshSubmitState(false);
                    } else if (HotelOrderFragmentV2.this.mOrderCacheBean.needAllGuestNames && HotelOrderFragmentV2.this.passengerController.hasIncompletePassenger()) {
                        CommonUtil.showToast(HotelOrderFragmentV2.this.getResources().getString(906625103));
                        HotelOrderFragmentV2.this.scrollToTop();
                        HotelOrderFragmentV2.this.checkinPersonView.setSelected(true);
                        HotelOrderFragmentV2.this.checkFillInfo(false);
                        HotelOrderFragmentV2.this.refreshSubmitState(false);
                    } else {
                        if (HotelDoubleCalenarUtils.isValidDate(HotelOrderFragmentV2.this.mOrderCacheBean.cityId,
                                HotelOrderFragmentV2.this.mOrderCacheBean.latitude,
                                HotelOrderFragmentV2.this.mOrderCacheBean.longitude,
                                HotelOrderFragmentV2.this.mOrderCacheBean.checkInDate,
                                HotelOrderFragmentV2.this.mOrderCacheBean.isTodayBeforeDawn)) {
                            ArrayList<CtripPassengerModel> list = HotelOrderFragmentV2.this.passengerController.getPassengerList();
                            // The first pass stops on the first passenger whose name fails without
                            // the shouldExcute flag. Names that fail with shouldExcute set are
                            // left to the next loop, which asks for confirmation instead of
                            // blocking.
                            for (int index = 0; index < list.size(); index++) {
                                CtripPassengerModel model = list.get(index);
                                DataVeryResult checkInPassengerNameValid = HotelUtils.isCheckInPassengerNameValid(HotelOrderFragmentV2.this.mOrderCacheBean.isOverseaHotel,
                                        HotelOrderFragmentV2.this.passengerController.getNameRule(), model);
                                if (!checkInPassengerNameValid.isVarifyPass()
                                        && !checkInPassengerNameValid.isShouldExcute()) {
                                    CommonUtil.showToast(HotelOrderFragmentV2.this.getString(checkInPassengerNameValid.getErrorInfo()));
                                    HotelOrderFragmentV2.this.scrollToTop();
                                    if (HotelOrderFragmentV2.this.checkinPersonView != null) {
                                        HotelOrderFragmentV2.this.checkinPersonView.setSelected(true);
                                    }
                                    HotelOrderFragmentV2.this.checkFillInfo(false);
                                    HotelOrderFragmentV2.this.refreshSubmitState(false);
                                    return;
                                }
                            }
                            // The second pass only looks at shouldExcute. The first such passenger
                            // opens an EXCUTE dialog tagged "Go_PrepareSubmit" and submission
                            // stops here. The dialog handler must drive any later submit.
                            for (int index = 0; index < list.size(); index++) {
                                CtripPassengerModel model = list.get(index);
                                DataVeryResult result = HotelOrderFragmentV2.this.checkPassengerInfo(model);
                                if (result.isShouldExcute()) {
                                    HotelOrderFragmentV2.this.dialogManager.showDialog(CtripDialogType.EXCUTE, "Go_PrepareSubmit",
                                            HotelOrderFragmentV2.this.getString(2131230907),
                                            HotelOrderFragmentV2.this.getString(906625433),
                                            HotelOrderFragmentV2.this.getString(result.getErrorInfo()),
                                            CtripBaseApplication.getInstance().getString(2131232001), true, true);
                                    return;
                                }
                            }
                            // Java binds && tighter than ||, so this reads as (needIdCardCheck &&
                            // !checkGuestInfo()) || !checkInsurance(true) || (needNameCheck &&
                            // !checkGuestInfo()). Any failing clause aborts the submit. If the
                            // ID-card clause already fails, checkInsurance is never called, and
                            // checkGuestInfo may run twice when both flags are set.
                            if (HotelOrderFragmentV2.this.mOrderCacheBean.needIdCardCheck && !HotelOrderFragmentV2.this.checkGuestInfo()
                                    || !HotelOrderFragmentV2.this.insuranceController.checkInsurance(true)
                                    || HotelOrderFragmentV2.this.mOrderCacheBean.needNameCheck && !HotelOrderFragmentV2.this.checkGuestInfo()) {
                                return;
                            }
                            // passengerList is stored on the cache bean only after every blocking
                            // check has passed. An aborted submit therefore leaves the earlier
                            // list untouched.
                            HotelOrderFragmentV2.this.mOrderCacheBean.passengerList = list;
                            if (HotelUtils.isListEmpty(HotelOrderFragmentV2.this.mOrderCacheBean.passengerList)) {
                                CommonUtil.showToast(HotelOrderFragmentV2.this.getResources().getString(906625102));
                                return;
                            }
                            // The agreement check applies only to a Japan homestay with the
                            // homestay section present. When unchecked, the agreement row is
                            // highlighted, the box is forced unchecked, and submission stops.
                            if (HotelOrderFragmentV2.this.mOrderCacheBean.homestayInfo != null
                                    && HotelOrderFragmentV2.this.mOrderCacheBean.homestayInfo.isJapanHomestay
                                    && HotelOrderFragmentV2.this.fillItemD != null) {
                                View agreementView = HotelOrderFragmentV2.this.fillItemD.getAgreementView();
                                ImageView agreementCheckBox = HotelOrderFragmentV2.this.fillItemD.getAgreementCheckBox();
                                if (agreementView != null && agreementCheckBox != null && !HotelOrderFragmentV2.this.fillItemD.isAgreementChecked()) {
                                    CommonUtil.showToast(HotelOrderFragmentV2.this.getResources().getString(906625921));
                                    agreementView.setSelected(true);
                                    agreementCheckBox.setSelected(false);
                                    return;
                                }
                            }
                            // prepareSubmit must run before submitOrder, which takes the cache
                            // bean as it stands at that moment.
                            HotelOrderFragmentV2.this.prepareSubmit();
                            HotelOrderFragmentV2.this.submitHelper.submitOrder(HotelOrderFragmentV2.this.mOrderCacheBean);
                            return;
                        }
                        //入住日期失效时提示并关闭页面
                        CtripDialogCallBackContainer container = new CtripDialogCallBackContainer();
                        container.singleClickCallBack = new CtripDialogHandleEvent() {
                            public void callBack() {
                                if (ASMUtils.getInterface("b0bd3df05bf5de4187e65c3bb9fc5bee", 1) != null) {
                                    ASMUtils.getInterface("b0bd3df05bf5de4187e65c3bb9fc5bee", 1)
                                            .accessFunc(1, new Object[0], this);
                                } else if (HotelOrderFragmentV2.this.getActivity() != null
                                        && !HotelOrderFragmentV2.this.getActivity().isFinishing()) {
                                    HotelOrderFragmentV2.this.getActivity().finish();
                                }
                            }
                        };
                        HotelUtils.popupDateErrors(HotelOrderFragmentV2.this.getActivity(), container);
                    }
                }
            }
        };
        mOderBottomSubmitViewClickListener = new OrderBottomSubmitView.OnSubmitClickListener() {
            @Override
            public void onPriceDetailClick() {
                if (ASMUtils.getInterface("3e681d7c789ed4545061789bfc2293c6", 1) != null) {
                    ASMUtils.getInterface("3e681d7c789ed4545061789bfc2293c6", 1).accessFunc(1, new Object[0], this);
                } else {
                    HotelActionLogUtil.logCode("c_price_detail");
                    HotelOrderFragmentV2.this.mRecordAction = true;
                    // dismissDialog reports whether the detail dialog was open, so a tap toggles
                    // it. A tap closes an open dialog and only opens it when none was showing.
                    if (!HotelOrderFragmentV2.this.dialogManager.dismissDialog("Price_Detail_Info_Dialog_TAG")) {
                        HotelOrderFragmentV2.this.showPriceDetail();
                    }
                }
            }

            @Override
            public void onSubmitClick() {
                if (ASMUtils.getInterface("3e681d7c789ed4545061789bfc2293c6", 2) != null) {
                    ASMUtils.getInterface("3e681d7c789ed4545061789bfc2293c6", 2).accessFunc(2, new Object[0], this);
                } else if (HotelOrderFragmentV2.this.submitClickListener != null) {
                    // A null view is passed. The local submit body never reads the view; only the
                    // ASMUtils handler receives it.
                    HotelOrderFragmentV2.this.submitClickListener.onClick(null);
                }
            }

            @Override
            public void onTipClick() {
                // Tapping the tip has no local effect; only the ASMUtils handler can act on it.
                if (ASMUtils.getInterface("3e681d7c789ed4545061789bfc2293c6", 3) != null) {
                    ASMUtils.getInterface("3e681d7c789ed4545061789bfc2293c6", 3).accessFunc(3, new Object[0], this);
                }
            }
        };
        loadingCallback = new CtripLoadingCallBackListener() {
            public void businessSuccess(String requestToken, ResponseModel model, boolean isFromCache) {
                if (ASMUtils.getInterface("2f5dd3112620f0901ae051ec60e17838", 1) != null) {
                    ASMUtils.getInterface("2f5dd3112620f0901ae051ec60e17838", 1)
                            .accessFunc(1, new Object[]{requestToken, model, new Byte(isFromCache ? (byte) 1 : (byte) 0)}, this);
                } else {
                    // bookCheckReturned is set on both success and failure, but bookCheckDone is
                    // set only in businessFail.
                    HotelOrderFragmentV2.this.bookCheckReturned = true;
                    // The order of these checks matters. An H5 entry always wins. Next, a queued
                    // insurance request is resent on loadingLayout instead of handling this
                    // response. Only otherwise is the response model handled directly.
                    if (HotelOrderFragmentV2.this.mIsFromH5) {
                        HotelOrderFragmentV2.this.handleH5BookCheck();
                    } else if (HotelOrderFragmentV2.this.insuranceController != null && HotelOrderFragmentV2.this.insuranceController.hasPendingRequest()) {
                        HotelOrderFragmentV2.this.insuranceController.sendPendingRequest(HotelOrderFragmentV2.this.loadingLayout);
                    } else {
                        HotelOrderFragmentV2.this.handleBookCheckResult(model);
                    }
                    // This runs after every local success branch, including the one that only
                    // resends the insurance request.
                    OrderSubmitHelper.onBookCheckFinished(HotelOrderFragmentV2.this.getActivity(), HotelOrderFragmentV2.this.mOrderCacheBean);
                }
            }

            public void businessFail(String requestToken, ResponseModel model, boolean isFromCache) {
                if (ASMUtils.getInterface("2f5dd3112620f0901ae051ec60e17838", 2) != null) {
                    ASMUtils.getInterface("2f5dd3112620f0901ae051ec60e17838", 2)
                            .accessFunc(2, new Object[]{requestToken, model, new Byte(isFromCache ? (byte) 1 : (byte) 0)}, this);
                } else {
                    HotelOrderFragmentV2.this.bookCheckReturned = true;
                    HotelOrderFragmentV2.this.bookCheckDone = true;
                    // On insurance failure the order is marked as having no insurance. The failed
                    // response then goes through the normal result handler instead of the
                    // error-code branches.
                    if (HotelOrderFragmentV2.this.insuranceController.isInsuranceFailure()) {
                        HotelOrderFragmentV2.this.mOrderCacheBean.orderPriceInfo.hasInsurances = false;
                        HotelOrderFragmentV2.this.handleBookCheckResult(model);
                    } else {
                        int errorCode = model.getErrorCode();
                        // Only error codes 10001, 500 and 501 get handling here. Any other code
                        // only sets the two flags and then calls onBookCheckFinished.
                        if (errorCode == 10001) {
                            if (HotelOrderFragmentV2.this.getActivity() != null
                                    && !HotelOrderFragmentV2.this.getActivity().isFinishing()) {
                                if (HotelOrderFragmentV2.this.mHotelType
                                        == HotelOrderItemConfigurationBuilder.HotelType.MODIFY) {
                                    HotelOrderFragmentV2.showModifyErrorDialog(HotelOrderFragmentV2.this.getFragmentManager(),
                                            HotelOrderFragmentV2.this,
                                            (CtripBaseActivity) HotelOrderFragmentV2.this.getActivity(), model, true,
                                            "need_refresh_room_list");
                                    // This return also skips the onBookCheckFinished call at the
                                    // end of businessFail, so the MODIFY error path never reaches
                                    // it.
                                    return;
                                }
                                HotelUtils.showErrorDialog(HotelOrderFragmentV2.this.getFragmentManager(),
                                        HotelOrderFragmentV2.this,
                                        (CtripBaseActivity) HotelOrderFragmentV2.this.getActivity(), model, true,
                                        "need_refresh_room_list");
                            }
                        } else if (errorCode == 500 || errorCode == 501) {
                            HotelOrderFragmentV2.this.handleBookCheckError(model);
                        }
                    }
                    OrderSubmitHelper.onBookCheckFinished(HotelOrderFragmentV2.this.getActivity(), HotelOrderFragmentV2.this.mOrderCacheBean);
                }
            }

            public void businessCancel(String requestToken, ResponseModel model) {
                // A cancelled request has no local handling, and neither book-check flag is set.
                if (ASMUtils.getInterface("2f5dd3112620f0901ae051ec60e17838", 3) != null) {
                    ASMUtils.getInterface("2f5dd3112620f0901ae051ec60e17838", 3)
                            .accessFunc(3, new Object[]{requestToken, model}, this);
                }
            }
        };
        titleClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ASMUtils.getInterface("7e9654e2a66fd50ace219a2fab8c80a6", 1) != null) {
                    ASMUtils.getInterface("7e9654e2a66fd50ace219a2fab8c80a6", 1).accessFunc(1, new Object[]{view}, this);
                } else if (!CheckDoubleClick.isFastDoubleClick()) {
                    HotelOrderFragmentV2.this.hideKeyboard();
                    // The view must be non-null here, unlike the submit listener, which is called
                    // with null.
                    int id = view.getId();
                    if (id == 990446079) {
                        HotelOrderFragmentV2.this.choosePhoneNum();
                    } else if (id == 2131624728) {
                        HotelActionLogUtil.logCode("c_back");
                        HotelOrderFragmentV2.this.mIsPageBackClick = true;
                        HotelOrderFragmentV2.this.triggerBackPress();
                    } else if (id == 2131624733) {
                        HotelActionLogUtil.logCode("c_back_home");
                        HotelOrderFragmentV2.this.mIsPageBackClick = true;
                        // mRecordAction decides between a "Go_Home" confirmation dialog and going
                        // home immediately. The cast assumes the host activity is a
                        // CtripBaseActivity.
                        if (HotelOrderFragmentV2.this.mRecordAction) {
                            Resources resources = HotelOrderFragmentV2.this.getResources();
                            HotelOrderFragmentV2.this.dialogManager.showDialog(CtripDialogType.EXCUTE, "Go_Home",
                                    resources.getString(2131230907), resources.getString(2131231822),
                                    resources.getString(906625525), "", true, true);
                        } else {
                            ((CtripBaseActivity) HotelOrderFragmentV2.this.getActivity()).goHome(0);
                        }
                    }
                }
            }
        };
        refreshCallback = new OrderRefreshHelper.RefreshCallback() {
            @Override
            public void onRefresh() {
                if (ASMUtils.getInterface("0220fdbbd6d725cc2bb526f830c91fc8", 1) != null) {
                    ASMUtils.getInterface("0220fdbbd6d725cc2bb526f830c91fc8", 1).accessFunc(1, new Object[0], this);
                } else {
                    // A refresh request only redraws the fragment view.
                    HotelOrderFragmentV2.this.refreshFragmentView();
                }
            }
        };
    }
}
