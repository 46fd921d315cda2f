package ctrip.android.hotel.order.view.fill;

import android.text.TextWatcher;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import ctrip.android.basebusiness.ui.CtripEditableInfoBar;
import ctrip.android.hotel.bus.HotelArriveTimeCallBack;
import ctrip.android.hotel.common.LocationHelper;
import ctrip.android.hotel.common.hoteldetail.HotelRoomInfoWrapper;
import ctrip.android.hotel.order.R;
import ctrip.android.hotel.order.view.fill.info.BaseFillSection;
import ctrip.android.hotel.order.view.fill.info.HomestaySection;
import ctrip.android.hotel.order.view.fill.info.ContactPhoneSection;
import ctrip.android.hotel.order.view.fill.info.HotelRemarkSection;
import ctrip.android.hotel.order.view.fill.info.InsuranceItem2;
import ctrip.android.hotel.order.view.fill.info.ItemCallback;
import ctrip.android.hotel.order.view.fill.info.MileageDeductView;
import ctrip.android.hotel.order.view.fill.info.PaymentItemView;
import ctrip.android.hotel.order.view.fill.info.PromotionItemView;
import ctrip.android.hotel.order.view.fill.info.SpecialPromotionView;
import ctrip.android.hotel.order.view.fill.info.UrgentArrivalSection;
import ctrip.android.hotel.order.view.fill.passenger.PassengerFillController;
import ctrip.android.hotel.order.view.flagship.FlagshipMemberPanel;
import ctrip.android.hotel.order.view.insurance.TravelInsuranceView;
import ctrip.android.hotel.order.view.pricedetaildialog.HotelOrderPriceDetailFragment;
import ctrip.android.hotel.order.view.ticket.option.TicketOptionView;
import ctrip.android.hotel.order.widget.OrderBottomSubmitView;
import ctrip.android.hotel.order.widget.OrderCheckinPersonView;
import ctrip.android.hotel.order.widget.RewardSelectorFragmentPopup;
import ctrip.android.hotel.storage.histroyrecord.userrecord.HotelContactRecordUtil;
import ctrip.android.hotel.view.common.view.HotelSellingPointPopUpWindow;
import ctrip.android.hotel.view.common.view.OrderArriveTimeView;
import ctrip.android.hotel.view.common.widget.CtripContactPhoneInforBar;
import ctrip.android.service.abtest.CtripABTestingManager;
import ctrip.base.component.dialog.CtripCustomerFragmentCallBack;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.base.component.dialog.CtripSingleDialogFragmentCallBack;
import ctrip.base.ui.loadinglayout.CtripLoadingCallBackListener;
import ctrip.base.ui.loadinglayout.CtripLoadingLayout;
import ctrip.business.login.CtripLoginManager;
import ctrip.business.login.UserInfoViewModel;
import java.util.ArrayList;
import java.util.regex.Pattern;
import android.content.res.Resources;
import android.text.Editable;
import com.hotfix.patchdispatcher.ASMUtils;
import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.sotp.models.DataVeryResult;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.bean.BaseHotelOrderCacheBean;
import ctrip.android.hotel.order.view.option.HotelOptionPriceCalculator;
import ctrip.android.hotel.view.UI.utils.HotelDoubleCalenarUtils;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTinyPriceViewModel;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.base.component.CtripBaseApplication;
import ctrip.base.component.dialog.CtripDialogCallBackContainer;
import ctrip.base.component.dialog.CtripDialogHandleEvent;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.business.util.CheckDoubleClick;
import java.util.List;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import ctrip.android.basebusiness.ui.svg.SVGImageView;
import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.hotel.common.SharedUtils;
import ctrip.android.hotel.dispatch.url.HotelStaticUrlManager;
import ctrip.android.hotel.dispatch.url.HotelUrlHandler;
import ctrip.android.hotel.order.bean.DomesticOrderCacheBean;
import ctrip.android.hotel.order.view.fill.info.FillItemFactory;
import ctrip.android.hotel.view.common.tools.HotelBusinessUtils;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTLocationUtil;
import ctrip.foundation.util.CtripTime;
import ctrip.foundation.util.StringUtil;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import ctrip.android.basebusiness.ui.CtripCommonInfoBar;
import ctrip.android.hotel.model.HotelBookCheckResponse;
import ctrip.android.hotel.model.model.InvoiceInformation;
import ctrip.android.hotel.order.bean.ModifyOrderCacheBean;
import ctrip.android.hotel.order.orderfill.sender.BookingCheckSender;
import ctrip.android.hotel.storage.session.Session;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.foundation.util.LogUtil;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.CompoundButton;
import ctrip.android.basebusiness.ui.switchview.CtripSimpleSwitch;
import ctrip.android.hotel.model.model.HotelPayTypeEnum;
import ctrip.android.hotel.view.common.widget.label.HotelSaleTagHolder;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTagViewModel;
import ctrip.business.imageloader.listener.ImageLoadListener;
import ctrip.business.util.DeviceInfoUtil;
import java.util.HashMap;
import java.util.Map;
import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.pagedata.CtripPageExchangeModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelCouponItemViewModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelRoomGuranteeViewModel;
import ctrip.android.hotel.order.helper.HotelOrderFillHelper;
import ctrip.android.hotel.viewmodel.PriceShowViewModel;
import ctrip.android.hotel.viewmodel.utils.HotelDefine;
import ctrip.android.hotel.viewmodel.utils.HotelUtil;
import ctrip.base.component.CtripActivityResultManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.widget.FrameLayout;
import ctrip.android.hotel.model.model.HotelTinyPrice;
import ctrip.android.hotel.order.orderfill.common.OrderFillUtils;
import ctrip.android.hotel.order.view.HotelPriceDetailDialog;
import ctrip.android.hotel.order.view.HotelPriceDetailDialog.RoomPriceModel;
import ctrip.android.hotel.storage.database.HotelDBUtils;
import ctrip.android.hotel.view.UI.abt.HotelABTMaping;
import ctrip.android.personinfo.passenger.PersonUtil;
import ctrip.business.handle.PriceType;
import android.widget.RelativeLayout;
import ctrip.foundation.imm.CtripInputMethodManager;
import ctrip.android.hotel.model.model.SpecialPromotion;
import ctrip.android.hotel.order.view.pricedetaildialog.PriceDetailSections;
import java.math.BigDecimal;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.business.sotp.CtripBussinessExchangeModel;
import ctrip.business.sotp.CtripServerManager;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import ctrip.android.basebusiness.sotp.BaseServerInterface;
import ctrip.android.hotel.order.view.detail.HotelOrderDetailUtil;
import ctrip.android.hotel.view.common.tools.HotelPerformanceStatisticsHelper;
import ctrip.android.hotel.view.common.view.HotelCustomV2Dialog;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogManager;
import com.alibaba.fastjson.JSON;
import ctrip.android.bus.Bus;
import ctrip.android.hotel.model.model.HotelRewardEntity;
import ctrip.android.hotel.order.orderfill.sender.RoomBookingCheckSender;
import ctrip.android.hotel.order.widget.CheckInPersonInstructionFragment;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelPoliciesViewModel;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * This is the order fill page. It handles validation on submit, the book-check response, contact
 * and arrive-time edits, and the section price updates.
 * The fragment is itself the listener for clicks, arrival-time changes, reward-popup results and
 * dialog callbacks, so those events all come back to this instance.
 * Its bottom price area shows either a detail-section view or an inline text
 * made of several styled pieces, one per line.
 */
public class HotelOrderFragmentV2 extends HotelOrderBaseFragment implements View.OnClickListener, HotelArriveTimeCallBack, RewardSelectorFragmentPopup.OrderServiceCallback, CtripCustomerFragmentCallBack, CtripHandleDialogFragmentEvent, CtripSingleDialogFragmentCallBack {

    /** Action applied to a single fill section. */
    private interface SectionAction {
        /**
         * notifyItems calls this once for each non-null section; when reached through
         * showPriceDetail(SectionAction), the top list is visited before the bottom list.
         */
        void run(BaseFillSection section);
    }

    /**
     * Same text as the dialog tag and result extra that businessFail and the dialog callbacks
     * spell out as a literal rather than reading this constant, so the two must stay equal.
     */
    public static final String NEED_REFRESH_ROOM_LIST = "need_refresh_room_list";
    /**
     * Matches the literal tag compared in onPositiveBtnClick and onNegtiveBtnClick, which is where
     * the reward popup's confirm and dismiss are routed.
     */
    public static final String ROOMBENIFITTYPE = "roombenifit_action";
    /**
     * Static, so every instance shares it; initOrderData overwrites it with the selling-point
     * image URL, which bindItemView loads when the order counter equals 1.
     */
    private static String defaultTitle = "";
    /**
     * isContainLetter uses find(), so a single ASCII letter anywhere in the phone text is enough
     * to match; for example "138a" matches.
     */
    private static Pattern letterPattern = Pattern.compile("[A-Za-z]");
    // 到店时间
    private OrderArriveTimeView arriveTimeView;
    /**
     * Set by both the success and the failure callback of the loading layout. onResume re-runs
     * modifyRoomCallBack for MODIFY orders only once this is true, so a resume before any response
     * skips that step.
     */
    private boolean dataLoaded;
    /**
     * Raised in bindContactSection the first time a MODIFY order binds its contact row; it only
     * moves from false to true.
     */
    private boolean isGuaranteeChecked;
    /**
     * Experiment result fetched in initOrderData and handed to OrderFillHelper when buildDialogs
     * builds it.
     */
    private CtripABTestingManager.CtripABTestResultModel abTestResult;
    /**
     * Re-read from passengerFillController on every submit tap so the error highlight targets the
     * current view; showContactNameError and toggleCheckinSoftInput rely on that assignment having
     * happened first.
     */
    private OrderCheckinPersonView checkinPersonView;
    /**
     * Created in initOrderData and bound to the flash-stay row each time that row is inflated.
     */
    private OrderFillQuickPassHelper quickPassHelper;
    /**
     * Owns the insurance selection state; both loading callbacks consult isSelectedState to decide
     * how a book-check response is applied.
     */
    private InsuranceFillController insuranceFillController;
    // 订单提交Submitter
    private HotelOrderSubmitter orderSubmitter;
    // 旅意险
    private TravelInsuranceView travelInsuranceView;
    // 机票选项view
    private TicketOptionView ticketOptionView;
    /**
     * Created with invoiceRefreshListener, so invoice changes trigger refreshFragmentView.
     * buildItemConfiguration reads its description, so it must exist before the first
     * configuration is built.
     */
    private InvoiceController invoiceController;
    /**
     * Shows and removes tagged dialogs. Its removeFragmentByTag result drives the price-detail
     * toggle and isBackKeyProcessed.
     */
    private OrderFillDialogHelper dialogManager;
    /**
     * Built by buildDialogs with callbacks back into this fragment. It receives the submitter
     * after it is constructed and the final payment type from refreshPaymentState.
     */
    private OrderFillHelper orderFillHelper;
    /**
     * Created in initOrderData; onDestroy cancels its location work.
     */
    private HotelOrderLocator orderLocator;
    // 填写项的配置管理
    private HotelOrderItemConfigurationBuilder itemConfigBuilder;
    /**
     * Replaced on each reRegisterBroadcastReceiver call. The receiver it holds is registered with
     * LocalBroadcastManager there and unregistered in onDestroy.
     */
    private PassengerFillController passengerFillController;
    /**
     * Insurance section created in initItemControllers and placed among the top blocks of the item
     * configuration.
     */
    private InsuranceItem2 insuranceItem;
    /**
     * Created in onViewCreated after the sections. onResume calls it without a null check, and
     * onBookCheckSuccess refreshes the passenger modify flag only when it exists.
     */
    private HotelOrderTracker orderTracker;
    /**
     * Shared contact record from HotelContactRecordUtil.getInstance(). Country code, mobile, email
     * and the foreign-phone flag are kept here between edits and saved by onSaveUserRecord.
     */
    private HotelContactRecordUtil contactRecordUtil;
    /**
     * Created on the first benefit tap and reused afterwards; the dialog callbacks confirm or
     * dismiss it by tag.
     */
    private RewardSelectorFragmentPopup rewardSelectorPopup;
    /**
     * Created on the first selling-point tap and reused afterwards.
     */
    private HotelSellingPointPopUpWindow sellingPointPopUp;
    /**
     * Receives the member-id bar in setupInfoBar, saves member data after a submit and queries it
     * after a book check; onDestroy cancels its pending work.
     */
    private MarriottMemberController marriottMemberController;
    /**
     * Non-null once a controller has been built, which tells reRegisterBroadcastReceiver that
     * there is an older receiver to unregister.
     */
    private PassengerFillController.Builder passengerFillBuilder;
    /**
     * Binds row type 4386 together with the order fill helper.
     */
    private OrderFillViewBinder viewBinder;
    /**
     * This field and the section fields below it are created in initItemControllers;
     * buildItemConfiguration places them into the item list, and each stays null until that method
     * has run.
     */
    private HotelRemarkSection remarkSection;
    private UrgentArrivalSection urgentArrivalSection;
    private MileageDeductView mileageDeductView;
    private SpecialPromotionView specialPromotionView;
    private PromotionItemView promotionItemView;
    private ContactPhoneSection contactPhoneSection;
    private PaymentItemView paymentItemView;
    private FlagshipMemberPanel flagshipHeaderPanel;
    private FlagshipMemberPanel flagshipFooterPanel;
    /**
     * Containers for the factory sections: attachSectionViews puts contactFieldList into the top
     * one and bottomItems into the bottom one.
     */
    private LinearLayout topContainer;
    private LinearLayout bottomContainer;
    /**
     * The last price-detail fragment shown. A visible one is popped by the next detail tap or by a
     * submit tap.
     */
    private HotelOrderPriceDetailFragment priceDetailFragment;
    private HomestaySection homestaySection;
    /**
     * Snapshot of mOrderCacheBean.roomInfo taken in initData and modifyRoomCallBack.
     * refreshPaymentState proceeds only while it is non-null, and OrderFillBridge hands it to
     * sections.
     */
    private HotelRoomInfoWrapper roomInfoWrapper;
    public ImageView mBackButton;
    /**
     * True for INLAND orders whose roomNum is 4. Both initData and genPageCode assign it, and
     * buildDialogs passes its value at that moment to the helper builder.
     */
    public boolean mIsWiseHotel;
    /**
     * Index of the chosen arrival time, shared by arrivalTimeTexts and guaranteeViewModelList;
     * resetRoomState sets it back to 0.
     */
    private int arriveTimeIndex;
    // 联系人/入住人
    private CtripContactPhoneInforBar contactPhoneBar;
    // 提交View
    private OrderBottomSubmitView submitView;
    /**
     * Assigned only when a row of type 4101 is bound. Readers check it for null because that row
     * may be absent.
     */
    private CtripEditableInfoBar emailInfoBar;
    /**
     * Assigned when a row of type 4109 is bound. Its text is capped at 9 characters and is copied
     * into contactInfo on submit.
     */
    private CtripEditableInfoBar memberIdInfoBar;
    // 身份证
    private CtripEditableInfoBar idCardInfoBar;
    /**
     * Found in initLoadingLayout, which attaches loadingCallback. It is also the server interface
     * for the modify booking check, so that response comes back into loadingCallback.
     */
    private CtripLoadingLayout loadingLayout;
    /**
     * Holds one view per entry of itemList; rebuildItemViews clears it and adds every row again.
     */
    private LinearLayout contentLayout;
    /**
     * The title view found by R.id.fill_order_title. scrollToTop scrolls this view, and the back
     * and home views are looked up inside it.
     */
    private View contentView;
    //底层View
    private View containerView;
    private View backView;
    /**
     * View handed back by getCustomerView for any CUSTOMER dialog; showPriceDetailDialog sets it
     * just before showing one.
     */
    private View customDialogView;
    /**
     * Receives defaultPaymentTitle on every row bind, so its text follows the most recent bind.
     */
    private TextView arriveTimeLabel;
    /**
     * Captured once when the fragment is constructed, so later login changes are not seen through
     * this field.
     */
    private UserInfoViewModel userModel = CtripLoginManager.getUserModel();
    /**
     * Built by initArrivalTimeList in the same order as guaranteeViewModelList, so arriveTimeIndex
     * points into both lists.
     */
    private ArrayList<String> arrivalTimeTexts = new ArrayList<>();
    //到店时间简单描述
    private ArrayList<String> arrivalTimeAbbrTexts = new ArrayList<>();
    /**
     * Mixes OrderFillItem rows and BaseFillSection blocks from the item configuration.
     * rebuildItemViews, validateAllItems and onActivityResult walk it in list order.
     */
    private ArrayList<Object> itemList = new ArrayList<>();
    /**
     * bindContactPhone shows a recorded mobile equal to this marker as an empty phone.
     */
    private String contactMobilePlaceholder = "$ContactMobile$";
    /**
     * Stored as the recorded email when the email bar is empty, and read back as an empty string
     * by getEmailText. This keeps a cleared email from being replaced by the account email, which
     * is used only when no email was recorded at all.
     */
    private String recordEmailPlaceholder = "$RecordEmail$";
    /**
     * Passed unchanged into the price-detail parameters; nothing here assigns it after
     * construction.
     */
    private String cacheKey = "";
    private final int refreshRequestCode;
    private final int fragmentId;
    private final int bookingRequestCode;
    /**
     * Set when the price-up dialog is shown, so initData skips the room-type notice; the positive
     * button of that dialog shows the notice afterwards. resetRoomState clears it.
     */
    private boolean flagShown;
    //记录用户操作行为，进而判断是否需要弹窗提示用户是否需要回到首页
    public boolean mRecordAction;
    //记录用户点击返回或回到首页按钮
    public boolean mIsPageBackClick;
    /**
     * Raised by the constructor and by scheduleRenderRefresh before a posted refresh.
     */
    private boolean hasPendingCheck;
    /**
     * Becomes true after a book check succeeds, fails, or arrives through onActivityResult.
     * onSaveUserRecord saves nothing before that, and the bridge reports the flag to sections.
     */
    private boolean bookCheckDone;
    private boolean hasPendingSubmit;
    /** 国内：false，海外：true */
    private boolean isOversea;
    // 续预订
    public boolean mIsContinueBook;
    public boolean mIsPriceChange = false;
    private boolean hideGuarantee;
    /**
     * True when the hosting activity carries a URI. initData then refreshes the page code, and
     * openSpecialRequireFragment creates an exchange model when none exists.
     */
    private boolean hasIntentUri;
    /**
     * Handed to the passenger controller as its per-room limit.
     */
    private int pageMode;
    /**
     * applyReward is called on it before hotelRewardAmount and hotelRewardCNYAmount are read, so
     * those amounts match the current order.
     */
    public HotelRewardApplier mHotelBuyTenFreeOneHolder;
    private boolean fillStateFlag;
    /**
     * Passed to every fill section in initFillSections so sections can read this fragment's live
     * state.
     */
    private OrderFillBridge fillStateHolder;
    /**
     * Sections filled by FillItemFactory.populateTypeOneItems and attached to topContainer.
     */
    private final ArrayList<BaseFillSection> contactFieldList;
    /**
     * Sections filled by FillItemFactory.populateTypeTwoItems and attached to bottomContainer.
     */
    private final ArrayList<BaseFillSection> bottomItems;
    /**
     * Runs the location job in requestLocation; onDestroy cancels it.
     */
    private LocationHelper locationHelper;
    /**
     * Shared by every fill section and by the controllers that take a callback, so any of them can
     * trigger the price recomputation in onItemReady or the view refresh in onRefreshRequested.
     */
    private ItemCallback sectionCallback;
    /**
     * Handed to the insurance controller. On close it copies the phone bar into the contact record
     * and then rebuilds the page.
     */
    private InsuranceFillController.CloseListener insuranceCloseListener;
    /**
     * Attached to the phone editor by bindContactPhone, so each edit is mirrored into the order
     * and the contact record.
     */
    private final TextWatcher phoneTextWatcher;
    private OrderArriveTimeView.ArriveTimeChangeCallBack arriveTimeCallback;
    /**
     * Entry point of submission. The second bottom button calls it with a null view, which the
     * body never reads.
     */
    private View.OnClickListener bottomClickListener;
    /**
     * Attached to the submit view in initBottomSubmitView: the first button toggles the price
     * detail and the second submits.
     */
    public OrderBottomSubmitView.OnBottomButtonClickListener mOderBottomSubmitViewClickListener;
    /**
     * Attached to loadingLayout; it applies book-check responses to this page.
     */
    private CtripLoadingCallBackListener loadingCallback;
    /** 点击事件 **/
    private View.OnClickListener clickListener;
    /**
     * Handed to InvoiceController so that an invoice change rebuilds the whole page.
     */
    private InvoiceController.InvoiceRefreshListener invoiceRefreshListener;
    /**
     * Mirrors isHidden() each time onHiddenChanged runs.
     */
    private boolean isFragmentShown;

    /**
     * Only sets flags and creates listener objects. Each listener reads fields such as
     * mOrderCacheBean and the section views when it fires, which happens after onViewCreated has
     * set them up.
     */
    public HotelOrderFragmentV2() {
        refreshRequestCode = 1;
        fragmentId = 2;
        bookingRequestCode = 3;
        flagShown = false;
        mRecordAction = false;
        mIsPageBackClick = false;
        hasPendingCheck = true;
        bookCheckDone = false;
        hasPendingSubmit = false;
        isOversea = false;
        mIsContinueBook = false;
        mIsPriceChange = false;
        hideGuarantee = false;
        hasIntentUri = false;
        // The page mode starts at 1.
        pageMode = 1;
        mHotelBuyTenFreeOneHolder = new HotelRewardApplier();
        fillStateFlag = false;
        fillStateHolder = new OrderFillBridge();
        contactFieldList = new ArrayList<>();
        bottomItems = new ArrayList<>();
        locationHelper = new LocationHelper();
        // onItemReady recomputes the insurance and option amounts and redraws only the bottom
        // price bar. onRefreshRequested redraws only the insurance, travel insurance and ticket
        // option views. Neither one re-inflates the rows.
        sectionCallback = new ItemCallback() {
            @Override
            public void onItemReady(BaseFillSection section) {
                //热修复补丁存在时由补丁接管
                if (ASMUtils.getInterface("61fdbdc9fc3b2d2ef58a3b6e98a496d3", 1) != null) {
                    ASMUtils.getInterface("61fdbdc9fc3b2d2ef58a3b6e98a496d3", 1).accessFunc(1, new Object[]{section}, this);
                } else {
                    // The accident insurance total is stored twice, once from getTotalPrice() and
                    // once from getTotalPrice(true); builderPriceDetailModel reads the same pair
                    // when the accident insurance is opened.
                    HotelOrderFragmentV2.this.mOrderCacheBean.expensesViewModel.accidentInsuranceAmount = HotelTinyPriceViewModel.changeModel(HotelOrderFragmentV2.this.mOrderCacheBean.accidentInsuranceModel.getTotalPrice());
                    HotelOrderFragmentV2.this.mOrderCacheBean.expensesViewModel.accidentInsuranceLocalAmount = HotelTinyPriceViewModel.changeModel(HotelOrderFragmentV2.this.mOrderCacheBean.accidentInsuranceModel.getTotalPrice(true));
                    // Entry 0 of the option price list goes to hotelOptionAmount and entry 1 to
                    // hotelOptionCNYAmount. An empty list keeps both earlier values, and a single
                    // entry updates only the first.
                    List<HotelTinyPriceViewModel> list = HotelOptionPriceCalculator.getInstance()
                            .getPriceList(HotelOrderFragmentV2.this.mOrderCacheBean.optionInfo);
                    if (list.size() > 0) {
                        HotelOrderFragmentV2.this.mOrderCacheBean.expensesViewModel.hotelOptionAmount = list.get(0);
                    }
                    if (list.size() > 1) {
                        HotelOrderFragmentV2.this.mOrderCacheBean.expensesViewModel.hotelOptionCNYAmount = list.get(1);
                    }
                    // refreshOrderPrice runs before refreshPriceView, which then builds the bar
                    // from the updated cache bean; the rows themselves are not re-inflated.
                    HotelOrderFragmentV2.this.mOrderCacheBean.refreshOrderPrice();
                    HotelOrderFragmentV2.this.refreshPriceView();
                }
            }

            @Override
            public void onRefreshRequested() {
                if (ASMUtils.getInterface("61fdbdc9fc3b2d2ef58a3b6e98a496d3", 2) != null) {
                    ASMUtils.getInterface("61fdbdc9fc3b2d2ef58a3b6e98a496d3", 2).accessFunc(2, new Object[0], this);
                } else {
                    // Each view is refreshed only when it has something to show: the insurance
                    // module when the order shows it, and the other two when they report valid
                    // data.
                    if (HotelOrderFragmentV2.this.mOrderCacheBean.isInsuranceModuleShown()) {
                        HotelOrderFragmentV2.this.insuranceFillController.refreshVisibility();
                    }
                    if (HotelOrderFragmentV2.this.travelInsuranceView.hasValidData()) {
                        HotelOrderFragmentV2.this.travelInsuranceView.refreshView();
                    }
                    if (HotelOrderFragmentV2.this.ticketOptionView.hasValidData()) {
                        HotelOrderFragmentV2.this.ticketOptionView.refreshView();
                    }
                }
            }
        };
        insuranceCloseListener = new InsuranceFillController.CloseListener() {
            @Override
            public void onClose() {
                if (ASMUtils.getInterface("9f66e35ba8af9a3710c7456bf1e53c13", 1) != null) {
                    ASMUtils.getInterface("9f66e35ba8af9a3710c7456bf1e53c13", 1).accessFunc(1, new Object[0], this);
                } else {
                    // Inland numbers are recorded with country code 86 and others with the code
                    // currently chosen in the bar; the mobile is copied in both cases before the
                    // page is rebuilt.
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
            // Only afterTextChanged acts locally; the two earlier hooks do nothing unless ASMUtils
            // supplies a handler.
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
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
                    // Each edit overwrites both the order's contactPhone and the recorded mobile
                    // with the full text. Nothing happens while the edit, the order or the record
                    // is null.
                    HotelOrderFragmentV2.this.mOrderCacheBean.contactPhone = editable.toString();
                    HotelOrderFragmentV2.this.contactRecordUtil.contactMobile = editable.toString();
                }
            }
        };
        arriveTimeCallback = new OrderArriveTimeView.ArriveTimeChangeCallBack() {
            // Picks made in the arrive time view go through setArriveTime, the same path that
            // itemViewCallBackClicked uses for the dialog.
            public void arriveTimeChangeEvent(int arriveTime) {
                if (ASMUtils.getInterface("b6b278eef9fc29387c7437415c8d6fbf", 1) != null) {
                    ASMUtils.getInterface("b6b278eef9fc29387c7437415c8d6fbf", 1)
                            .accessFunc(1, new Object[]{new Integer(arriveTime)}, this);
                } else {
                    HotelOrderFragmentV2.this.setArriveTime(arriveTime);
                }
            }
        };
        bottomClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ASMUtils.getInterface("3bae83deb5aba65fc504fb8a85634931", 1) != null) {
                    ASMUtils.getInterface("3bae83deb5aba65fc504fb8a85634931", 1).accessFunc(1, new Object[]{view}, this);
                } else if (!CheckDoubleClick.isFastDoubleClick()) {
                    // Submission begins by closing any price detail, both the fragment form and
                    // the dialog tagged Price_Detail_Info_Dialog_TAG, so neither stays over the
                    // page during validation.
                    if (HotelOrderFragmentV2.this.priceDetailFragment != null && HotelOrderFragmentV2.this.priceDetailFragment.isVisible()) {
                        try {
                            HotelOrderFragmentV2.this.priceDetailFragment.getFragmentManager().popBackStack();
                        } catch (Exception ignored) {
                            //价格明细已关闭时忽略
                        }
                    }
                    HotelOrderFragmentV2.this.dialogManager.removeFragmentByTag("Price_Detail_Info_Dialog_TAG");
                    HotelActionLogUtil.logCode("c_commit");
                    // Old highlights are cleared first, so only the fields that fail this attempt
                    // end up selected.
                    HotelOrderFragmentV2.this.clearErrorStates();
                    // Marks that the user has acted, which makes the home button ask for
                    // confirmation.
                    HotelOrderFragmentV2.this.mRecordAction = true;
                    HotelOrderFragmentV2.this.checkinPersonView = HotelOrderFragmentV2.this.passengerFillController.getCheckinPersonView();
                    // With no named guest, the toast names the problem. The contact check still
                    // runs with toasts off and the sections are given false, so the other faulty
                    // fields are highlighted at the same time. The same pattern follows for a room
                    // without a name when every guest name is required.
                    if (HotelOrderFragmentV2.this.passengerFillController.getNamedPassengers().isEmpty()) {
                        CommonUtil.showToast(HotelOrderFragmentV2.this.getResources().getString(R.string.fill_guest_missing));
                        HotelOrderFragmentV2.this.scrollToTop();
                        HotelOrderFragmentV2.this.checkinPersonView.setSelected(true);
                        HotelOrderFragmentV2.this.validateContactInfo(false);
                        HotelOrderFragmentV2.this.validateAllItems(false);
                    } else if (HotelOrderFragmentV2.this.mOrderCacheBean.needAllGuestNames && HotelOrderFragmentV2.this.passengerFillController.hasUnnamedPassenger()) {
                        CommonUtil.showToast(HotelOrderFragmentV2.this.getResources().getString(R.string.fill_guest_name_each_room));
                        HotelOrderFragmentV2.this.scrollToTop();
                        HotelOrderFragmentV2.this.checkinPersonView.setSelected(true);
                        HotelOrderFragmentV2.this.validateContactInfo(false);
                        HotelOrderFragmentV2.this.validateAllItems(false);
                    } else {
                        // Submission continues only while the check-in date is still valid for the
                        // city; otherwise the date error dialog below closes the page.
                        if (HotelDoubleCalenarUtils.isValidDate(HotelOrderFragmentV2.this.mOrderCacheBean.cityId,
                                HotelOrderFragmentV2.this.mOrderCacheBean.checkInDate,
                                HotelOrderFragmentV2.this.mOrderCacheBean.isTodayBeforeDawn)) {
                            // First pass: a guest whose name fails without shouldExcute stops
                            // submission at once with the error toast. Names that fail with
                            // shouldExcute set pass here and are left to the second pass.
                            ArrayList<CtripPassengerModel> list = HotelOrderFragmentV2.this.passengerFillController.getSelectedPassengers();
                            for (int index = 0; index < list.size(); index++) {
                                CtripPassengerModel model = list.get(index);
                                DataVeryResult checkInPassengerNameValid = HotelUtils.isCheckInPassengerNameValid(HotelOrderFragmentV2.this.mOrderCacheBean.guestType,
                                        HotelOrderFragmentV2.this.passengerFillController.isEnglishMode(), model);
                                if (!checkInPassengerNameValid.isVarifyPass()
                                        && !checkInPassengerNameValid.isShouldExcute()) {
                                    CommonUtil.showToast(HotelOrderFragmentV2.this.getString(checkInPassengerNameValid.getErrorInfo()));
                                    HotelOrderFragmentV2.this.scrollToTop();
                                    if (HotelOrderFragmentV2.this.checkinPersonView != null) {
                                        HotelOrderFragmentV2.this.checkinPersonView.setSelected(true);
                                    }
                                    HotelOrderFragmentV2.this.validateContactInfo(false);
                                    HotelOrderFragmentV2.this.validateAllItems(false);
                                    return;
                                }
                            }
                            // The second pass only looks at shouldExcute. The first such passenger
                            // opens an EXCUTE dialog tagged "Go_PrepareSubmit" and submission
                            // stops here. Its positive button resumes at onSubmitClick.
                            for (int index = 0; index < list.size(); index++) {
                                CtripPassengerModel model = list.get(index);
                                DataVeryResult result = HotelOrderFragmentV2.this.validatePassengerName(model);
                                if (result.isShouldExcute()) {
                                    HotelOrderFragmentV2.this.dialogManager.showDialog(CtripDialogType.EXCUTE, "Go_PrepareSubmit",
                                            HotelOrderFragmentV2.this.getString(2131230907),
                                            HotelOrderFragmentV2.this.getString(R.string.fill_name_check_back),
                                            HotelOrderFragmentV2.this.getString(result.getErrorInfo()),
                                            CtripBaseApplication.getInstance().getString(2131232001), true, true);
                                    return;
                                }
                            }
                            // Every guest passed; onSubmitClick runs the remaining checks and
                            // sends the order.
                            HotelOrderFragmentV2.this.onSubmitClick();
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
        mOderBottomSubmitViewClickListener = new OrderBottomSubmitView.OnBottomButtonClickListener() {
            @Override
            public void onFirstButtonClick() {
                if (ASMUtils.getInterface("3e681d7c789ed4545061789bfc2293c6", 1) != null) {
                    ASMUtils.getInterface("3e681d7c789ed4545061789bfc2293c6", 1).accessFunc(1, new Object[0], this);
                } else {
                    HotelActionLogUtil.logCode("c_price_detail");
                    HotelOrderFragmentV2.this.mRecordAction = true;
                    // removeFragmentByTag reports whether the detail dialog was open, so a tap
                    // toggles it. A tap closes an open dialog and only opens it when none was showing.
                    if (!HotelOrderFragmentV2.this.dialogManager.removeFragmentByTag("Price_Detail_Info_Dialog_TAG")) {
                        HotelOrderFragmentV2.this.showPriceDetailPage();
                    }
                }
            }

            @Override
            public void onSecondButtonClick() {
                if (ASMUtils.getInterface("3e681d7c789ed4545061789bfc2293c6", 2) != null) {
                    ASMUtils.getInterface("3e681d7c789ed4545061789bfc2293c6", 2).accessFunc(2, new Object[0], this);
                } else if (HotelOrderFragmentV2.this.bottomClickListener != null) {
                    // The second button runs the same submit path as bottomClickListener; the null
                    // view is never read there.
                    HotelOrderFragmentV2.this.bottomClickListener.onClick(null);
                }
            }

            @Override
            public void onHotNetClick() {
                // Tapping the hot-net entry has no local effect; only the ASMUtils handler can
                // act on it.
                if (ASMUtils.getInterface("3e681d7c789ed4545061789bfc2293c6", 3) != null) {
                    ASMUtils.getInterface("3e681d7c789ed4545061789bfc2293c6", 3).accessFunc(3, new Object[0], this);
                }
            }
        };
        // Receives results of requests that use loadingLayout as their server interface, including
        // the modify booking check. Cancellation has no local effect.
        loadingCallback = new CtripLoadingCallBackListener() {
            public void businessSuccess(String requestToken, ResponseModel model, boolean isFromCache) {
                if (ASMUtils.getInterface("2f5dd3112620f0901ae051ec60e17838", 1) != null) {
                    ASMUtils.getInterface("2f5dd3112620f0901ae051ec60e17838", 1)
                            .accessFunc(1, new Object[]{requestToken, model, new Byte(isFromCache ? (byte) 1 : (byte) 0)}, this);
                } else {
                    // dataLoaded is set on both success and failure. bookCheckDone is set in
                    // businessFail here and by onBookCheckSuccess.
                    HotelOrderFragmentV2.this.dataLoaded = true;
                    // The order of these checks matters. An H5 entry always wins: the order
                    // detail it loaded is followed by the modify booking check. Next, while insurance
                    // is selected, the insurance result is applied instead of handling this
                    // response. Only otherwise is the response model handled directly.
                    if (HotelOrderFragmentV2.this.mIsFromH5) {
                        HotelOrderFragmentV2.this.sendModifyBookingCheck();
                    } else if (HotelOrderFragmentV2.this.insuranceFillController != null && HotelOrderFragmentV2.this.insuranceFillController.isSelectedState()) {
                        HotelOrderFragmentV2.this.insuranceFillController.applyInsuranceResult(null);
                    } else {
                        HotelOrderFragmentV2.this.onBookCheckSuccess(model);
                    }
                    // Runs after whichever branch handled the response, so OrderSubmitHelper
                    // learns that the book check finished even when the H5 or insurance branch was
                    // taken.
                    OrderSubmitHelper.onBookCheckFinished(HotelOrderFragmentV2.this.getActivity(), HotelOrderFragmentV2.this.mOrderCacheBean);
                }
            }

            public void businessFail(String requestToken, ResponseModel model, boolean isFromCache) {
                if (ASMUtils.getInterface("2f5dd3112620f0901ae051ec60e17838", 2) != null) {
                    ASMUtils.getInterface("2f5dd3112620f0901ae051ec60e17838", 2)
                            .accessFunc(2, new Object[]{requestToken, model, new Byte(isFromCache ? (byte) 1 : (byte) 0)}, this);
                } else {
                    // Both flags are raised on failure too, so onSaveUserRecord can save the
                    // contact after a failed check.
                    HotelOrderFragmentV2.this.dataLoaded = true;
                    HotelOrderFragmentV2.this.bookCheckDone = true;
                    // On insurance failure the order is marked as having no insurance. The failed
                    // response then goes through onBookCheckSuccess instead of the error-code
                    // branches.
                    if (HotelOrderFragmentV2.this.insuranceFillController.isSelectedState()) {
                        HotelOrderFragmentV2.this.mOrderCacheBean.expensesViewModel.hasInsurances = false;
                        HotelOrderFragmentV2.this.onBookCheckSuccess(model);
                    } else {
                        // Error 10001 shows a dialog tagged need_refresh_room_list. For MODIFY
                        // orders it is a retry dialog whose positive button reloads the room list;
                        // otherwise it is the standard error dialog, whose single button sets a
                        // refresh result and closes the page. Codes 500 and 501 go to
                        // onBookCheckFailure, and any other code only reaches onBookCheckFinished
                        // below.
                        int errorCode = model.getErrorCode();
                        if (errorCode == 10001) {
                            if (HotelOrderFragmentV2.this.getActivity() != null
                                    && !HotelOrderFragmentV2.this.getActivity().isFinishing()) {
                                if (HotelOrderFragmentV2.this.mHotelType
                                        == HotelOrderItemConfigurationBuilder.HotelType.MODIFY) {
                                    HotelOrderFragmentV2.showRetryDialog(HotelOrderFragmentV2.this.getFragmentManager(),
                                            HotelOrderFragmentV2.this,
                                            (CtripBaseActivity) HotelOrderFragmentV2.this.getActivity(), model, true,
                                            "need_refresh_room_list");
                                    return;
                                }
                                HotelUtils.showErrorDialog(HotelOrderFragmentV2.this.getFragmentManager(),
                                        HotelOrderFragmentV2.this,
                                        (CtripBaseActivity) HotelOrderFragmentV2.this.getActivity(), model, true,
                                        "need_refresh_room_list");
                            }
                        } else if (errorCode == 500 || errorCode == 501) {
                            HotelOrderFragmentV2.this.onBookCheckFailure(model);
                        }
                    }
                    OrderSubmitHelper.onBookCheckFinished(HotelOrderFragmentV2.this.getActivity(), HotelOrderFragmentV2.this.mOrderCacheBean);
                }
            }

            public void businessCancel(String requestToken, ResponseModel model) {
                // Cancellation leaves dataLoaded unset, so a later onResume does not treat the
                // order as loaded.
                if (ASMUtils.getInterface("2f5dd3112620f0901ae051ec60e17838", 3) != null) {
                    ASMUtils.getInterface("2f5dd3112620f0901ae051ec60e17838", 3)
                            .accessFunc(3, new Object[]{requestToken, model}, this);
                }
            }
        };
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ASMUtils.getInterface("7e9654e2a66fd50ace219a2fab8c80a6", 1) != null) {
                    ASMUtils.getInterface("7e9654e2a66fd50ace219a2fab8c80a6", 1).accessFunc(1, new Object[]{view}, this);
                } else if (!CheckDoubleClick.isFastDoubleClick()) {
                    HotelOrderFragmentV2.this.hideKeyboard();
                    // The view id picks the action. 990446079 picks a phone from the contacts.
                    // 2131624728 is the view stored as backView in setupViews. 2131624733 is the
                    // view stored as containerView, which initData wires to this listener.
                    int id = view.getId();
                    if (id == 990446079) {
                        HotelOrderFragmentV2.this.choosePhoneNum();
                    } else if (id == 2131624728) {
                        HotelActionLogUtil.logCode("c_back");
                        // The back path records the press in mIsPageBackClick and then sends a
                        // synthetic back key to the activity.
                        HotelOrderFragmentV2.this.mIsPageBackClick = true;
                        HotelOrderFragmentV2.this.triggerBackPress();
                    } else if (id == 2131624733) {
                        HotelActionLogUtil.logCode("c_back_home");
                        HotelOrderFragmentV2.this.mIsPageBackClick = true;
                        // After the user has acted on the page, a confirmation dialog tagged
                        // Go_Home is shown and its positive button goes home through
                        // onPositiveBtnClick. Otherwise the activity goes home at once.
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
        // An invoice change rebuilds the whole page rather than a single row.
        invoiceRefreshListener = new InvoiceController.InvoiceRefreshListener() {
            @Override
            public void refresh() {
                if (ASMUtils.getInterface("0220fdbbd6d725cc2bb526f830c91fc8", 1) != null) {
                    ASMUtils.getInterface("0220fdbbd6d725cc2bb526f830c91fc8", 1).accessFunc(1, new Object[0], this);
                } else {
                    HotelOrderFragmentV2.this.refreshFragmentView();
                }
            }
        };
    }

    /**
     * Applied to every fill section of the top and bottom lists. This overload shows nothing;
     * the price detail itself is shown by showPriceDetail(RoomPriceModel).
     */
    private void showPriceDetail(SectionAction callback) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 1) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 1).accessFunc(1, new Object[]{callback},
                    this);
            return;
        }
        // The top list is visited before the bottom list; a null action reaches neither.
        if (callback != null) {
            notifyItems(contactFieldList, callback);
            notifyItems(bottomItems, callback);
        }
    }

    /**
     * Runs the action on every non-null entry in index order. A null or empty list, or a null
     * action, does nothing.
     */
    private void notifyItems(ArrayList<BaseFillSection> list, SectionAction callback) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 2) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 2).accessFunc(2, new Object[]{list, callback},
                    this);
            return;
        }
        if (list == null || list.isEmpty() || callback == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            BaseFillSection item = list.get(i);
            if (item != null) {
                callback.run(item);
            }
        }
    }

    /**
     * mHotelType is set directly rather than through the arguments bundle, so after the fragment
     * is recreated only the value saved by onSaveInstanceState restores it in onCreate.
     */
    public static HotelOrderFragmentV2 getInstacne(HotelOrderItemConfigurationBuilder.HotelType type,
                                                   Bundle argument) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 3) != null) {
            return (HotelOrderFragmentV2) ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 3).accessFunc(3,
                    new Object[]{type, argument}, null);
        }
        HotelOrderFragmentV2 fragme = new HotelOrderFragmentV2();
        fragme.setArguments(argument);
        fragme.mHotelType = type;
        return fragme;
    }

    /**
     * Returns the locator created in initOrderData; it is null before that.
     */
    public HotelOrderLocator getHotelOrderLocationManager() {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 4) != null) {
            return (HotelOrderLocator) ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 4).accessFunc(4, new Object[0], this);
        }
        return orderLocator;
    }

    @Override
    public void onAttach(Activity activity) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 5) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 5).accessFunc(5, new Object[]{activity}, this);
            return;
        }
        super.onAttach(activity);
    }

    /**
     * Restores mHotelType from the ordinal saved in onSaveInstanceState. A missing key reads as
     * -1, which matches no type and leaves the field unchanged.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 6) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 6).accessFunc(6, new Object[]{savedInstanceState},
                    this);
            return;
        }
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            int t = savedInstanceState.getInt("mHotelType", -1);
            if (t == HotelOrderItemConfigurationBuilder.HotelType.INLAND.ordinal()) {
                mHotelType = HotelOrderItemConfigurationBuilder.HotelType.INLAND;
            } else if (t == HotelOrderItemConfigurationBuilder.HotelType.OVERSEA.ordinal()) {
                mHotelType = HotelOrderItemConfigurationBuilder.HotelType.OVERSEA;
            } else if (t == HotelOrderItemConfigurationBuilder.HotelType.MODIFY.ordinal()) {
                mHotelType = HotelOrderItemConfigurationBuilder.HotelType.MODIFY;
            } else if (t == HotelOrderItemConfigurationBuilder.HotelType.EXTEND.ordinal()) {
                mHotelType = HotelOrderItemConfigurationBuilder.HotelType.EXTEND;
            }
        }
    }

    /**
     * Inflates the page layout without attaching it; setupViews later finds every part of the page
     * inside it.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 7) != null) {
            return (View) ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 7).accessFunc(7,
                    new Object[]{inflater, container, savedInstanceState}, this);
        }
        return inflater.inflate(R.layout.fill_order_page, container, false);
    }

    /**
     * Builds the page in a fixed order: order data and helpers, then views, sections, the tracker,
     * prepared data, the item configuration, the rows and the price views, and finally the
     * location request.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 8) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 8).accessFunc(8, new Object[]{view, savedInstanceState},
                    this);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // API 23 and above get a light status bar in the title background colour; API 21 and 22
        // use the grey-title variant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            CtripStatusBarUtil.setStatusBarColor(getActivity(), Color.parseColor("#F7F7F7"));
            CtripStatusBarUtil.setStatusBarLightMode(getActivity(),true);
        }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CtripStatusBarUtil.setStatusBarForGrayTitleBar(getActivity());
        }
        // Without a hotel type or an order cache bean there is nothing to show, so the activity is
        // finished before any view is touched.
        if (!initOrderData()) {
            finishActivity();
            return;
        }
        // A fresh creation shows the loading layout; a restore from saved state hides it.
        setupViews(view, savedInstanceState == null);
        initFillSections();

        orderTracker = new HotelOrderTracker(mOrderCacheBean, mHotelType);
        // insurancePolicy carries the contact's country code in this class, so a non-empty value
        // marks the recorded phone as foreign before the rows are built.
        if (!StringUtil.emptyOrNull(mOrderCacheBean.insurancePolicy)) {
            contactRecordUtil.isForeginPhone = true;
        }
        initData();
        // Also called once inside initOrderData. Running it again after initData lets the
        // items reflect the prepared data, and itemList is then replaced by the builder's list.
        buildItemConfiguration();
        itemList = itemConfigBuilder.getItems();
        rebuildItemViews();
        refreshOrderViews();
        requestLocation();

        // For INLAND domestic orders, the cash-prepay switch state is logged once, together with
        // the order's submit lock.
        if (CtripBaseApplication.getInstance() != null) {
            boolean isPageEnabled = SharedUtils.getQuickPassSwitchStatus();

            if (mHotelType == HotelOrderItemConfigurationBuilder.HotelType.INLAND && mOrderCacheBean instanceof DomesticOrderCacheBean) {
                HotelOrderTracker.logCashPrepaySwitch(true, isPageEnabled, ((DomesticOrderCacheBean) mOrderCacheBean).isSubmitLocked);
            }
        }
    }

    /** Copies the cached coordinate onto the order once location is available. */
    private void requestLocation() {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 9) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 9).accessFunc(9, new Object[0], this);
            return;
        }
        // The runnable copies the cached coordinate into the order's latitude and longitude
        // strings; getCachedCoordinate must return non-null at that point.
        locationHelper.doJobWithLocation(getActivity(), true, new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("412a7bbdda154e228cd16c3e972338c4", 1) != null) {
                    ASMUtils.getInterface("412a7bbdda154e228cd16c3e972338c4", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                CTCoordinate2D userLocationWithCache = CTLocationUtil.getCachedCoordinate();
                mOrderCacheBean.latitude = String.valueOf(userLocationWithCache.latitude);
                mOrderCacheBean.longitude = String.valueOf(userLocationWithCache.longitude);
            }
        });
    }

    /**
     * Finds the submit view, title, back views and containers in the inflated layout.
     * isLocationReady only decides whether the loading layout starts visible.
     */
    private void setupViews(View view, boolean isLocationReady) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 10) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 10).accessFunc(10, new Object[]{view, new Byte(isLocationReady ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        submitView = (OrderBottomSubmitView) view.findViewById(R.id.fill_order_submit);
        if (submitView != null) {
            // The submit view is configured from the order before initView: roomNum 2 is passed as
            // its oversea flag and guestCount as its hotel id.
            submitView.setIsOverSeaHotel(mOrderCacheBean.roomNum == 2);
            submitView.setHotelId(mOrderCacheBean.guestCount);
            submitView.initView(getActivity());
        }
        contentLayout = (LinearLayout) view.findViewById(R.id.fill_order_content);
        contentView = view.findViewById(R.id.fill_order_title);
        // Every later row bind gives this label the order's default payment title.
        arriveTimeLabel = (TextView) view.findViewById(2131624731);
        containerView = contentView.findViewById(2131624733);
        backView = contentView.findViewById(2131624728);
        mBackButton = (ImageView) view.findViewById(R.id.fill_order_back);
        SVGImageView svgBack = (SVGImageView) mBackButton;
        if (svgBack != null)
            svgBack.setAlpha(1.0F);
        contentView.setBackgroundColor(Color.parseColor("#F7F7F7"));
        if (arriveTimeLabel != null)
            arriveTimeLabel.setTextColor(Color.parseColor("#222222"));
        svgBack.setBackgroundResource(R.drawable.fill_title_back_bg);
        if (backView != null) {
            backView.setOnClickListener(clickListener);
        }

        // Top and bottom section containers; attachItemViews skips a container that is null.
        topContainer = (LinearLayout) view.findViewById(R.id.fill_order_top);
        bottomContainer = (LinearLayout) view.findViewById(R.id.fill_order_bottom);

        initLoadingLayout(view).setVisibility(isLocationReady ? View.VISIBLE : View.GONE);

    }

    /**
     * Loads the cache bean for the hotel type and creates the helpers in dependency order. It
     * returns false, which leads the caller to close the page, when the type or the bean is
     * missing.
     */
    private boolean initOrderData() {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 11) != null) {
            return (Boolean) ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 11).accessFunc(11, new Object[0], this);
        }
        itemList = new ArrayList<>();
        if (mHotelType == null) {
            return false;
        }
        // EXTEND and any other type load nothing here, so the method then depends on
        // mOrderCacheBean already holding a value.
        switch (mHotelType) {
            case INLAND:
                getHotelOrderCacheBean();
                break;
            case OVERSEA:
                getOverseasHotelOrderCacheBean();
                break;
            case MODIFY:
                getHotelOrderModifyCacheBean();
                break;
            default:
                break;
        }
        if (mOrderCacheBean == null) {
            return false;
        }
        contactRecordUtil = HotelContactRecordUtil.getInstance();
        // guestName holds the contact phone in this class, so a non-empty value seeds the recorded
        // mobile.
        if (!TextUtils.isEmpty(mOrderCacheBean.guestName)) {
            contactRecordUtil.contactMobile = mOrderCacheBean.guestName;
        }
        if (HotelUrlHandler.getUriFormActivity(getActivity()) != null) {
            hasIntentUri = true;
        }
        mOrderCacheBean.hotelType = mHotelType;
        // expireTime is stamped with the current time in milliseconds, written as a decimal
        // string.
        mOrderCacheBean.expireTime = String.valueOf(CtripTime.getCurrentCalendar().getTimeInMillis());

        abTestResult = HotelBusinessUtils.getCtripABTestResultModelByTestNumber("151014_hod_ddwcy");

        quickPassHelper = new OrderFillQuickPassHelper(this, mOrderCacheBean);
        insuranceFillController = new InsuranceFillController(mOrderCacheBean, mHotelType, this, insuranceCloseListener);
        dialogManager = new OrderFillDialogHelper(this);
        // The passenger controller is built first: the item configuration and the OrderFillHelper
        // builder both read it.
        reRegisterBroadcastReceiver();
        invoiceController = InvoiceController.create(this, invoiceRefreshListener, mOrderCacheBean, mHotelType);
        // initItemControllers has not run yet, so this first configuration gets null section
        // blocks; onViewCreated builds the configuration again once the controllers exist.
        buildItemConfiguration();
        buildDialogs();
        // Must come after buildDialogs, which creates orderFillHelper. The getPayCallback call here
        // dereferences it.
        orderSubmitter = new HotelOrderSubmitter(this, mOrderCacheBean, orderFillHelper, orderFillHelper.getPayCallback());

        if (orderFillHelper != null)
            orderFillHelper.setSubmitter(orderSubmitter);
        orderLocator = new HotelOrderLocator(this, mOrderCacheBean);
        viewBinder = new OrderFillViewBinder(mOrderCacheBean);
        // defaultTitle is static, so this assignment is seen by every instance.
        defaultTitle = HotelStaticUrlManager.getInstance().getUrl("hotel_list_selling_point_kq");
        return true;
    }

    /**
     * Applies one picked passenger, or none when model is null, to the room at positionInList.
     * currentRoomIndex is set before onPassengerPicked runs.
     */
    public void refreshPersonList(CtripPassengerModel model, int positionInList,
                                  int totalUsersCount) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 12) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 12).accessFunc(12, new Object[]{model, new Integer(positionInList), new Integer(totalUsersCount)}, this);
            return;
        }
        ArrayList<CtripPassengerModel> selectedUsers = new ArrayList<>();
        if (model != null) {
            selectedUsers.add(model);
        }
        passengerFillController.currentRoomIndex = positionInList;
        passengerFillController.onPassengerPicked(selectedUsers, positionInList, totalUsersCount);
    }

    /**
     * Builds orderFillHelper with four callbacks: cancel posts a render refresh, failure rebuilds
     * the page, success runs the post-book-check work, and refresh shows the contact-name error.
     */
    private void buildDialogs() {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 13) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 13).accessFunc(13, new Object[0], this);
            return;
        }
        // Field values such as isOversea, mIsWiseHotel and passengerFillController are read when this
        // chain runs. Later changes to those fields do not reach the helper.
        orderFillHelper = new OrderFillHelper.Builder().setCacheBean(mOrderCacheBean).setFragment(this)
                .setAbTestResult(abTestResult).setDialogHelper(dialogManager).setPassengerController(passengerFillController)
                .setHotelType(mHotelType).setCanSkipGuarantee(isOversea).setFromOrderList(mIsWiseHotel).setLogPageId(genPageCode())
                .setCancelListener(new OrderFillHelper.CancelCallback() {
                    @Override
                    public void onCancel() {
                        if (ASMUtils.getInterface("0ac350064b4eb9152ac80d991e1c0808", 1) != null) {
                            ASMUtils.getInterface("0ac350064b4eb9152ac80d991e1c0808", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        HotelOrderFragmentV2.this.scheduleRenderRefresh();
                    }
                }).setResultListener(new OrderFillHelper.OrderResultCallback() {
                    @Override
                    public void onFail() {
                        if (ASMUtils.getInterface("99ed2dfa127b601d8ce3d26eb6d0fff9", 1) != null) {
                            ASMUtils.getInterface("99ed2dfa127b601d8ce3d26eb6d0fff9", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        HotelOrderFragmentV2.this.refreshFragmentView();
                    }

                    @Override
                    public void onSuccess() {
                        if (ASMUtils.getInterface("99ed2dfa127b601d8ce3d26eb6d0fff9", 2) != null) {
                            ASMUtils.getInterface("99ed2dfa127b601d8ce3d26eb6d0fff9", 2).accessFunc(2, new Object[0], this);
                            return;
                        }
                        HotelOrderFragmentV2.this.commonBussinessAfterBookingCheckSuccess();
                    }
                }).setRefreshListener(new OrderFillHelper.RefreshCallback() {
                    @Override
                    public void onRefresh() {
                        if (ASMUtils.getInterface("1f1587bbbd0c248e41ea29f1acb70511", 1) != null) {
                            ASMUtils.getInterface("1f1587bbbd0c248e41ea29f1acb70511", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        HotelOrderFragmentV2.this.showContactNameError();
                    }
                }).build();
    }

    private void initFillSections() {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 14) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 14).accessFunc(14, new Object[0], this);
            return;
        }
        // A missing order closes the page instead of binding sections to null.
        if (mOrderCacheBean == null) {
            finishActivity();
            return;
        }

        // Both lists are filled with mode 1 before any section is bound, so the bind action below
        // reaches every section in both lists.
        FillItemFactory.populateTypeOneItems(1, contactFieldList);
        FillItemFactory.populateTypeTwoItems(1, bottomItems);
        showPriceDetail(new SectionAction() {
            @Override
            public void run(BaseFillSection item) {
                if (ASMUtils.getInterface("2a32e942fac8784ad9397b3694e06bcc", 1) != null) {
                    ASMUtils.getInterface("2a32e942fac8784ad9397b3694e06bcc", 1).accessFunc(1, new Object[]{item}, this);
                    return;
                }
                // Each section receives this fragment, the order, the shared sectionCallback and
                // the bridge.
                item.bind(HotelOrderFragmentV2.this, mOrderCacheBean, sectionCallback, fillStateHolder);
            }
        });
        initItemControllers();

    }

    /**
     * Creates the section controllers that buildItemConfiguration places into the item list. Two
     * separate FlagshipMemberPanel instances serve as header and footer.
     */
    private void initItemControllers() {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 15) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 15).accessFunc(15, new Object[0], this);
            return;
        }
        // Controllers given sectionCallback share the callback the sections were bound with. The
        // others receive only the fragment and the order.
        travelInsuranceView = new TravelInsuranceView(this, mOrderCacheBean, sectionCallback);

        ticketOptionView = new TicketOptionView(this, mOrderCacheBean, sectionCallback);

        insuranceItem = new ctrip.android.hotel.order.view.fill.info.InsuranceItem2(this, mOrderCacheBean, sectionCallback);

        remarkSection = new ctrip.android.hotel.order.view.fill.info.HotelRemarkSection(this, mOrderCacheBean);

        marriottMemberController = new MarriottMemberController(this, mOrderCacheBean);

        urgentArrivalSection = new ctrip.android.hotel.order.view.fill.info.UrgentArrivalSection(this, mOrderCacheBean);

        mileageDeductView = new ctrip.android.hotel.order.view.fill.info.MileageDeductView(this, mOrderCacheBean, sectionCallback);

        specialPromotionView = new ctrip.android.hotel.order.view.fill.info.SpecialPromotionView(this, mOrderCacheBean, sectionCallback);

        promotionItemView = new ctrip.android.hotel.order.view.fill.info.PromotionItemView(this, mOrderCacheBean, sectionCallback);

        contactPhoneSection = new ctrip.android.hotel.order.view.fill.info.ContactPhoneSection(this, mOrderCacheBean);

        paymentItemView = new ctrip.android.hotel.order.view.fill.info.PaymentItemView(this, mOrderCacheBean, mHotelType);

        flagshipHeaderPanel = new ctrip.android.hotel.order.view.flagship.FlagshipMemberPanel(this, mOrderCacheBean);

        flagshipFooterPanel = new ctrip.android.hotel.order.view.flagship.FlagshipMemberPanel(this, mOrderCacheBean);

        homestaySection = new ctrip.android.hotel.order.view.fill.info.HomestaySection(this, mOrderCacheBean, sectionCallback);

    }

    // Each method first hands over to an installed hotfix patch, if any.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 16) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 16).accessFunc(16, new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this);
            return;
        }
        // super runs first, so the base class sees every result before this fragment decides
        // whether to consume it.
        super.onActivityResult(requestCode, resultCode, data);
        boolean handledResult = false;
        // Results for requests 1014 and 1013 are consumed here and never reach the sections. Only
        // a cancelled 1013 closes the page. Every other result for these two codes that carries
        // an intent, including a cancelled 1014, runs the else branch; one without changes nothing.
        if (1014 == requestCode || 1013 == requestCode) {
            if (resultCode == Activity.RESULT_CANCELED && 1013 == requestCode) {
                finishActivity();
            } else if (data != null) {
                // The response and the room info arrive as handles into Session. removeAttribute
                // takes each object out, so each handle can be read only once.
                String responseHandle = data.getStringExtra("response_handle");
                HotelBookCheckResponse bookingCheckResp = (HotelBookCheckResponse)
                        Session.getSessionInstance().removeAttribute(responseHandle);
                String roomInfoHandle = data.getStringExtra("room_handle");
                String checkInDate = data.getStringExtra("check_in_date");
                String checkOutDate = data.getStringExtra("check_out_date");
                boolean todayBeforeDawn = data.getBooleanExtra("isTodayBeforeDawn", false);
                // The result's dates and before-dawn flag replace the order's own before the
                // response is applied, so the refresh inside applyBookCheckResponse uses the new
                // stay.
                mOrderCacheBean.isTodayBeforeDawn = todayBeforeDawn;
                mOrderCacheBean.checkInDate = checkInDate;
                mOrderCacheBean.checkOutDate = checkOutDate;
                HotelRoomInfoWrapper roomInfoWrapper = (HotelRoomInfoWrapper) Session.getSessionInstance().removeAttribute(roomInfoHandle);
                mOrderCacheBean.roomInfo = roomInfoWrapper;
                // applyBookCheckResponse casts the order to ModifyOrderCacheBean, so this path
                // requires a modify order.
                applyBookCheckResponse(bookingCheckResp);
                bookCheckDone = true;
                // applyBookCheckResponse has already rebuilt the rows; here the top and bottom
                // sections are attached to their containers once more.
                attachSectionViews();
            }
            handledResult = true;
        }
        if (!handledResult) {
            // Any other result is offered to the sections in itemList: TicketOptionView always
            // receives it, and the others receive it only when they have valid data.
            for (Object item : itemList) {
                if (item instanceof BaseFillSection) {
                    BaseFillSection sec = (BaseFillSection) item;
                    if (sec instanceof TicketOptionView) {
                        sec.onActivityResult(requestCode, resultCode, data);
                    } else if (sec.hasValidData()) {
                        sec.onActivityResult(requestCode, resultCode, data);
                    }
                }
            }
        }
    }

    /**
     * Applies the response to the modify order with empty extra strings, then rebuilds the page
     * from it.
     */
    private void applyBookCheckResponse(HotelBookCheckResponse resp) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 17) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 17).accessFunc(17, new Object[]{resp}, this);
            return;
        }
        BookingCheckSender.getInstance().applyBookingCheckResponse(resp, (ModifyOrderCacheBean) mOrderCacheBean, true, "", "");
        refreshFragmentView();
    }

    // ---------------------------------------
    // Item layout building
    // ---------------------------------------

    private void attachItemViews(ViewGroup container, ArrayList<BaseFillSection> items) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 18) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 18).accessFunc(18, new Object[]{container, items}, this);
            return;
        }
        // A null container skips attaching, and null entries in the list are skipped as well.
        if (container == null) {
            return;
        }
        for (BaseFillSection item : items) {
            if (item != null) {
                item.showIn(container);
            }
        }
    }

    /**
     * Top sections go into topContainer and bottom sections into bottomContainer.
     */
    private void attachSectionViews() {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 19) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 19).accessFunc(19, new Object[0], this);
            return;
        }
        attachItemViews(topContainer, contactFieldList);
        attachItemViews(bottomContainer, bottomItems);
    }

    private void rebuildItemViews() {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 20) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 20).accessFunc(20, new Object[0], this);
            return;
        }
        // Sections are attached to their own containers first. The content layout is then emptied
        // and refilled from itemList in list order.
        attachSectionViews();
        contentLayout.removeAllViews();
        for (Object item : itemList) {
            if (item instanceof OrderFillItem) {
                OrderFillItem orderItem = (OrderFillItem) item;
                int itemType = orderItem.getItemType();
                // Every OrderFillItem type must have an entry in typeCodeMap, because the Integer
                // is unboxed to an int and a missing type throws.
                int layoutId = HotelOrderItemConfigurationBuilder.typeCodeMap.get(itemType);
                View itemView = LayoutInflater.from(getActivity()).inflate(layoutId, null);
                bindItemView(itemView, orderItem);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Type 4371 gets a top margin of -1, so it overlaps the row above by one pixel;
                // other rows use their own margin.
                if (itemType == 4371) {
                    params.topMargin = -1;
                } else {
                    params.topMargin = orderItem.getTopMargin();
                }
                contentLayout.addView(itemView, params);
            } else if (item instanceof BaseFillSection) {
                BaseFillSection section = (BaseFillSection) item;
                // Sections without valid data get no view. The others are given the submit view as
                // their root before obtainView builds their view.
                if (section.hasValidData()) {
                    section.setRootView(submitView);
                    View v = section.obtainView(contentLayout);
                    if (v != null) {
                        contentLayout.addView(v);
                    }
                }
            }
        }
    }

    /**
     * This reads invoiceController, contactRecordUtil and the section fields at call time. They must
     * be set before this runs, or the builder receives nulls or this throws.
     */
    private void buildItemConfiguration() {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 21) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 21).accessFunc(21, new Object[0], this);
            return;
        }
        HotelOrderItemConfigurationBuilder.Builder builder = new HotelOrderItemConfigurationBuilder.Builder();
        builder.setOrderCache(mOrderCacheBean)
                .setCallback(new HotelOrderItemConfigurationBuilder.ItemCallback() {
                    @Override
                    public void notifyChanged() {
                        if (ASMUtils.getInterface("0d43c74535296d500ba6fcbae8f04b55", 1) != null) {
                            ASMUtils.getInterface("0d43c74535296d500ba6fcbae8f04b55", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        handlePriceChange(true);
                    }
                })
                .setEmailAddress(getEmailText())
                .setRewardTitles(getInsuranceDescList())
                .setContactPhone(getIdCardText())

                .setBannerTexts(getCouponDisplayText(),
                        invoiceController.getInvoiceDescription(),
                        getExtraInfoText())
                .setShowEmailFlag(contactRecordUtil.isForeginPhone)
                .setHideInvoiceFlag(HotelUtils.isListEmpty(mOrderCacheBean.invoiceTypeList))
                .setDomesticFlag(isOversea)
                .setHideGuaranteeFlag(hideGuarantee)

                .setTopBlocks(ticketOptionView, travelInsuranceView, insuranceItem)
                .setRemarkBlock(remarkSection)
                .setPrepayBlock(urgentArrivalSection)
                .setMileageBlock(mileageDeductView)
                .setFireflyBlock(contactPhoneSection)
                .setProtocolPayBlock(paymentItemView)
                .addItems(specialPromotionView, promotionItemView)
                .setFlagshipHeader(flagshipHeaderPanel)
                .setFlagshipFooter(flagshipFooterPanel)
                .setHotelType(mHotelType)
                .setHomestayBlock(homestaySection);
        // Each call replaces the previous configuration, so callers read getItems() afterwards to
        // pick up its list.
        itemConfigBuilder = new HotelOrderItemConfigurationBuilder(builder);
    }

    private void reRegisterBroadcastReceiver() {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 22) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 22).accessFunc(22, new Object[0], this);
            return;
        }
        try {
            // The old receiver is unregistered only when an older builder exists. Any failure
            // there is logged, so the new controller is still built.
            if (passengerFillBuilder != null && passengerFillController.passengerPickReceiver != null) {
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(passengerFillController.passengerPickReceiver);
            }
        } catch (Exception e) {
            LogUtil.e("hotelorder", e);
        }
        passengerFillBuilder = new PassengerFillController.Builder();
        passengerFillBuilder.setHotelType(mHotelType)
                .setFragment(this)
                .setContainerId(this.getId())
                .setOrderCache(mOrderCacheBean)
                .setPerRoomLimit(pageMode);
        passengerFillController = passengerFillBuilder.create();
        // The new controller's receiver starts listening at once; onDestroy unregisters it.
        LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(passengerFillController.passengerPickReceiver, passengerFillController.passengerPickFilter);
    }

    // ---------------------------------------
    // Item view binding
    // ---------------------------------------

    private void bindItemView(View view, OrderFillItem item) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 23) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 23).accessFunc(23, new Object[]{view, item}, this);
            return;
        }
        // Every row bind sets this label, so its text is the same default payment title whichever
        // row is bound last.
        arriveTimeLabel.setText(mOrderCacheBean.defaultPaymentTitle);
        int type = item.getItemType();
        Object v = item.getValue();
        // Values that are not text become null here; branches that need other types read v or
        // rawTag directly.
        CharSequence value = v instanceof CharSequence ? (CharSequence) v : null;
        CharSequence title = item.getTitle();
        CharSequence hint = item.getHint();
        Object rawTag = item.getTag();
        CharSequence tag = rawTag == null ? null : (rawTag instanceof CharSequence ? (CharSequence) rawTag : null);
        // The row's type becomes its tag, which onClick switches on. Rows whose listener is
        // removed below stay silent.
        view.setTag(type);
        view.setOnClickListener(this);
        Integer layout = HotelOrderItemConfigurationBuilder.typeCodeMap.get(type);
        // The layout mapped to the row type selects the binding. A type whose layout matches none
        // of these branches is left as inflated.
        if (layout.equals(R.layout.fill_item_checkin_person)) {
            passengerFillController.bindView(view);
        } else if (layout.equals(R.layout.fill_item_contact)) {
            bindContactSection(view);
        } else if (layout.equals(R.layout.fill_item_edit_bar) || layout.equals(R.layout.fill_item_idcard_bar)) {
            setupInfoBar((CtripEditableInfoBar) view, type, value, title, hint);
            // setupInfoBar has just stored the ID-card bar for type 4120, so the passenger
            // controller is linked to it here.
            if (type == 4120 && idCardInfoBar != null) {
                passengerFillController.bindIdCardInfo(idCardInfoBar);
            }
        } else if (layout.equals(R.layout.fill_item_info_bar)) {
            CtripCommonInfoBar bar = (CtripCommonInfoBar) view;
            // These five types show no arrow. Type 4372 still opens the privilege tip through
            // onClick, while 4392 also loses its click listener below.
            if (type == 4110 || 4118 == type || 4119 == type || 4372 == type || 4392 == type) {
                bar.setHasArrow(false);
            }
            bindInfoBar(bar, value, title);
            if (type == 4374 && bar != null && bar.getmValueText() != null) {
                bar.setValueSingleLine(false);
            }
            // The invoice row shows no arrow when a signature is needed, and onClick then ignores
            // a tap on it. When the first invoice has actionType 3, both the arrow and the click
            // listener are removed. An empty invoice list ends the bind here.
            if (type == 4106) {
                if (mOrderCacheBean.isNeedSign) {
                    bar.setHasArrow(false);
                }
                if (HotelUtils.isListEmpty(mOrderCacheBean.invoiceList)) {
                    return;
                }
                InvoiceInformation invoiceFlagShip = mOrderCacheBean.invoiceList.get(0);
                if (invoiceFlagShip != null && invoiceFlagShip.actionType == 3) {
                    bar.setHasArrow(false);
                    view.setOnClickListener(null);
                }
            }
            if (4392 == type) {
                if (view != null) {
                    view.setOnClickListener(null);
                }
            }
        } else if (layout.equals(R.layout.fill_item_name_info)) {
            TextView titleTv = (TextView) view.findViewById(R.id.fill_item_title);
            TextView itemName = (TextView) view.findViewById(R.id.fill_item_name);
            TextView itemInfo = (TextView) view.findViewById(R.id.fill_item_info);
            View required = view.findViewById(R.id.fill_item_required);

            if (!TextUtils.isEmpty(title)) {
                titleTv.setText(title);
            }

            if (!TextUtils.isEmpty(value)) {
                itemName.setText(value);
            }
            if (!TextUtils.isEmpty(tag)) {
                itemInfo.setText(tag);
            } else {
                itemInfo.setVisibility(View.GONE);
            }
            // The hint appears in the required marker only when that marker is a TextView and the
            // hint has text; otherwise the marker is hidden.
            if (required instanceof TextView && !TextUtils.isEmpty(hint)) {
                required.setVisibility(View.VISIBLE);
                ((TextView) required).setText(hint);
            } else {
                required.setVisibility(View.GONE);
            }
            // Type 4113 is locked while the order is submitting and type 4117 is always locked:
            // the arrow is hidden and the row disabled.
            if ((type == 4113 && mOrderCacheBean.isSubmitting) || type == 4117) {
                view.findViewById(R.id.fill_item_arrow).setVisibility(View.GONE);
                view.setEnabled(false);
            }
        } else if (layout.equals(R.layout.fill_item_gift_info)) {
            TextView titleTv = (TextView) view.findViewById(R.id.fill_item_title);
            TextView itemName = (TextView) view.findViewById(R.id.fill_item_name);
            TextView itemInfo = (TextView) view.findViewById(R.id.fill_item_info);
            if (!TextUtils.isEmpty(title)) {
                titleTv.setText(title);
            }
            if (!TextUtils.isEmpty(value)) {
                itemName.setText(value);
            }
            if (!TextUtils.isEmpty(tag)) {
                itemInfo.setText(tag);
            }
        } else if (layout.equals(R.layout.fill_item_header_image)) {
            loadHeaderImage(view);
        } else if (layout.equals(R.layout.fill_item_term) || layout.equals(R.layout.fill_item_policy_term)) {
            TextView term = (TextView) view.findViewById(R.id.fill_item_term_text);
            if (v instanceof CharSequence) {
                term.setText((CharSequence) v);
            }
        } else if (layout.equals(R.layout.f9d_quick_pass_row)) {
            if (type == 4128) {
                // The item's value fills the tag slot and its hint fills the value slot of
                // bindQuickPassRow, which takes its text arguments in title, tag, value order.
                bindQuickPassRow(view, title, value, hint, item.getIcon(), item.getSubtitle());
            }
            if (type == 4386) {
                // Type 4386 shares this layout but is bound by the view binder together with the
                // order fill helper.
                viewBinder.bind(view, title, value, orderFillHelper);
            }
        } else if (layout.equals(R.layout.f9d_insurance_row)) {
            if (type == 4391) {
                insuranceFillController.bindView(view, title, value);
            }
        } else if (layout.equals(R.layout.fill_item_arrive_time)) {
            // The arrival time view is kept so refreshArriveTimeViews can update it. Its click
            // listener is cleared so taps do not reach onClick.
            this.arriveTimeView = (OrderArriveTimeView) view;
            arriveTimeView.setData(arrivalTimeTexts, arriveTimeIndex, arriveTimeCallback, mOrderCacheBean.payType);
            arriveTimeView.setOnClickListener(null);
        } else if (layout.equals(R.layout.fill_item_flash_stay)) {
            quickPassHelper.bindViews(view);
            quickPassHelper.showQuickPassInfo();
        } else if (layout.equals(R.layout.fill_item_reward)) {
            if (title != null && !StringUtil.isEmpty(title.toString())) {
                TextView tvTitle = (TextView) view.findViewById(2131624183);
                tvTitle.setText(title);
            }
            if (v instanceof String) {
                String price = String.valueOf(v);
                if (!StringUtil.isEmpty(price)) {
                    TextView priceTv = (TextView) view.findViewById(R.id.fill_item_reward_price);
                    // A price containing the yuan sign gets a two-character prefix in the price
                    // style, followed by the price in a second style; for example "¥20" becomes
                    // that prefix plus "¥20". Other prices are shown as they are.
                    if (price.contains("¥")) {

                        SpannableStringBuilder ssb = new SpannableStringBuilder("抵扣");
                        ssb.setSpan(new TextAppearanceSpan(view.getContext(), R.style.fill_text_price),
                                0,
                                ssb.length(),
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        int start = ssb.length();
                        ssb.append(price);
                        ssb.setSpan(new TextAppearanceSpan(view.getContext(), 2131429073),
                                start,
                                ssb.length(),
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                        priceTv.setText(ssb);
                    } else {
                        priceTv.setText(price);
                    }
                }
            }

            // The description shows only for a non-empty String hint. A hint that is not a String
            // leaves the description as inflated.
            if (hint instanceof String) {
                String descText = String.valueOf(hint);
                TextView descTv = (TextView) view.findViewById(R.id.fill_item_reward_desc);
                if (!StringUtil.isEmpty(descText)) {
                    descTv.setText(descText);
                    descTv.setVisibility(View.VISIBLE);
                } else {
                    descTv.setVisibility(View.GONE);
                }
            }

            view.setOnClickListener(this);
            view.setTag(type);
        } else if (layout.equals(R.layout.fill_item_title_tag)) {
            bindTitleAndTag(view, item);
        } else if (layout.equals(990052469)) {
            if (title != null) {
                TextView tvTitle = (TextView) view.findViewById(2131624183);
                setTextOrHide(tvTitle, title.toString());
            }
            if (v instanceof String) {
                String price = String.valueOf(v);
                TextView priceTv = (TextView) view.findViewById(990446038);
                setTextOrHide(priceTv, price);
            }
            if (hint instanceof String) {
                String descText = String.valueOf(hint);
                TextView descTv = (TextView) view.findViewById(990446039);
                setTextOrHide(descTv, descText);
            }
        } else if (layout.equals(990052472)) {
            // The value must be non-null text, since its length decides whether the fee text
            // shows.
            TextView feeTv = (TextView) view.findViewById(906560208);
            feeTv.setText(value);
            feeTv.setVisibility(value.length() > 0 ? View.VISIBLE : View.GONE);
        } else if (layout.equals(R.layout.fill_item_selling_point)) {
            View tipIcon = view.findViewById(R.id.fill_selling_point_tip);
            int counter = -1;
            // The counter is read only for non-oversea orders. Oversea orders keep -1, so they
            // always take the popup-text branch.
            if (!isOverseaOrder() && mOrderCacheBean != null) {
                counter = mOrderCacheBean.counter;
            }
            boolean showText = counter == 1;//仅对国内newer有效
            tipIcon.setVisibility(showText ? View.GONE : View.VISIBLE);
            ImageView tipImage = (ImageView) view.findViewById(R.id.fill_selling_point_image);
            tipImage.setVisibility(showText ? View.VISIBLE : View.GONE);
            // Counter 1 shows the image from the static defaultTitle URL, cached in memory and on
            // disk. Any other counter shows the tip icon and, when the selling-point model has
            // one, its title.
            if (showText) {
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .build();
                CtripImageLoader.getInstance().displayImage(defaultTitle, tipImage, options);
            } else {
                TextView insurancePointsDesc = (TextView) view.findViewById(R.id.fill_selling_point_desc);
                HotelSellingPointPopUpWindow sellingPointWindow = new HotelSellingPointPopUpWindow(getContext(), 0, isOverseaOrder());
                if (sellingPointWindow != null) {
                    if (sellingPointWindow.getHotelSellingPointModel(isOverseaOrder()) != null) {
                        if (insurancePointsDesc != null) {
                            String pointDesc = "";
                            pointDesc = sellingPointWindow.getHotelSellingPointModel(isOverseaOrder()).title;
                            if (!StringUtil.emptyOrNull(pointDesc)) {
                                insurancePointsDesc.setText(pointDesc);
                            }
                        }
                    }
                }
            }
        } else if (layout.equals(R.layout.fill_item_section_title)) {
            View leftDivider = view.findViewById(R.id.fill_section_title_left);
            View rightDivider = view.findViewById(R.id.fill_section_title_right);
            View mainLayout = view;
            // The title row is hidden while its dividers and text take the light colour, then
            // shown again with the value as its text.
            mainLayout.setVisibility(View.GONE);
            TextView titleView = (TextView) view.findViewById(R.id.fill_section_title_text);
            int lightColor = Color.parseColor("#b3bdd4");
            leftDivider.setBackgroundColor(lightColor);
            rightDivider.setBackgroundColor(lightColor);
            titleView.setTextColor(lightColor);
            mainLayout.setVisibility(View.VISIBLE);
            titleView.setText(value);
        } else if (layout.equals(R.layout.fill_item_guarantee_term)) {
            TextView term = (TextView) view.findViewById(R.id.fill_item_term_text);
            if (v instanceof CharSequence) {
                term.setText((CharSequence) v);
            }
            // The raw tag carries the rows of the guarantee table, which bindListRows draws.
            bindListRows(view, rawTag);
        }
    }

    private void bindListRows(View itemView, Object value) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 24) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 24).accessFunc(24, new Object[]{itemView, value}, this);
            return;
        }
        // The list starts hidden with 15dp of bottom padding. Only a list tag shows it, and the
        // bottom padding is then cut to 12dp.
        LinearLayout mListView = (LinearLayout) itemView.findViewById(R.id.container);
        mListView.setVisibility(View.GONE);
        itemView.setPadding(DeviceInfoUtil.getPixelFromDip(10f), DeviceInfoUtil.getPixelFromDip(15f), DeviceInfoUtil.getPixelFromDip(10f), DeviceInfoUtil.getPixelFromDip(15f));
        if (value == null || !(value instanceof ArrayList)) {
            return;
        }
        mListView.setVisibility(View.VISIBLE);
        itemView.setPadding(DeviceInfoUtil.getPixelFromDip(10f), DeviceInfoUtil.getPixelFromDip(15f), DeviceInfoUtil.getPixelFromDip(10f), DeviceInfoUtil.getPixelFromDip(12f));
        LinearLayout listContainer = (LinearLayout) itemView.findViewById(R.id.listcontent);
        ArrayList<ArrayList<CharSequence>> rowList = new ArrayList<ArrayList<CharSequence>>();
        // Each row must hold at least three texts, since indexes 0, 1 and 2 fill the three text
        // views.
        rowList.addAll((ArrayList<ArrayList<CharSequence>>) value);
        for (int j = 0; j < rowList.size(); j++) {
            ArrayList<CharSequence> rowData = rowList.get(j);
            // The first row uses the header layout and the rest the item layout; rows after the
            // first overlap the row above by one pixel.
            View rowView = LayoutInflater.from(getActivity()).inflate(j == 0 ? R.layout.order_itemlayout_txt_infolistvalue : R.layout.order_list_item_item_yuan, null);
            ((TextView) rowView.findViewById(R.id.textview1)).setText(rowData.get(0));
            ((TextView) rowView.findViewById(R.id.hotelname)).setText(rowData.get(1));
            ((TextView) rowView.findViewById(R.id.textview3)).setText(rowData.get(2));
            // Domestic orders hide the second column and put its text into the first, replacing
            // index 0.
            if (!mOrderCacheBean.isOverSea()) {
                //国内单不展示英文名称
                ((TextView) rowView.findViewById(R.id.hotelname)).setVisibility(View.GONE);
                ((TextView) rowView.findViewById(R.id.textview1)).setText(rowData.get(1));
            }
            // A third column equal to this literal is drawn in green.
            if ("\u514d\u8d39".equals(rowData.get(2))) {
                ((TextView) rowView.findViewById(R.id.textview3))
                        .setTextColor(Color.parseColor("#FF2EB000"));
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (j != 0) {
                layoutParams.topMargin = -1;
            }
            listContainer.addView(rowView, layoutParams);
        }

    }

    private void setTextOrHide(TextView textView, String text) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 25) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 25).accessFunc(25, new Object[]{textView, text}, this);
            return;
        }
        // A null view is ignored; an empty text both clears and hides the view.
        if (textView == null) {
            return;
        }
        textView.setText(text);
        textView.setVisibility(StringUtil.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    private void bindTitleAndTag(View titleAndTagRow, OrderFillItem item) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 26) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 26).accessFunc(26, new Object[]{titleAndTagRow, item}, this);
            return;
        }
        // The row's hint serves as its tag text, and the value must be text for the row to show.
        CharSequence titleString = item.getTitle();
        CharSequence tagString = item.getHint();
        CharSequence valueString = item.getValue() instanceof CharSequence ? (CharSequence) (item.getValue()) : null;
        TextView tv_head_title;
        TextView tvPreTag;
        if (TextUtils.isEmpty(titleString) || TextUtils.isEmpty(valueString)) {
            //保证数据完整，如果出现数据不完整的情况，则不显示此项
            titleAndTagRow.setVisibility(View.GONE);
            return;
        }
        tv_head_title = (TextView) titleAndTagRow.findViewById(R.id.tv_head_title);
        TextView itemValueTxt = (TextView) titleAndTagRow.findViewById(R.id.item_value_txt);
        tvPreTag = (TextView) titleAndTagRow.findViewById(R.id.tv_pre_tag);
        if (!TextUtils.isEmpty(titleString)) {
            tv_head_title.setText(titleString);
        }
        if (!TextUtils.isEmpty(valueString)) {
            itemValueTxt.setText(valueString);
        }
        // A tag is drawn as an orange outlined label with one space of padding on each side, 11pt
        // text and a 0.5 frame width; without a tag the label is hidden.
        if (!TextUtils.isEmpty(tagString)) {
            HotelTagViewModel tagViewModel = new HotelTagViewModel();

            tagViewModel.styleViewModel.mainTagViewModel.tagTitle = " " + tagString + " ";
            tagViewModel.styleViewModel.mainTagViewModel.tagFontSize = 11;
            tagViewModel.styleViewModel.mainTagViewModel.tagFontColor = "#ff4400";
            tagViewModel.styleViewModel.mainTagViewModel.tagBackgroundColor = "#00000000";
            tagViewModel.styleViewModel.tagFrameWidth = 0.5f;
            tagViewModel.styleViewModel.tagCornerRadius = 2;
            tagViewModel.styleViewModel.tagFrameColor = "#ffc6b2";
            HotelSaleTagHolder.setSignleTagViewStyle(tvPreTag, tagViewModel, true, 0, false, false);
        } else {
            tvPreTag.setVisibility(View.GONE);
        }

    }

    private void loadHeaderImage(View itemView) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 27) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 27).accessFunc(27, new Object[]{itemView}, this);
            return;
        }
        // The order must be a DomesticOrderCacheBean. remarkOne holds the image URL, and when it
        // is empty the header image is left unset.
        DomesticOrderCacheBean orderCacheBean = (DomesticOrderCacheBean) mOrderCacheBean;
        if (!StringUtil.emptyOrNull(orderCacheBean.remarkOne)) {
            final ImageView imageView = (ImageView) itemView.findViewById(R.id.hotel_use_description);

            CtripImageLoader.getInstance().loadBitmap(orderCacheBean.remarkOne, new ImageLoadListener() {
                @Override
                public void onLoadingStarted(String imageUri, ImageView view) {
                    if (ASMUtils.getInterface("824c23f8b1c9e58f717df6916430082e", 1) != null) {
                        ASMUtils.getInterface("824c23f8b1c9e58f717df6916430082e", 1).accessFunc(1, new Object[]{imageUri, view}, this);
                        return;
                    }
                }

                @Override
                public void onLoadingFailed(String imageUri, ImageView view, Throwable throwable) {
                    if (ASMUtils.getInterface("824c23f8b1c9e58f717df6916430082e", 2) != null) {
                        ASMUtils.getInterface("824c23f8b1c9e58f717df6916430082e", 2).accessFunc(2, new Object[]{imageUri, view, throwable}, this);
                        return;
                    }
                }

                @Override
                public void onLoadingComplete(String imageUri, ImageView view, Bitmap loadedBitmap) {
                    if (ASMUtils.getInterface("824c23f8b1c9e58f717df6916430082e", 3) != null) {
                        ASMUtils.getInterface("824c23f8b1c9e58f717df6916430082e", 3).accessFunc(3, new Object[]{imageUri, view, loadedBitmap}, this);
                        return;
                    }
                    // The bitmap is scaled to a 20dp height that keeps its aspect ratio,
                    // multiplying before dividing so integer division loses less. For example, a
                    // 300x60 bitmap with 20dp = 40px gives a width of 300*40/60 = 200px.
                    if (loadedBitmap != null && loadedBitmap.getWidth() > 0 && loadedBitmap.getHeight() > 0) {
                        int sourceWidth = loadedBitmap.getWidth();
                        int sourceHeight = loadedBitmap.getHeight();
                        int currentHeight = DeviceInfoUtil.getPixelFromDip(20);
                        int currentWidth = sourceWidth * currentHeight / sourceHeight;
                        imageView.getLayoutParams().height = currentHeight;
                        imageView.getLayoutParams().width = currentWidth;
                        imageView.setImageBitmap(loadedBitmap);
                    }

                }
            });
        }
    }

    /**
     * Fills the quick-pass row: an optional left icon, an optional link arrow, the pay switch, the
     * title, the value and a tag whose braced part is highlighted.
     */
    private void bindQuickPassRow(View itemView,
                                  CharSequence title, CharSequence tag, CharSequence value,
                                  Drawable image, final String linkUrl) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 28) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 28).accessFunc(28, new Object[]{itemView, title, tag, value, image, linkUrl}, this);
            return;
        }
        TextView tvTitle = (TextView) itemView.findViewById(R.id.quick_pass_info_label);
        TextView tvTag = (TextView) itemView.findViewById(R.id.quick_pass_info_tag);
        TextView tvValue = (TextView) itemView.findViewById(R.id.quick_pass_info_value);
        CtripSimpleSwitch ctripSimpleSwitch = (CtripSimpleSwitch) itemView
                .findViewById(R.id.quick_pass_info_switch);

        View leftIconView = itemView.findViewById(R.id.quick_pass_price_left_pic);
        // Both icons start hidden and are shown only when there is an image or a link.
        HotelUtils.setViewVisiblity(leftIconView, false);
        if (image != null && leftIconView != null) {
            leftIconView.setBackground(image);
            HotelUtils.setViewVisiblity(leftIconView, true);
        }

        View arrowIconView = itemView.findViewById(R.id.quick_pass_link_arrow_label);
        HotelUtils.setViewVisiblity(arrowIconView, false);
        if (!StringUtil.emptyOrNull(linkUrl) && arrowIconView != null) {
            HotelUtils.setViewVisiblity(arrowIconView, true);
            arrowIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("6943cc3644ae9f20894f5e138f1d0e2b", 1) != null) {
                        ASMUtils.getInterface("6943cc3644ae9f20894f5e138f1d0e2b", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    // The activity and the link are checked again at the moment the arrow is
                    // tapped.
                    if (getActivity() == null || getActivity().isFinishing() || StringUtil.emptyOrNull(linkUrl)) {
                        return;
                    }
                    HotelUtils.goHotelH5Page(getActivity(), linkUrl);
                }
            });
        }
        // Direct orders hide the switch.
        if (mOrderCacheBean.isDirect) {
            ctripSimpleSwitch.setVisibility(View.GONE);
        } else {
            ctripSimpleSwitch.setVisibility(View.VISIBLE);
        }
        // The checked state is set before the listener is attached, so this initial value does not
        // reach the new listener.
        ctripSimpleSwitch.setChecked(mOrderCacheBean.isInvoiceOpen);

        ctripSimpleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (ASMUtils.getInterface("24a4e418ce29e88a4a050ce7703e72ca", 1) != null) {
                    ASMUtils.getInterface("24a4e418ce29e88a4a050ce7703e72ca", 1).accessFunc(1, new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                // A toggle stores the choice on the order and persists it as the quick-pass switch
                // only when submission is locked. It then re-checks the room for fast pay and logs
                // the switch.
                mOrderCacheBean.isInvoiceOpen = isChecked;
                if (mOrderCacheBean.isSubmitLocked) {
                    SharedUtils.updateQuickPassSwitchStatus(isChecked);
                }
                orderFillHelper.checkRoomForFastPay();
                HotelOrderTracker.logCashPrepaySwitch(false, isChecked, true);
            }
        });

        tvTitle.setText(title);
        // While isFirstLoad is set, the title width and value text stay as inflated. Otherwise the
        // title is narrowed to 50dp when no arrow shows, and a non-empty value is displayed.
        if(!mOrderCacheBean.isFirstLoad){
            if (arrowIconView == null || arrowIconView.getVisibility() != View.VISIBLE) {
                tvTitle.setWidth(DeviceInfoUtil.getPixelFromDip(50));
            }

            if (!TextUtils.isEmpty(value)) {
                tvValue.setText(value);
            }
        }

        if (tag != null) {

            String tagText = tag.toString();

            SpannableString spanText = new SpannableString(tagText);
            if (!StringUtil.emptyOrNull(tagText)) {
                // the part between '{' and '}' is highlighted and the braces are removed
                int start = tagText.indexOf('{');
                int end = tagText.indexOf('}');
                if (start != -1) {
                    spanText = new SpannableString(tagText.replace("{", "")
                            .replace("}", ""));
                    // Removing '{' shifts every later index by one, so the highlight runs from
                    // start to end-1. For example, "Pay {20} now" gives start 4 and end 7; the
                    // text becomes "Pay 20 now" and the span 4..6 covers "20". The tag must have
                    // its '{' before its '}'.
                    spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6000")), start, end - 1,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            tvTag.setText(spanText);
            tvTag.setVisibility(View.VISIBLE);
        } else {
            tvTag.setVisibility(View.GONE);
        }

    }

    /**
     * True only for FG or PP orders whose title equals the base room price label; titleString must
     * be non-null.
     */
    public boolean isSupportMutipleLine(CharSequence titleString) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 29) != null) {
            return (boolean) ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 29).accessFunc(29, new Object[]{titleString}, this);
        }
        if ((HotelPayTypeEnum.FG == mOrderCacheBean.payType || HotelPayTypeEnum.PP == mOrderCacheBean.payType)
                && titleString.equals(HotelUtils.getStringFromId(R.string.key_order_price_renjiage))) {
            return true;
        } else {
            return false;
        }
    }

    private void bindInfoBar(CtripCommonInfoBar ctripCommonInfoBar,
                             CharSequence value, CharSequence label) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 30) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 30).accessFunc(30, new Object[]{ctripCommonInfoBar, value, label}, this);
            return;
        }
        // Labels for the company fields and the multi-line price label keep a multi-line value;
        // every other label forces a single line. The label must be non-null, since equals is
        // called on it.
        ctripCommonInfoBar.setLabelWidth(DeviceInfoUtil.getPixelFromDip(100));
        boolean isSingleLine = !(label.equals(HotelUtils.getStringFromId(R.string.key_detailfill_companyfill)) ||
                label.equals(HotelUtils.getStringFromId(R.string.key_detailfill_businessCompany)) ||
                isSupportMutipleLine(label));//现付，基础价格
        if (isSingleLine) {
            ctripCommonInfoBar.setValueSingleLine(true);
        }
        if (!TextUtils.isEmpty(value)) {
            ctripCommonInfoBar.setValueText(value);
        }
        if (!TextUtils.isEmpty(label)) {
            ctripCommonInfoBar.setLabelText(label);
        }

    }

    private void bindContactPhone(String areaCodeArg, String phoneNumberArg) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 31) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 31).accessFunc(31, new Object[]{areaCodeArg, phoneNumberArg}, this);
            return;
        }
        String areaCode = areaCodeArg;
        String phoneNumber = phoneNumberArg;
        // The placeholder and any text with a letter are shown as an empty phone; isContainLetter
        // also logs the bad number.
        if (contactMobilePlaceholder.equals(phoneNumber)) {
            phoneNumber = "";
        }
        if (isContainLetter(phoneNumber)) {
            phoneNumber = "";
        }
        // An empty area code means an inland number. Otherwise the bar shows the country code and
        // the overseas number.
        if (StringUtil.emptyOrNull(areaCode)) {
            contactPhoneBar.setIsInland(true);
            contactPhoneBar.setInlandPhone(phoneNumber);
        } else {
            contactPhoneBar.setIsInland(false);
            contactPhoneBar.setCountryCode(areaCode);
            contactPhoneBar.setOverseaPhoneCode(phoneNumber);
        }
        // The watcher is attached in both modes, with a flag that is true for overseas numbers.
        contactPhoneBar.setEditorWatchListener(phoneTextWatcher,
                !contactPhoneBar.isInland());
    }

    public boolean isContainLetter(String enterPhoneString) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 32) != null) {
            return (boolean) ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 32).accessFunc(32, new Object[]{enterPhoneString}, this);
        }
        // Letters count only when contactRecordUtil exists: with a null record the method returns
        // false even for "138a". A match logs the number, the recorded JSON and the account's
        // bound mobile.
        if (letterPattern.matcher(enterPhoneString).find() && contactRecordUtil != null) {
            Map<String, Object> logParams = new HashMap<>(4);
            logParams.put("moblie", enterPhoneString);
            logParams.put("recordJson", contactRecordUtil.getRecordJsonStr());
            logParams.put("UsrinforMode.mobilephone", userModel.bindedMobilePhone);
            HotelActionLogUtil.logCode("c_hotel_order_errormoblie", logParams);
            return true;
        }
        return false;
    }

    private void bindContactSection(View contactView) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 33) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 33).accessFunc(33, new Object[]{contactView}, this);
            return;
        }

        contactPhoneBar = (CtripContactPhoneInforBar) contactView.findViewById(R.id.hotel_order_main_item_phone);
        // Choosing a country stores its code and the current number and marks the phone foreign
        // unless the code is 86, then the whole page is rebuilt.
        contactPhoneBar.setPhoneTitleOnSelectCallBack(new CtripContactPhoneInforBar.PhoneTitleOnSelectCallBack() {
            @Override
            public void onTitleSelect(int countryCode, String phoneNumber) {
                if (ASMUtils.getInterface("ab38e2c6326b83fa76d800a0bacc90c9", 1) != null) {
                    ASMUtils.getInterface("ab38e2c6326b83fa76d800a0bacc90c9", 1).accessFunc(1, new Object[]{new Integer(countryCode), phoneNumber}, this);
                    return;
                }
                contactRecordUtil.countryCode = String.valueOf(countryCode);
                contactRecordUtil.contactMobile = phoneNumber;
                contactRecordUtil.isForeginPhone = countryCode == 86 ? false : true;
                refreshFragmentView();
            }
        });

        TextView optionText = (TextView) contactView.findViewById(R.id.main_item_header);
        // The option text shows only when the order has one; otherwise the header keeps its
        // inflated visibility.
        if (!StringUtil.emptyOrNull(mOrderCacheBean.optionText)) {
            optionText.setVisibility(View.VISIBLE);
            optionText.setText(mOrderCacheBean.optionText);
        }

        ImageView deleteBtn = (ImageView) contactView.findViewById(R.id.hotel_order_delete_btn);
        deleteBtn.setOnClickListener(clickListener);


        // The order's guestName and insurancePolicy are taken from the contact record: the number,
        // and the country code only for a foreign phone. An empty inland number falls back to the
        // account's bound mobile.
        mOrderCacheBean.guestName = contactRecordUtil.contactMobile;
        mOrderCacheBean.insurancePolicy = (contactRecordUtil.isForeginPhone ? contactRecordUtil.countryCode : "");
        if (!contactRecordUtil.isForeginPhone && StringUtil.emptyOrNull(mOrderCacheBean.guestName)) {
            mOrderCacheBean.guestName = userModel.bindedMobilePhone;
        }

        // Binding the contact row of a MODIFY order sets isGuaranteeChecked once, and the flag
        // stays true afterwards.
        if (!isGuaranteeChecked && mHotelType == HotelOrderItemConfigurationBuilder.HotelType.MODIFY) {
            isGuaranteeChecked = true;
        }

        bindContactPhone(mOrderCacheBean.insurancePolicy, mOrderCacheBean.guestName);
        // The phone shown on the page is logged under trace key 101144.
        Map<String, Object> map = new HashMap<>(4);
        map.put("phone on ui", mOrderCacheBean.guestName);
        HotelActionLogUtil.logTrace("101144", map);
    }

    private void setupInfoBar(CtripEditableInfoBar infoBar,
                              int inputType, CharSequence value, CharSequence title, CharSequence hint) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 34) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 34).accessFunc(34, new Object[]{infoBar, new Integer(inputType), value, title, hint}, this);
            return;
        }
        infoBar.setLabelWidth(DeviceInfoUtil.getPixelFromDip(100.0F));
        // Type 4101 is the email bar with text input. Type 4109 is the member id bar, capped at 9
        // characters and linked to the member controller. Type 4120 is the ID card bar, which uses
        // the custom keyboard.
        if (inputType == 4101) {
            emailInfoBar = infoBar;
            setInfoBarInputType(emailInfoBar, InputType.TYPE_CLASS_TEXT);
        } else if (inputType == 4109) {
            memberIdInfoBar = infoBar;
            marriottMemberController.setMemberIdBar(infoBar);
            memberIdInfoBar.setMaxLength(9);
        } else if (inputType == 4120) {
            idCardInfoBar = infoBar;
            idCardInfoBar.setCtripKeyboard(true);
        }

        // A value takes priority over the hint. The value, hint and title are cast to String, so
        // when not empty they must be plain strings.
        if (!TextUtils.isEmpty(value)) {
            infoBar.setEditorText((String) value);
        } else if (!TextUtils.isEmpty(hint)) {
            infoBar.setEditorHint((String) hint);
        }
        if (!TextUtils.isEmpty(title)) {
            infoBar.setTitleText((String) title);
        }
    }

    private void setInfoBarInputType(CtripEditableInfoBar editableInfoBar, int inputType) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 35) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 35).accessFunc(35, new Object[]{editableInfoBar, new Integer(inputType)}, this);
            return;
        }
        if (editableInfoBar == null || editableInfoBar.getmEditText() == null)
            return;
        HotelUtils.setEditTextInputType(editableInfoBar.getmEditText(), inputType);
    }

    private ArrayList<CharSequence> getInsuranceDescList() {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 36) != null) {
            return (ArrayList<CharSequence>) ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 36).accessFunc(36, new Object[0], this);
        }
        // Returns two entries: the company name joined with the insurance name or the default
        // name, then the formatted price or the not-filled text. For example, company "A" with no
        // insurance name gives "A" plus the default name, then the price. companyName must be
        // non-null.
        ArrayList<CharSequence> result = new ArrayList<>();
        if (mOrderCacheBean != null) {
            if (!StringUtil.emptyOrNull(mOrderCacheBean.insuranceViewModel.insurancesName)) {
                result.add(mOrderCacheBean.insuranceViewModel.insurancesName);
            } else {
                result.add(getResources().getString(R.string.fill_insurance_default_name));
            }
            // The single entry added above is replaced here by the company-prefixed name.
            if (!StringUtil.emptyOrNull(mOrderCacheBean.insuranceViewModel.insurancesName)) {
                if (result.size() > 0) {
                    result.remove(0);
                    result.add(mOrderCacheBean.insuranceViewModel.companyName.concat(mOrderCacheBean.insuranceViewModel.insurancesName));
                }
            } else {
                if (result.size() > 0) {
                    result.remove(0);
                    result.add(mOrderCacheBean.insuranceViewModel.companyName.concat(getResources().getString(R.string.fill_insurance_default_name)));
                }
            }
            SpannableStringBuilder priceSSB = new SpannableStringBuilder();
            // The main price uses the insurance currency. When display prices are on, the local
            // amount is added as the sub price with its own currency and the approximate marker.
            if (mOrderCacheBean.expensesViewModel.insuranceAmount != null) {
                PriceShowViewModel priceShowViewModel = new PriceShowViewModel();
                priceShowViewModel.mainPriceStyle = R.style.fill_text_price;
                priceShowViewModel.mainPriceCurrencyStyle = R.style.fill_text_price;
                priceShowViewModel.mainPriceDescStyle = R.style.fill_text_price;
                priceShowViewModel.subPriceStyle = R.style.fill_text_price;
                priceShowViewModel.subPriceCurrencyStyle = R.style.fill_text_price;
                priceShowViewModel.subPriceDescStyle = R.style.fill_text_price;
                priceShowViewModel.mainPriceCurrency = HotelUtil.getFormatCurrency(mOrderCacheBean.expensesViewModel.insuranceAmount.currency);
                priceShowViewModel.mainPrice = mOrderCacheBean.expensesViewModel.insuranceAmount.price.getPriceValueForDisplay();
                if (mOrderCacheBean.isDisplayPrice) {
                    priceShowViewModel.subPrice = mOrderCacheBean.expensesViewModel.insuranceLocalAmount.price.getPriceValueForDisplay();
                    priceShowViewModel.subPriceCurrency = HotelUtil.getFormatCurrency(mOrderCacheBean.expensesViewModel.insuranceLocalAmount.currency);
                    priceShowViewModel.subPriceDesc = "约";
                }
                priceShowViewModel.setPriceShowChar(getActivity(), priceSSB);
                result.add(priceSSB);
            } else {
                result.add(getResources().getString(R.string.fill_not_filled));
            }

        }
        return result;
    }

    private CharSequence getExtraInfoText() {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 37) != null) {
            return (CharSequence) ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 37).accessFunc(37, new Object[0], this);
        }
        // The first non-empty source wins: the member id bar, then the order's contactInfo, then
        // the city name; otherwise the text is empty.
        CharSequence result = "";
        if (memberIdInfoBar != null && !StringUtil.emptyOrNull(memberIdInfoBar.getEditorText())) {
            result = memberIdInfoBar.getEditorText();
        } else if (!StringUtil.emptyOrNull(mOrderCacheBean.contactInfo)) {
            result = mOrderCacheBean.contactInfo;
        } else if (!StringUtil.emptyOrNull(mOrderCacheBean.cityName)) {
            result = mOrderCacheBean.cityName;
        }
        return result;
    }

    private String getEmailText() {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 38) != null) {
            return (String) ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 38).accessFunc(38, new Object[0], this);
        }
        // A bound email bar always decides, and empty text is returned as "". Without the bar,
        // MODIFY orders use guestPhone, which continueSubmit fills from the email bar. Other
        // orders use the recorded email, falling back to the account email only when nothing was
        // recorded; the placeholder reads as "".
        if (emailInfoBar != null) {
            String email = emailInfoBar.getEditorText();
            if (StringUtil.emptyOrNull(email)) {
                email = "";
            }
            return email;
        }
        if (mHotelType == HotelOrderItemConfigurationBuilder.HotelType.MODIFY) {
            return mOrderCacheBean.guestPhone;
        } else if (StringUtil.emptyOrNull(contactRecordUtil.contactEMail)) {
            return userModel.email;
        } else if (recordEmailPlaceholder.equals(contactRecordUtil.contactEMail)) {
            return "";
        } else {
            return contactRecordUtil.contactEMail;
        }
    }

    public void gotoDiscountCoupon(Bundle bundle, FragmentManager fragmentManager) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 39) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 39).accessFunc(39, new Object[]{bundle, fragmentManager}, this);
            return;
        }
        // The tap is logged and recorded even when the coupon data is missing and nothing opens.
        HotelActionLogUtil.logCode("c_sale");
        mRecordAction = true;
        if (mOrderCacheBean == null || mOrderCacheBean.couponsSelector == null || mOrderCacheBean.couponsSelector.couponsList == null) {
            return;
        }
        // The contact is saved to the record first, so it survives the trip to the coupon page.
        syncContactInfoToCache();
        mOrderCacheBean.couponsSelector.sortCouponList();
        int couponSize = mOrderCacheBean != null && mOrderCacheBean.couponsSelector.couponsList != null ? mOrderCacheBean.couponsSelector.couponsList.size() : 0;
        int noAvaliableSize = mOrderCacheBean != null && mOrderCacheBean.couponsSelector.notAvailableCouponsList != null ? mOrderCacheBean
                .couponsSelector.notAvailableCouponsList.size() : 0;

        bundle.putInt("available_coupon_count", couponSize);
        bundle.putInt("not_available_coupon_count", noAvaliableSize);
        // The whole order travels to the coupon page through Session under a fixed key. The counts
        // go into the bundle, which must be non-null.
        Session.getSessionInstance().putAttribute("Key_coupons_cache_bean", mOrderCacheBean);
        Intent intent = new Intent(getActivity(), HotelCouponActivity.class);
        intent.putExtras(bundle);
        if (getActivity() != null) {
            // Started from the activity with request code 107, so the result is delivered to the
            // activity.
            getActivity().startActivityForResult(intent, 107);
        }
    }

    private CharSequence getCouponDisplayText() {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 40) != null) {
            return (CharSequence) ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 40).accessFunc(40, new Object[0], this);
        }
        SpannableStringBuilder text = new SpannableStringBuilder();

        HotelCouponItemViewModel couponItemViewModel = mOrderCacheBean.couponsSelector.selectCouponItem;
        // A delayed amount coupon shows a return text with the amount, a delayed gift coupon shows
        // its echo title, and any other coupon shows a minus sign with the amount; all are drawn
        // in the price style. For example, an immediate 20 coupon shows "-", the yuan sign and
        // "20".
        if (couponItemViewModel.itemType != HotelCouponItemViewModel.CouponTypeEnum.CouponNoUse) {
            if (couponItemViewModel.couponType == HotelDefine.CouponItemType.DelayCoupon && couponItemViewModel.couponAmountType == HotelDefine.CouponAmountType.AmountCoupon) {
                String mString = "离店后返" + CtripBaseApplication.getInstance().getString(R.string.fill_currency_rmb) + couponItemViewModel.amount.getPriceValueForDisplay();
                text.append(mString);
            } else if (couponItemViewModel.couponType == HotelDefine.CouponItemType.DelayCoupon && couponItemViewModel.couponAmountType == HotelDefine.CouponAmountType.GiftCoupon) {
                text.append(couponItemViewModel.echoTitle);
            } else {
                String mString = "-" + CtripBaseApplication.getInstance().getString(R.string.fill_currency_rmb) + couponItemViewModel.amount.getPriceValueForDisplay();
                text.append(mString);
            }
            text.setSpan(new TextAppearanceSpan(CtripBaseApplication.getInstance(), R.style.fill_text_price), 0, text
                    .length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {

            // With no coupon in use, the text says none are available when the list is empty, and
            // otherwise that none is used.
            String noneAvailableText = CtripBaseApplication.getInstance().getString(R.string.fill_coupon_none_available);
            String notUsedText = CtripBaseApplication.getInstance().getString(R.string.fill_coupon_not_used);
            if (mOrderCacheBean == null || mOrderCacheBean.couponsSelector == null || mOrderCacheBean.couponsSelector.couponsList == null || mOrderCacheBean
                    .couponsSelector.couponsList.size() <= 0) {
                text.append(noneAvailableText);
            } else {
                text.append(notUsedText);
            }
        }
        return text;

    }

    /**
     * 设置到店时间
     */
    public void setArriveTime(int index) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 41) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 41).accessFunc(41, new Object[]{new Integer(index)}, this);
            return;
        }
        // The selection is applied to the order before the views are refreshed from it.
        handleArriveTime(index);
        refreshArriveTimeViews(index);
    }

    /**
     * 处理arrive time相关设置
     */
    public void handleArriveTime(int index) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 42) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 42).accessFunc(42, new Object[]{new Integer(index)}, this);
            return;
        }
        // An index beyond the guarantee list is ignored and nothing changes.
        if (index < mOrderCacheBean.guaranteeViewModelList.size()) {
            HotelRoomGuranteeViewModel selectModel = mOrderCacheBean.guaranteeViewModelList.get(index);
            selectModel.isSelectedModel = true;
            //将此次担保信息缓存
            mOrderCacheBean.isGuaranteeEnabled = selectModel.isUrgentOrder;
            Map<String, String> map = new HashMap<>(4);
            map.put("time", selectModel.arrivalTimeAbbrText);
            HotelActionLogUtil.logCode("c_arrive_time", map);
            // The change check compares against the previous selection, so it must run before
            // selectGuranteeInformation is overwritten below. Only a change in hasGuarantee
            // reaches the helper.
            if (isGuaranteeChanged(selectModel)) {
                orderFillHelper.setSelectedGuarantee(selectModel);
            }
            mOrderCacheBean.expensesViewModel.selectGuranteeInformation = selectModel;
            arriveTimeIndex = index;
        }
    }

    //刷到店时间view
    private void refreshArriveTimeViews(int index) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 43) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 43).accessFunc(43, new Object[]{new Integer(index)}, this);
            return;
        }
        // The configuration is given the order again. A valid order rebuilds the whole page;
        // otherwise only the arrival time view and its tip are redrawn, which requires that view
        // to be bound.
        itemConfigBuilder.setOrderCache(mOrderCacheBean);
        if (HotelOrderFillHelper.isOrderValid(mOrderCacheBean)) {
            refreshFragmentView();
        } else {
            arriveTimeView.refreshView(index);
            arriveTimeView.refreshTipView(index);
        }
    }

    /**
     * 判断担保变更
     */
    private boolean isGuaranteeChanged(HotelRoomGuranteeViewModel model) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 44) != null) {
            return (Boolean) ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 44).accessFunc(44, new Object[]{model}, this);
        }
        // selectGuranteeInformation must be non-null when this runs.
        return model.hasGuarantee != mOrderCacheBean.expensesViewModel.selectGuranteeInformation.hasGuarantee;
    }

    /**
     * 缓存联系人信息
     */
    private void syncContactInfoToCache() {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 45) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 45).accessFunc(45, new Object[0], this);
            return;
        }
        // An inland phone clears the foreign flag but keeps the old country code; a foreign phone
        // records the bar's code.
        if (contactPhoneBar.isInland()) {
            contactRecordUtil.isForeginPhone = false;
        } else {
            contactRecordUtil.isForeginPhone = true;
            contactRecordUtil.countryCode = String.valueOf(contactPhoneBar.getCountryCode());
        }
        String phone = contactPhoneBar.getPhoneText();
        // An empty phone does not clear the recorded mobile. An empty email is stored as the
        // placeholder, so getEmailText later reads it as empty.
        if (!StringUtil.emptyOrNull(phone)) {
            contactRecordUtil.contactMobile = phone;
        }
        if (emailInfoBar != null) {
            String email = emailInfoBar.getEditorText();
            if (StringUtil.emptyOrNull(email)) {
                contactRecordUtil.contactEMail = recordEmailPlaceholder;
            } else {
                contactRecordUtil.contactEMail = email;
            }
        }
    }

    /**
     * 选择联系人手机号
     */
    public void choosePhoneNum() {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 46) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 46).accessFunc(46, new Object[0], this);
            return;
        }
        final Activity activity = getActivity();
        // From API 23, a missing contacts permission is requested with code 1, and the pick is not
        // started in this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            int hasReadContactsPermission = activity.checkSelfPermission(Manifest.permission.READ_CONTACTS);
            if (hasReadContactsPermission != PackageManager.PERMISSION_GRANTED) {
                //请求权限
                String[] permissions = new String[]{Manifest.permission.READ_CONTACTS};
                activity.requestPermissions(permissions, 1);
                return;
            }
        }
        CtripActivityResultManager.getInstance().getContactPhone(activity, new CtripActivityResultManager.CtripGetContactPhoneListener() {
            @Override
            public void readContactPhone(String contractorName, String phoneNumber, String Phone) {
                if (ASMUtils.getInterface("c7f5495275d72fca1cf2d8b595ddfb78", 1) != null) {
                    ASMUtils.getInterface("c7f5495275d72fca1cf2d8b595ddfb78", 1).accessFunc(1, new Object[]{contractorName, phoneNumber, Phone}, this);
                    return;
                }
                // The picked number goes through two HotelUtils clean-up steps. It then fills the
                // bar for the current mode and also guestName, which holds the contact phone in
                // this class.
                String fixedTelephone = HotelUtils.replaceNotNumber(phoneNumber);
                fixedTelephone = HotelUtils.replace86And0(fixedTelephone);
                if (contactPhoneBar.isInland()) {
                    contactPhoneBar.setInlandPhone(fixedTelephone);
                } else {
                    contactPhoneBar.setOverseaPhoneCode(fixedTelephone);
                }
                mOrderCacheBean.guestName = fixedTelephone;
            }
        });

    }

    public void modifyRoomCallBack(ModifyOrderCacheBean modifyOrderCacheBean) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 47) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 47).accessFunc(47, new Object[]{modifyOrderCacheBean}, this);
            return;
        }
        // A null bean does nothing. Otherwise the room state is reset, the room info snapshot is
        // taken, every section is paused and the page is rebuilt; the reset runs both before and
        // after the pause.
        if (modifyOrderCacheBean != null) {
            resetRoomState();
            roomInfoWrapper = mOrderCacheBean.roomInfo;
            showPriceDetail(new SectionAction() {
                @Override
                public void run(BaseFillSection fillSection) {
                    if (ASMUtils.getInterface("383fa8c4a406f80a8ac432e15904cf11", 1) != null) {
                        ASMUtils.getInterface("383fa8c4a406f80a8ac432e15904cf11", 1).accessFunc(1, new Object[]{fillSection}, this);
                        return;
                    }
                    fillSection.onPause();
                }
            });
            resetRoomState();
            refreshFragmentView();
        }
    }

    private void openSpecialRequireFragment(Bundle bundle, FragmentManager fragmentManager) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 48) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 48).accessFunc(48, new Object[]{bundle, fragmentManager}, this);
            return;
        }
        // Without an exchange model the special requirement page is only opened when
        // hasIntentUri is set, in which case a new empty model is created.
        if (hasIntentUri && mBaseExchangeModel == null)
            mBaseExchangeModel = new CtripPageExchangeModel();
        if (mBaseExchangeModel != null) {
            mBaseExchangeModel.setViewData(mOrderCacheBean);
            // HOTELTYPE is 1 for INLAND, 2 for OVERSEA and 3 for any other type.
            bundle.putInt("HOTELTYPE",
                    mHotelType == HotelOrderItemConfigurationBuilder.HotelType.INLAND ? 1 : mHotelType == HotelOrderItemConfigurationBuilder.HotelType.OVERSEA ? 2 : 3);
            bundle.putParcelable("HotelOrderModifySpecialRequire", mBaseExchangeModel);
            HotelOrderSpecialRequire specialRequire = HotelOrderSpecialRequire.newInstance(bundle);
            // A changed requirement rebuilds the page. The fragment is added only when a manager
            // is given.
            specialRequire.setSpecialRequireCallBack(new HotelOrderSpecialRequire.SpecialRequireCallback() {
                @Override
                public void onRequireChanged() {
                    if (ASMUtils.getInterface("8e2398cffef7e473cfee8952565b6e53", 1) != null) {
                        ASMUtils.getInterface("8e2398cffef7e473cfee8952565b6e53", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    refreshFragmentView();
                }
            });
            specialRequire.setTargetFragment(HotelOrderFragmentV2.this, 0);
            if (fragmentManager != null)
                CtripFragmentExchangeController.addFragment(fragmentManager, specialRequire, getId(), "HotelOrderModifySpecialRequire");
        }

    }

    private boolean isOrderFlagSet() {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 49) != null) {
            return (Boolean) ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 49).accessFunc(49, new Object[0], this);
        }

        // While isPriceReady is set, validatePassengerName checks nothing.
        return mOrderCacheBean.isPriceReady;
    }

    private DataVeryResult validatePassengerName(CtripPassengerModel passenger) {

        // A fresh result is returned unchanged when the check passes or is skipped; the submit
        // path reads only shouldExcute from it.
        DataVeryResult result = new DataVeryResult();
        if (!isOrderFlagSet()) {
            // The Chinese name is checked, or the English name when the Chinese one is empty. A
            // failing name that contains letters or digits fails without shouldExcute; any other
            // failing name fails with shouldExcute, which opens the confirmation dialog in the
            // submit path.
            String verifyName = passenger.nameCN;
            if (StringUtil.emptyOrNull(verifyName)) {
                verifyName = passenger.nameEN;
            }
            if (PersonUtil.isValidCN(verifyName) == 0) {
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

    void toggleCheckinSoftInput() {
        // Does nothing until a submit tap has stored the check-in view.
        if (checkinPersonView != null) {
            checkinPersonView.toggleSoftInputboardInFirstCheckinPerson();
        }
    }

    private void handlePriceChange(boolean isMember) {
        // isMember selects which status counts: MemberPriceChange when true, PriceUp when false.
        // Any other status returns without changes.
        DomesticOrderCacheBean orderCacheBean = (DomesticOrderCacheBean) mOrderCacheBean;
        if (mOrderCacheBean == null) {
            return;
        }
        boolean isCW = isMember ? orderCacheBean.statusChangeType == BaseHotelOrderCacheBean.HotelStatusChangeType.MemberPriceChange : orderCacheBean.statusChangeType == BaseHotelOrderCacheBean.HotelStatusChangeType.PriceUp;
        if (!isCW) {
            return;
        }
        mIsPriceChange = true;
        // A price rise sets flagShown and shows a two-button dialog with requestId as its message.
        // A member price change only shows requestId as a toast, and only when payUrl is
        // non-empty.
        if (!isMember) {
            flagShown = true;
            dialogManager.showDialog(CtripDialogType.EXCUTE, "pricechange_action", getString(906625110), getString(906625297), mOrderCacheBean.requestId,"",true,false);
        } else if (!StringUtil.emptyOrNull(orderCacheBean.payUrl)) {
            CommonUtil.showToast(mOrderCacheBean.requestId);

        }

    }

    private void showRoomTypeChangeDialog() {
        // No dialog is shown without a sourceId, which serves as the dialog's message.
        if (StringUtil.emptyOrNull(mOrderCacheBean.sourceId)) {
            return;
        }
        dialogManager.showDialog(CtripDialogType.EXCUTE, "roomtypechange_action", getString(906625111), getString(906625094), mOrderCacheBean.sourceId,"",true,false);
    }

    private HotelTinyPrice buildGuaranteePrice(boolean isMainPrice) {
        HotelTinyPrice price = new HotelTinyPrice();

        HotelRoomGuranteeViewModel deposit = mOrderCacheBean.expensesViewModel.selectGuaranteeWithDeposit;
        // The deposit variant is used only when it exists and isInvoiceOpen is set. Otherwise the
        // selected guarantee, which must be non-null, supplies the price.
        boolean hasPayOffline = mOrderCacheBean.isInvoiceOpen;
        if (deposit == null || (!hasPayOffline)) {
            deposit = mOrderCacheBean.expensesViewModel.selectGuranteeInformation;
        }
        // The main or sub price fields are copied into a new object, so callers can change it
        // without touching the guarantee.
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
        // Without a main display price the detail cannot be built, so an error dialog shows
        // instead.
        if (mOrderCacheBean.expensesViewModel.displayMainOrderPrice == null) {
            dialogManager.showDialog(CtripDialogType.SINGLE, "alipy_error", getString(2131232136), "", getString(906625437), CtripBaseApplication.getInstance().getString(2131232001));
            return;
        }
        HotelPriceDetailDialog.RoomPriceModel model = builderPriceDetailModel();
        showPriceDetail(model);
    }

    public HotelPriceDetailDialog.RoomPriceModel builderPriceDetailModel() {
        // The base model comes from OrderFillUtils, and the buy-ten plan amount is then added to
        // its total.
        HotelPriceDetailDialog.RoomPriceModel params = OrderFillUtils.buildPriceDetailParams(mOrderCacheBean, mOrderCacheBean.expensesViewModel, mOrderCacheBean.isDisplayPrice, mOrderCacheBean.invoiceInfo.needInvoice, mOrderCacheBean.roomCount, cacheKey, mOrderCacheBean.isRoomOnly);
        RoomPriceModel model = handleBuyTenFreeOnePlanTotalPrice(params,mOrderCacheBean);
         model.hasAdditionalFee = mOrderCacheBean.isDisplayPrice;
        // applyReward refreshes the reward amounts before they are read into the model.
        mHotelBuyTenFreeOneHolder.applyReward(mOrderCacheBean,mOrderCacheBean.isDisplayPrice);
        model.deductPriceInfo = mOrderCacheBean.expensesViewModel.hotelRewardAmount;
        model.deductPriceAlt = mOrderCacheBean.expensesViewModel.hotelRewardCNYAmount;
        model.payType = mOrderCacheBean.payType;
        model.titleNote = mOrderCacheBean.protocolText;
        // For PP orders the reward is subtracted into new price objects, so the originals stay
        // unchanged; for example, a total of 50000 with a reward of 2000 gives 48000. The
        // no-coupon total is reduced only when display prices are on.
        if (model.payType == HotelPayTypeEnum.PP) {
            if (model.deductPriceInfo != null && model.deductPriceInfo.price.priceValue > 0) {
                PriceType deduction = new PriceType();
                deduction.priceValue = model.deductPriceInfo.price.priceValue;
                PriceType reducedPrice = new PriceType();
                HotelTinyPriceViewModel reducedTotal = new HotelTinyPriceViewModel();
                reducedTotal.currency = model.totalPrice.currency;
                reducedPrice.priceValue = model.totalPrice.price.priceValue;
                reducedTotal.exchange = model.totalPrice.exchange;
                reducedTotal.price = reducedPrice;
                reducedTotal.price.priceValue = reducedTotal.price.priceValue - deduction.priceValue;
                model.totalPrice = reducedTotal;
            }
            if (model.deductPriceAlt != null && model.deductPriceAlt.price.priceValue > 0 && model.hasAdditionalFee) {
                PriceType deduction = new PriceType();
                deduction.priceValue = model.deductPriceAlt.price.priceValue;
                HotelTinyPriceViewModel reducedTotal = new HotelTinyPriceViewModel();
                PriceType reducedPrice = new PriceType();
                reducedPrice.priceValue = model.totalNoCouponPrice.price.priceValue;
                reducedTotal.currency = model.totalNoCouponPrice.currency;
                reducedTotal.exchange = model.totalNoCouponPrice.exchange;
                reducedTotal.price = reducedPrice;
                reducedTotal.price.priceValue = reducedTotal.price.priceValue - deduction.priceValue;
                model.totalNoCouponPrice = reducedTotal;
            }
        }

        // Oversea orders, whether by type or by isOversea, show the points bonus.
        if ((mHotelType == HotelOrderItemConfigurationBuilder.HotelType.OVERSEA)|| isOversea) {
            model.hasPointsBonus = true;
        }
        // An order with a deposit shows the prepay amounts as the total override and the bonus.
        if (mOrderCacheBean.expensesViewModel.hasDeposit) {
            model.totalPriceOverride = mOrderCacheBean.expensesViewModel.prePayDepositMainAmount;
            model.bonusPriceInfo = mOrderCacheBean.expensesViewModel.prePayDepositSubAmount;
        }
        // Insurance lines appear when the promotion type is not 1, insurance is present and a
        // guarantee is required.
        if (mOrderCacheBean.insuranceViewModel.promotionType != 1) {
            if (mOrderCacheBean.expensesViewModel.hasInsurances && mOrderCacheBean.isGuaranteeRequired()) {
                model.hasRefund = true;
                model.pointsPrice = mOrderCacheBean.expensesViewModel.insuranceAmount;
                model.pointsPriceAlt = mOrderCacheBean.expensesViewModel.insuranceLocalAmount;
                model.insuranceNote = mOrderCacheBean.insuranceViewModel.insurancesName;

            }
        }
        // Accident insurance lines need the order to have it opened and the travel insurance view
        // to have data.
        if (mOrderCacheBean.accidentInsuranceModel.isOpened && travelInsuranceView != null && travelInsuranceView.hasValidData()) {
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
            long mainAmount = mOrderCacheBean.expensesViewModel.priceGapMainAmount.price.priceValue;
            long subAmount = mOrderCacheBean.expensesViewModel.priceGapSubAmount.price.priceValue;
            // Gap amounts are shown without their sign; for example, a main gap of -3000 shows
            // 3000. bonusPriceDetail and deductPrice must already exist in the model.
            model.bonusPriceDetail.price.priceValue = mainAmount < 0 ? Math.abs(mainAmount) : mainAmount;
            model.deductPrice.price.priceValue = subAmount >= 0 ? subAmount : Math.abs(subAmount);
            model.deductPrice.currency = mOrderCacheBean.expensesViewModel.priceGapSubAmount.currency;
            model.bonusPriceDetail.currency = mOrderCacheBean.expensesViewModel.priceGapMainAmount.currency;
        }
        model.taxAndService = mOrderCacheBean.taxServiceInfo;
        model.hasBreakfast = mOrderCacheBean.hasSelectedOption();
        model.optionInfo = mOrderCacheBean.optionInfo;
        // pointsAmount carries rateIndex only when no coupon is used.
        if (mOrderCacheBean.expensesViewModel.selectCouponItem.itemType == HotelCouponItemViewModel.CouponTypeEnum.CouponNoUse) {
            model.pointsAmount = mOrderCacheBean.rateIndex;
        }
        // The number of nights between the check-in and check-out dates, taking the before-dawn
        // case into account.
        model.cashbackPoints = HotelUtil.getDayCount(mOrderCacheBean.checkInDate, mOrderCacheBean.checkOutDate, mOrderCacheBean.isTodayBeforeDawn);
        model.hasNightTotal = mOrderCacheBean.isPriceDisplayed;
        model.hasCashback = mOrderCacheBean.isRewardAvailable;

        // Cashback is 0 when there is no room reward.
        model.cashbackAmount = mOrderCacheBean.roomReward != null ? mOrderCacheBean.roomReward.optionalPrice :0;
        model.mileageInfo = mOrderCacheBean.expensesViewModel.mileageInfo;
        if (mOrderCacheBean != null && mOrderCacheBean.expensesViewModel != null && mOrderCacheBean.expensesViewModel.specialPromotion != null) {
            model.specialPromotion = mOrderCacheBean.expensesViewModel.specialPromotion;
        }
        model.promotions.addAll(mOrderCacheBean.expensesViewModel.immediatePromotionList);

        if (mOrderCacheBean != null && mOrderCacheBean.expensesViewModel != null && mOrderCacheBean.expensesViewModel.primePricePromotion != null) {
            model.secondPromotion = mOrderCacheBean.expensesViewModel.primePricePromotion;
        }
        model.protocolPayment = mOrderCacheBean.protocolPayment;
        // The subtitle is the sparse string with key 56, or empty when there are no sparse
        // strings.
        model.subtitleNote = mOrderCacheBean.sparseStrings != null ? mOrderCacheBean.sparseStrings.get(56) : "";
        // Non-MODIFY rooms with payType 0 and subPayType 2 get the special-offer remark as their
        // footer.
        if (mOrderCacheBean.roomInfo.getRoomInfo().payType == 0 && mOrderCacheBean.roomInfo.getRoomInfo().subPayType == 2 && mHotelType != HotelOrderItemConfigurationBuilder.HotelType.MODIFY) {
            model.footerNote = HotelDBUtils.getRemarkSpecialOfferByID(152022, true);
        }

        return model;
    }

    /**
     * 显示价格明细详情
     */
    private void showPriceDetail(RoomPriceModel model) {
        // The same model is shown as a fragment or as a dialog, depending on
        // isPriceDetailInFragment.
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
        // MODIFY orders always use the dialog. Other orders use the fragment when their inland or
        // oversea experiment hits B.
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
        // A tap inside the dialog removes the fragment tagged price_detial, the same tag the
        // dialog is shown under.
        dialog.setOnDetailItemClickListener(new HotelPriceDetailDialog.PriceDetailClickListener() {
            @Override
            public void onPriceDetailClick() {
                CtripFragmentExchangeController.removeFragment(getFragmentManager(), "price_detial");
            }
        });

        dialog.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // The dialog view is stored first because getCustomerView hands it to the CUSTOMER dialog
        // when that dialog is created.
        setmCustomDialogView(dialog);

        dialogManager.showDialog(CtripDialogType.CUSTOMER, "price_detial", "", "", "", "");
    }

    private void showPriceDetailFragment(RoomPriceModel model) {
        // 已显示时关闭
        if (priceDetailFragment != null && priceDetailFragment.isVisible()) {
            FragmentManager fm = priceDetailFragment.getFragmentManager();
            fm.popBackStack();
            return;
        }

        // The scene type is computed from the model before the fragment is created with it.
        int currentSceneType = getCurrentSceneType(model);
        priceDetailFragment = HotelOrderPriceDetailFragment.getNewInstance(model, getContext(), currentSceneType);
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The fragment replaces the detail container and goes on the back stack, so back or the
        // next detail tap pops it. commitAllowingStateLoss lets this run even after state has been
        // saved.
        transaction.replace(R.id.fill_order_price_detail, priceDetailFragment, HotelOrderPriceDetailFragment.S_TAG);
        transaction.addToBackStack(HotelOrderPriceDetailFragment.S_TAG);
        transaction.commitAllowingStateLoss();
    }

    /**
     * 获取弹窗场景类型
     */
    public int getCurrentSceneType(RoomPriceModel model) {
        // Checks run in priority order: buy-ten active gives 5, special room 4, FG with a
        // guarantee 3, plain FG 1, PP 2, anything else 0. For example, an FG order on sale with a
        // pending request gives 4 even when it is guaranteed, as long as buy-ten is inactive.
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

    private boolean isGuaranteeFgPay() {
        // True for FG orders whose selected guarantee exists and has a guarantee.
        return HotelPayTypeEnum.FG == mOrderCacheBean.payType
                && mOrderCacheBean.expensesViewModel.selectGuranteeInformation != null
                && mOrderCacheBean.expensesViewModel.selectGuranteeInformation.hasGuarantee;
    }

    private boolean isSpecialRoomOrder() {
        // True only when the order is on sale and a request is pending.
        if (mOrderCacheBean.isOnSale) {
            if (mOrderCacheBean.isRequestPending) {
                return true;
            }
        }
        return false;
    }

    private boolean isBuyTenFreeOneActive() {
        // Only domestic orders can be active, and only when submission is locked and the invoice
        // is open.
        if (mOrderCacheBean instanceof DomesticOrderCacheBean) {
            DomesticOrderCacheBean mOrderCacheBean = (DomesticOrderCacheBean) this.mOrderCacheBean;
            return mOrderCacheBean.isSubmitLocked && mOrderCacheBean.isInvoiceOpen;
        }
        return false;
    }

    private boolean validateContactInfo(boolean showError){
        if(ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",65)!=null){
            return((Boolean)ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",65).accessFunc(65,new Object[]{new Byte(showError?(byte)1:(byte)0)},this)).booleanValue();
        }else{
            // 一旦校验失败，后续项不再提示
            boolean isValid=showError;
            // isValid starts as showError, so with showError false no toast is shown and every
            // path returns false, although fields are still highlighted. The contact row's parent
            // must be a RelativeLayout.
            RelativeLayout parent=(RelativeLayout)contactPhoneBar.getParent();
            if(contactPhoneBar.isInland()){
                if(StringUtil.emptyOrNull(contactPhoneBar.getPhoneText())||StringUtil.emptyOrNull(contactPhoneBar.getPhoneText().trim())){
                    if(isValid){
                        CommonUtil.showToast(getString(2131231178));
                        CtripInputMethodManager.showSoftInput(contactPhoneBar.getPhoneTextView().getmEditText());
                    }
                    parent.setSelected(true);
                    isValid=false;
                }

                // 判断电话是否合法
                if(PersonUtil.isMobileNumber(contactPhoneBar.getPhoneText()) == 0){
                    if(isValid){
                        CommonUtil.showToast(getString(2131232131));
                        CtripInputMethodManager.showSoftInput(contactPhoneBar.getPhoneTextView().getmEditText());
                    }
                    parent.setSelected(true);
                    isValid=false;
                }

            }else{
                if(StringUtil.emptyOrNull(contactPhoneBar.getPhoneText())||StringUtil.emptyOrNull(contactPhoneBar.getPhoneText().trim())){
                    if(isValid){
                        CommonUtil.showToast(getString(2131231178));
                        CtripInputMethodManager.showSoftInput(contactPhoneBar.getPhoneTextView().getmEditText());
                    }
                    parent.setSelected(true);
                    isValid=false;
                }
            }
            // Email is checked for non-inland phones, oversea orders and electronic invoices, and
            // only when the email bar is on screen.
            if(!contactPhoneBar.isInland()||mHotelType==HotelOrderItemConfigurationBuilder.HotelType.OVERSEA||isOversea||invoiceController.isElectronicInvoice()){
                if(emailInfoBar!=null&&emailInfoBar.getParent()!=null){
                    if(PersonUtil.isValidEMail(emailInfoBar.getEditorText()) == 0){
                        if(isValid){
                            CommonUtil.showToast(getString(R.string.f9e_email_invalid));
                            CtripInputMethodManager.showSoftInput(emailInfoBar.getmEditText());
                        }
                        emailInfoBar.setSelected(true);
                        isValid=false;
                    }
                }

            }
            // Insurance is validated last and receives the current isValid; a false result from it
            // fails the whole check.
            if(insuranceFillController.validateInsurance(isValid)){
                return isValid;
            }else{
                return false;
            }

        }
    }

    private HotelTinyPrice buildDisplayPrice(boolean isDisplayPrice){
        if(ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",66)!=null){
            return((HotelTinyPrice)ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",66).accessFunc(66,new Object[]{new Byte(isDisplayPrice?(byte)1:(byte)0)},this));
        }else{
            HotelTinyPrice mainPrice=new HotelTinyPrice();
            // Copies the main or sub display price into a new object; the chosen display price
            // must be non-null.
            if(isDisplayPrice){
                mainPrice.price=mOrderCacheBean.expensesViewModel.displayMainOrderPrice.price;
                mainPrice.currency=mOrderCacheBean.expensesViewModel.displayMainOrderPrice.currency;
                mainPrice.exchange=mOrderCacheBean.expensesViewModel.displayMainOrderPrice.exchange;
            }else{
                mainPrice.price=mOrderCacheBean.expensesViewModel.displaySubOrderPrice.price;
                mainPrice.currency=mOrderCacheBean.expensesViewModel.displaySubOrderPrice.currency;
                mainPrice.exchange=mOrderCacheBean.expensesViewModel.displaySubOrderPrice.exchange;
            }
            return mainPrice;
        }

    }

    private void onSubmitClick(){
        if(ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",67)!=null){
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",67).accessFunc(67,new Object[0],this);
        }else{
            // Java binds && tighter than ||, so this reads as (isNeedCvv &&
            // !validateIdCard()) || (isAgree && !validateIdCard()): the two flags of the book
            // check that show the ID card row and send its number. Either failing clause aborts
            // the submit. The insurance is checked by validateContactInfo below.
            if (mOrderCacheBean.isNeedCvv && !validateIdCard()
                    || mOrderCacheBean.isAgree && !validateIdCard()) {
                return;
            }
            // passengerList is stored on the cache bean only after the guest checks
            // have passed. A submit aborted there therefore leaves the earlier list
            // untouched.
            ArrayList<CtripPassengerModel> list = passengerFillController.getSelectedPassengers();
            mOrderCacheBean.passengerList = list;
            if (HotelUtils.isListEmpty(mOrderCacheBean.passengerList)) {
                CommonUtil.showToast(getResources().getString(R.string.fill_guest_missing));
                return;
            }
            // For Japanese homestays the agreement must be toggled on; otherwise the agreement row
            // is highlighted and submission stops.
            if (mOrderCacheBean.japanHomestayInfo != null
                    && mOrderCacheBean.japanHomestayInfo.isJapanHomestay
                    && homestaySection != null) {
                View agreementView = homestaySection.getRootView();
                ImageView agreementCheckBox = homestaySection.getToggleView();
                if (agreementView != null && agreementCheckBox != null && !homestaySection.isToggleSelected()) {
                    CommonUtil.showToast(getResources().getString(906625921));
                    agreementView.setSelected(true);
                    agreementCheckBox.setSelected(false);
                    return;
                }
            }
            // When the contact checks fail, the sections are also validated, each given false, so
            // their faults are highlighted as well.
            if(!validateContactInfo(true)){
                validateAllItems(false);
                return;
            }
            // A flagship block with data whose member is not logged in stops submission here without a
            // prompt.
            if(flagshipHeaderPanel!=null&&flagshipHeaderPanel.hasValidData()&&!flagshipHeaderPanel.isLoggedIn()){
                return;
            }
            continueSubmit();
        }

    }

    public void continueSubmit(){
        if(ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",68)!=null){
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",68).accessFunc(68,new Object[0],this);
        }else{
            // Sections are validated with true. A failure or an invalid invoice stops here, before
            // any contact data is written to the order.
            boolean isValid=validateAllItems(true);
            if(!isValid||!HotelOrderFillHelper.validateInvoice(mOrderCacheBean)){
                return;
            }
            // The final contact is copied into the order: insurancePolicy carries the country code
            // (empty for inland) and guestName carries the number.
            if(contactPhoneBar.isInland()){
                mOrderCacheBean.insurancePolicy="";
                mOrderCacheBean.guestName=contactPhoneBar.getPhoneText();
                mOrderCacheBean.phoneNumType=BaseHotelOrderCacheBean.PhoneNumType.phoneNumTypeInland;
            }else{
                mOrderCacheBean.insurancePolicy=String.valueOf(contactPhoneBar.getCountryCode());
                mOrderCacheBean.guestName=contactPhoneBar.getPhoneText();
                mOrderCacheBean.phoneNumType=BaseHotelOrderCacheBean.PhoneNumType.phoneNumTypeOutInland;
            }
            // The email goes into guestPhone and the member id into contactInfo, which
            // getEmailText and getExtraInfoText read back later.
            if(emailInfoBar!=null){
                mOrderCacheBean.guestPhone=emailInfoBar.getEditorText();
            }
            if(memberIdInfoBar!=null){
                mOrderCacheBean.contactInfo=memberIdInfoBar.getEditorText();
            }
            // The insurance holder is saved before the payment type is worked out and the order is
            // placed.
            insuranceFillController.saveHolderRecord();
            refreshPaymentState();
        }
    }

    private void refreshPaymentState(){
        // Payment type 1 is PP, 2 is FG with a guarantee, 3 is FG without one, and 0 is anything
        // else. Nothing is placed without room info or when the ticket options fail validation.
        int paymentType=0;
        if(ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",69)!=null){
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",69).accessFunc(69,new Object[0],this);
        }else if(roomInfoWrapper!=null&&ticketOptionView.validateOptions()){
            if(mOrderCacheBean.payType==HotelPayTypeEnum.PP){
                paymentType=1;
            }else if(mOrderCacheBean.payType==HotelPayTypeEnum.FG){
                if(mOrderCacheBean.expensesViewModel.selectGuranteeInformation==null||!mOrderCacheBean.expensesViewModel.selectGuranteeInformation.hasGuarantee){
                    // 无担保
                    paymentType=3;
                }else{
                    // 有担保
                    paymentType=2;
                }
            }
            orderFillHelper.handleMakeOrderResult(paymentType);
            marriottMemberController.saveMemberInfo();
        }
    }

    private void showContactNameError(){
        if(ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",70)!=null){
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",70).accessFunc(70,new Object[0],this);
        }else{
            // checkinPersonView must have been stored by a submit tap before this helper callback
            // runs.
            CommonUtil.showToast("请输入正确的联系人、入住人姓名");
            checkinPersonView.setSelected(true);
        }
    }

    private void clearErrorStates(){
        if(ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",71)!=null){
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",71).accessFunc(71,new Object[0],this);
        }else{
            // Clears the highlight on every field that validation can select; null views are
            // skipped.
            if(contactPhoneBar!=null){
                ((RelativeLayout)contactPhoneBar.getParent()).setSelected(false);
            }
            if(checkinPersonView!=null){
                checkinPersonView.setSelected(false);
            }
            if(emailInfoBar!=null){
                emailInfoBar.setSelected(false);
            }
            if(insuranceFillController!=null){
                insuranceFillController.setToggleSelected(false);
            }
        }
    }

    private boolean validateAllItems(boolean isValid){
        if(ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",72)!=null){
            return((Boolean)ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",72).accessFunc(72,new Object[]{new Byte(isValid?(byte)1:(byte)0)},this)).booleanValue();
        }else{
            // Once a section fails, later sections are validated with false. For example, with
            // true passed in, if section A passes and B fails, C receives validate(false). A false
            // argument is passed to every section, and the result is then false.
            for(Object item:itemList){
                if(item instanceof BaseFillSection){
                    BaseFillSection fillSection=(BaseFillSection)item;
                    if(fillSection.hasValidData()){
                        isValid&=fillSection.validate(isValid);
                    }
                }
            }
            return isValid;
        }

    }

    private boolean validateIdCard(){
        if(ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",73)!=null){
            return((Boolean)ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",73).accessFunc(73,new Object[0],this)).booleanValue();
        }else if(idCardInfoBar!=null){
            String idCard=idCardInfoBar.getEditorText();
            if(StringUtil.emptyOrNull(idCard)){
                CommonUtil.showToast(getString(R.string.f9e_idcard_invalid));
            }else if(15==idCard.length()){
                CommonUtil.showToast(getString(R.string.f9e_idcard_old));
            }else if(PersonUtil.isValidIDCard(idCard) == 0){
                CommonUtil.showToast(getString(R.string.f9e_idcard_invalid));
            }else{
                mOrderCacheBean.promotionText=idCard;
                return true;
            }
        }
        return false;
    }

    private String getIdCardText(){
        if(ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",74)!=null){
            return((String)ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",74).accessFunc(74,new Object[0],this));
        }else if(idCardInfoBar==null){
            // A missing bar or an empty number both read as an empty string.
            return "";
        }else{
            String idCard=idCardInfoBar.getEditorText();
            if(StringUtil.emptyOrNull(idCard)){
                return "";
            }
            return idCard;
        }

    }

    private void refreshOrderViews(){
        if(ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",75)!=null){
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",75).accessFunc(75,new Object[0],this);
        }else{
            // Final prices and the price gap are computed before the submit texts read the gap;
            // the bar and the order's total are refreshed after that.
            updateFinalPriceModels();
            initBottomSubmitView();
            refreshPriceView();
            updateTotalPriceField();
        }
    }

    private void updateTotalPriceField(){
        if(ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",76)!=null){
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",76).accessFunc(76,new Object[0],this);
        }else{
            // The main-price form of the total is stored on the order.
            mOrderCacheBean.totalMainPrice=getTotalMainPrice(true);
        }
    }

    private void updateFinalPriceModels(){
        if(ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",77)!=null){
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",77).accessFunc(77,new Object[0],this);
        }else if(mOrderCacheBean.isOptionChecked){
            if(mOrderCacheBean.expensesViewModel.selectGuranteeInformation!=null&&mOrderCacheBean.expensesViewModel.selectGuranteeInformation.hasGuarantee){
                mOrderCacheBean.expensesViewModel.finalPayMainTotalPrice=HotelTinyPriceViewModel.changeModel(buildGuaranteePrice(true));
                mOrderCacheBean.expensesViewModel.finalPaySubTotalPrice=HotelTinyPriceViewModel.changeModel(buildGuaranteePrice(false));
            }else{
                mOrderCacheBean.expensesViewModel.finalPayMainTotalPrice=HotelTinyPriceViewModel.changeModel(buildDisplayPrice(true));
                mOrderCacheBean.expensesViewModel.finalPaySubTotalPrice=HotelTinyPriceViewModel.changeModel(buildDisplayPrice(false));
            }
            updatePriceGap(mOrderCacheBean.expensesViewModel.finalPayMainTotalPrice,mOrderCacheBean.expensesViewModel.finalPaySubTotalPrice,mOrderCacheBean.isDisplayPrice);
        }
    }

    private void initBottomSubmitView(){
        if(ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",78)!=null){
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",78).accessFunc(78,new Object[0],this);
        }else{
            // Later steps override earlier button text: first the base text, then the price-gap
            // text for checked options, then the pending-request text.
            setSubmitButtonText();
            setPriceHintText();
            updateGuaranteeSubmitText();
            submitView.setBtnClickListener(mOderBottomSubmitViewClickListener);
            submitView.setBtnVisibility(true);
        }
    }

    private void updateGuaranteeSubmitText(){
        if(ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",79)!=null){
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",79).accessFunc(79,new Object[0],this);
        }else if(mOrderCacheBean.isRequestPending){
            // A pending request shows the submit text with a second line.
            submitView.setSubmitBtnText(buildTwoLineText("提交订单","(离店后付)"));
        }
    }

    private void setSubmitButtonText(){
        if(ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",81)!=null){
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",81).accessFunc(81,new Object[0],this);
        }else{
            boolean supportGuayrantee;
            // Beyond PP, only domestic orders without a guarantee can use credit.
            if(mOrderCacheBean instanceof DomesticOrderCacheBean){
                supportGuayrantee=mOrderCacheBean.expensesViewModel.selectGuranteeInformation==null||!mOrderCacheBean.expensesViewModel.selectGuranteeInformation.hasGuarantee;
            }else{
                supportGuayrantee=false;
            }
            // Texts are set in rising precedence: pay, guarantee or plain submit, then MODIFY,
            // then promotion, and SubmitButtonTextUpdater has the last word. For example, a MODIFY
            // PP order ends with the modify text unless the updater changes it.
            boolean canUseCredit=HotelPayTypeEnum.PP==mOrderCacheBean.payType||(orderFillHelper.canUseCredit(mOrderCacheBean)&&supportGuayrantee);
            if(canUseCredit){
                submitView.setSubmitBtnText(getString(R.string.fill_submit_pay));
            }else if(HotelPayTypeEnum.FG==mOrderCacheBean.payType){
                if((mOrderCacheBean.expensesViewModel.selectGuranteeInformation!=null&&mOrderCacheBean.expensesViewModel.selectGuranteeInformation.hasGuarantee)){
                    submitView.setSubmitBtnText(getString(R.string.fill_submit_guarantee));
                }else{
                    setGuaranteeSubmitText();
                }
            }
            if(mHotelType==HotelOrderItemConfigurationBuilder.HotelType.MODIFY){
                submitView.setSubmitBtnText(getString(R.string.fill_submit_modify));
            }
            if(mOrderCacheBean.isPromotionEnabled){
                submitView.setSubmitBtnText("提交订单");
            }
            new SubmitButtonTextUpdater().updateSubmitText(mOrderCacheBean,submitView);
        }
    }

    private void setGuaranteeSubmitText(){
        if(ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",82)!=null){
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",82).accessFunc(82,new Object[0],this);
        }else{
            // An opened accident insurance shows a two-line submit text; otherwise the plain
            // submit text is shown.
            if(mOrderCacheBean.accidentInsuranceModel.isOpened){
                submitView.setSubmitBtnText(buildTwoLineText("提交订单","并支付保费"));
            }else{
                submitView.setSubmitBtnText(getString(R.string.fill_submit));
            }
        }
    }

    private void setPriceHintText(){
        if(ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",83)!=null){
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",83).accessFunc(83,new Object[0],this);
        }else if(mOrderCacheBean.isOptionChecked){
            boolean isInvoiceOppenWithoutGuarantee;
            if(mOrderCacheBean instanceof DomesticOrderCacheBean){
                isInvoiceOppenWithoutGuarantee=((DomesticOrderCacheBean)mOrderCacheBean).isInvoiceOpen&&(mOrderCacheBean.expensesViewModel.selectGuranteeInformation==null||!mOrderCacheBean.expensesViewModel.selectGuranteeInformation.hasGuarantee);
            }else{
                isInvoiceOppenWithoutGuarantee=false;
            }
            boolean canUseCredit=HotelPayTypeEnum.PP==mOrderCacheBean.payType||isInvoiceOppenWithoutGuarantee;
            if(canUseCredit){
                setSubmitTextByPriceGap(getString(R.string.fill_submit_gap),getString(R.string.fill_submit_pay));
            }else if(HotelPayTypeEnum.FG==mOrderCacheBean.payType&&mOrderCacheBean.expensesViewModel.selectGuranteeInformation!=null&&mOrderCacheBean.expensesViewModel.selectGuranteeInformation.hasGuarantee){
                setSubmitTextByPriceGap(getString(R.string.fill_submit_gap),getString(R.string.fill_submit_guarantee));
            }
        }
    }

    private CharSequence buildTwoLineText(String bottomText,String topText){
        if(ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",84)!=null){
            return((CharSequence)ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",84).accessFunc(84,new Object[]{bottomText,topText},this));
        }else{
            // bottomText comes first and topText follows the newline, each in its own style; the
            // newline belongs to the second span. For example, a four-character first part gives
            // spans 0..4 and 4..end.
            String text=bottomText+"\n"+topText;
            SpannableString submitBtnSpan=new SpannableString(text);
            submitBtnSpan.setSpan(new TextAppearanceSpan(getActivity(),
                    2131428911),0,bottomText.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            submitBtnSpan.setSpan(new TextAppearanceSpan(getActivity(),
                    2131429263),bottomText.length(),text.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return submitBtnSpan;
        }

    }

    /**
     * A gap of zero or less shows noGapText; only a positive gap shows positiveGapText.
     */
    private void setSubmitTextByPriceGap(String noGapText,String positiveGapText){
        if(ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",85)!=null){
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",85).accessFunc(85,new Object[]{noGapText,positiveGapText},this);
        }else if(mOrderCacheBean.expensesViewModel.priceGapMainAmount.price.priceValue<=0L){
            submitView.setSubmitBtnText(noGapText);
        }else{
            submitView.setSubmitBtnText(positiveGapText);
        }
    }

    public HotelTinyPrice getTotalMainPrice(boolean isDisplayPrice){
        if(ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",86)!=null){
            return((HotelTinyPrice)ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",86).accessFunc(86,new Object[]{new Byte(isDisplayPrice?(byte)1:(byte)0)},this));
        }else{
            // Checked options show the gap. Otherwise a guarantee uses the guarantee price unless
            // submission is locked, and anything else uses the display price. The buy-ten reward
            // is then deducted.
            boolean hasGuarantee=mOrderCacheBean.expensesViewModel.selectGuranteeInformation!=null&&mOrderCacheBean.expensesViewModel.selectGuranteeInformation.hasGuarantee;
            HotelTinyPrice totalMainPrice;
            if(mOrderCacheBean.isOptionChecked){
                totalMainPrice=HotelTinyPriceViewModel.changeModel(isDisplayPrice?mOrderCacheBean.expensesViewModel.priceGapMainAmount:mOrderCacheBean.expensesViewModel.priceGapSubAmount);
            }else{
                boolean isSubmitLocked;
                if(mOrderCacheBean instanceof DomesticOrderCacheBean){
                    isSubmitLocked=((DomesticOrderCacheBean)mOrderCacheBean).isSubmitLocked;
                }else{
                    isSubmitLocked=false;
                }
                if(hasGuarantee&&!isSubmitLocked){
                    totalMainPrice=buildGuaranteePrice(isDisplayPrice);
                }else{
                    totalMainPrice=buildDisplayPrice(isDisplayPrice);
                }
            }
            return handleBuyTenFreeOneTotalPrice(totalMainPrice,mOrderCacheBean,isDisplayPrice);
        }

    }

    private CharSequence applyTextAppearance(CharSequence text, int textAppearance) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 88) != null) {
            return (CharSequence) ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 88).accessFunc(88, new Object[]{text, new Integer(textAppearance)}, this);
        }
        SpannableString spannableString = new SpannableString(text);
        // The whole text takes the style, with the span inclusive at its start.
        spannableString.setSpan(new TextAppearanceSpan(getActivity(), textAppearance), 0, text.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private String getPricePrefix(boolean isMainPrice) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 89) != null) {
            return (String) ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 89).accessFunc(89, new Object[]{new Byte(isMainPrice ? (byte) 1 : (byte) 0)}, this);
        }
        // The sub price of a display-price order is prefixed with an approximate marker; every
        // other case gets a note chosen below.
        if (!isMainPrice && mOrderCacheBean.isDisplayPrice) return "约";

        boolean hasInsuranceProduct = (mOrderCacheBean.insuranceViewModel.promotionType != 1 && mOrderCacheBean.isInsuranceSelectable())
                || mOrderCacheBean.isInsuranceModuleShown();
        boolean isFireFlyUser = HotelPayTypeEnum.FG == mOrderCacheBean.payType;
        boolean hasGuarantee = mOrderCacheBean.expensesViewModel.selectGuranteeInformation != null && mOrderCacheBean.expensesViewModel.selectGuranteeInformation.hasGuarantee;
        boolean isCashback = mOrderCacheBean.isOptionChecked;

        // The note is first chosen from insurance and deposit, then replaced when FG has a
        // guarantee, and replaced again for checked options. For example, FG with a guarantee,
        // insurance and a deposit, and no option, gives the guarantee-insurance-deposit note.
        int textId = R.string.fill_price_note;
        if (hasInsuranceProduct && HotelOrderDepositUtils.isDepositPayable(mOrderCacheBean)) {
            textId = R.string.fill_price_note_insurance_deposit;
        } else if (hasInsuranceProduct) {
            textId = R.string.fill_price_note_insurance;
        } else if (HotelOrderDepositUtils.isDepositPayable(mOrderCacheBean)) {
            textId = R.string.fill_price_note_deposit;
        }

        if (isFireFlyUser && hasGuarantee) {
            textId = R.string.fill_price_note_guarantee;
            if (hasInsuranceProduct && HotelOrderDepositUtils.isDepositPayable(mOrderCacheBean)) {
                textId = R.string.fill_price_note_guarantee_insurance_deposit;
            } else if (hasInsuranceProduct) {
                textId = R.string.fill_price_note_guarantee_insurance;
            } else if (HotelOrderDepositUtils.isDepositPayable(mOrderCacheBean)) {
                textId = R.string.fill_price_note_guarantee_deposit;
            }
        }

        if (isCashback) {
            long mainAmount = 0L;
            if (mOrderCacheBean.expensesViewModel.priceGapMainAmount != null) {
                mainAmount = mOrderCacheBean.expensesViewModel.priceGapMainAmount.price.priceValue;
            }
            // A negative main gap picks the gap variant. The chosen note is also stored as
            // bookingNote, abbreviated when insurance applies.
            textId = mainAmount >= 0 ? R.string.fill_price_note_cashback : R.string.fill_price_note_cashback_gap;
            if (isFireFlyUser && hasGuarantee) {
                textId = hasInsuranceProduct ? R.string.fill_price_note_guarantee_cashback_insurance : R.string.fill_price_note_guarantee_cashback;
                if (mainAmount < 0) textId = R.string.fill_price_note_guarantee_cashback_gap;
            }
            mOrderCacheBean.bookingNote = getString(textId);

            if (hasInsuranceProduct) {
                mOrderCacheBean.bookingNote = abbreviateText(getString(textId)).toString();
                return abbreviateText(getString(textId));
            }
            return getString(textId);
        }

        return getString(textId);
    }

    private String abbreviateText(String sourceText) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 90) != null) {
            return (String) ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 90).accessFunc(90, new Object[]{sourceText}, this);
        }
        StringBuilder builder = new StringBuilder();
        // Keeps the first four characters and appends a suffix string; shorter text gives an empty
        // string. For example, "ABCDEFG" becomes "ABCD" plus the suffix.
        if (sourceText.length() < 4) return "";
        builder.append(sourceText.substring(0, 4)).append(getString(906625243));
        return builder.toString();
    }

    //优惠券
    private CharSequence getCouponText(int textAppearance) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 91) != null) {
            return (CharSequence) ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 91).accessFunc(91, new Object[]{new Integer(textAppearance)}, this);
        }

        // An immediate coupon and an amount coupon each get their own prefix. The amount is
        // appended only when it is positive, and any other coupon gives an empty string.
        HotelCouponItemViewModel viewModel = mOrderCacheBean.couponsSelector.selectCouponItem;
        boolean isSelectNoUseCoupon = mOrderCacheBean.couponsSelector.selectCouponItem.itemType == HotelCouponItemViewModel.CouponTypeEnum.CouponNoUse;
        boolean isImmediatelyCoupon = !isSelectNoUseCoupon && viewModel.couponType == HotelDefine.CouponItemType.ImmediatelyCoupon;
        boolean isAmountCoupon = !isSelectNoUseCoupon && viewModel.couponAmountType == HotelDefine.CouponAmountType.AmountCoupon;
        String couponText = "";
        if (isImmediatelyCoupon) {
            couponText = "优惠券已减";
        } else if (isAmountCoupon) {
            couponText = "优惠券返";
        }
        if (!TextUtils.isEmpty(couponText) && viewModel.amount.priceValue > 0) {
            couponText += getString(R.string.fill_currency_rmb) + viewModel.amount.getPriceValueForDisplay();
        }
        if (TextUtils.isEmpty(couponText)) return "";
        return applyTextAppearance(couponText, textAppearance);
    }

    //超值优惠
    private CharSequence getSpecialPromotionText(int textAppearance) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 92) != null) {
            return (CharSequence) ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 92).accessFunc(92, new Object[]{new Integer(textAppearance)}, this);
        }
        String couponText = "";
        // A missing promotion, or an amount shown as empty or "0", gives an empty string.
        if (mOrderCacheBean == null || mOrderCacheBean.expensesViewModel == null || mOrderCacheBean.expensesViewModel.specialPromotion == null
                || mOrderCacheBean.expensesViewModel.specialPromotion.totalAmount == null || StringUtil.isEmpty(mOrderCacheBean.expensesViewModel.specialPromotion.totalAmount.getPriceValueForDisplay())
                || "0".equals(mOrderCacheBean.expensesViewModel.specialPromotion.totalAmount.getPriceValueForDisplay())) {
            return couponText;
        }
        SpecialPromotion specialPromotion = mOrderCacheBean.expensesViewModel.specialPromotion;
        // Methods 1 and 2 pick a prefix; any other method shows only the currency and the amount.
        if (specialPromotion.method == 1) {
            couponText = "超值优惠已减";
        } else if (specialPromotion.method == 2) {
            couponText = "超值优惠后返";
        }
        couponText += getString(R.string.fill_currency_rmb) + specialPromotion.totalAmount.getPriceValueForDisplay();
        if (TextUtils.isEmpty(couponText)) return "";
        return applyTextAppearance(couponText, textAppearance);
    }

    //房费优惠活动
    private CharSequence getPrimePricePromotionText(int textAppearance) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 93) != null) {
            return (CharSequence) ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 93).accessFunc(93, new Object[]{new Integer(textAppearance)}, this);
        }
        String couponText = "";
        if (mOrderCacheBean == null || mOrderCacheBean.expensesViewModel == null || mOrderCacheBean.expensesViewModel.primePricePromotion == null
                || mOrderCacheBean.expensesViewModel.primePricePromotion.totalAmount == null || StringUtil.emptyOrNull(mOrderCacheBean.expensesViewModel.primePricePromotion.totalAmount.getPriceValueForDisplay())
                || "0".equals(mOrderCacheBean.expensesViewModel.primePricePromotion.totalAmount.getPriceValueForDisplay())) {
            return couponText;
        }
        SpecialPromotion specialPromotion = mOrderCacheBean.expensesViewModel.primePricePromotion;
        // The text is the promotion's title followed by the currency and the amount.
        couponText += mOrderCacheBean.expensesViewModel.primePricePromotion.title + getString(R.string.fill_currency_rmb) + specialPromotion.totalAmount.getPriceValueForDisplay();
        if (TextUtils.isEmpty(couponText)) return "";
        return applyTextAppearance(couponText, textAppearance);
    }

    /**
     * 积分抵扣
     */
    private CharSequence getMileageDeductText(int textAppearance) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 94) != null) {
            return (CharSequence) ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 94).accessFunc(94, new Object[]{new Integer(textAppearance)}, this);
        }
        // The deducted price shows only when the mileage info says a deduction was made.
        if (mOrderCacheBean != null && mOrderCacheBean.expensesViewModel != null
                && mOrderCacheBean.expensesViewModel.mileageInfo != null
                && mOrderCacheBean.expensesViewModel.mileageInfo.isDeduct) {
            return applyTextAppearance("积分已抵" + HotelUtils.getString(R.string.fill_currency_rmb)
                    + mOrderCacheBean.expensesViewModel.mileageInfo.deductPrice, textAppearance);
        }
        return "";
    }

    //预付房费
    private CharSequence getPrepayDepositText(int harfBoldFont, int regularFont) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 95) != null) {
            return (CharSequence) ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 95).accessFunc(95, new Object[]{new Integer(harfBoldFont), new Integer(regularFont)}, this);
        }

        // Nothing shows unless a deposit is payable.
        if (!HotelOrderDepositUtils.isDepositPayable(mOrderCacheBean)) return "";

        if (getResources() == null) return "";
        String prePayDepositTitle = getResources().getString(990183449);
        String prePayDepositNote = getResources().getString(990183450);

        StringBuilder builder = new StringBuilder(prePayDepositTitle).append(getResources().getString(R.string.fill_currency_rmb))
                .append(mOrderCacheBean.expensesViewModel.prePayDepositMainAmount.price.getPriceValueForDisplay());

        // The title, currency and amount take the bold style, and the note after them takes the
        // regular style.
        SpannableStringBuilder s = new SpannableStringBuilder(applyTextAppearance(builder.toString(), harfBoldFont));
        int start = s.length();
        s.append(prePayDepositNote);
        s.setSpan(new TextAppearanceSpan(getActivity(), regularFont), start, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return s;


    }

    //返现
    private CharSequence getBackMoneyText(int textAppearance) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 96) != null) {
            return (CharSequence) ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 96).accessFunc(96, new Object[]{new Integer(textAppearance)}, this);
        }
        // Shown only when hasFireflyDeduction holds; the text comes from the configuration's
        // cashback amount.
        if (!hasFireflyDeduction() || mOrderCacheBean == null) {
            return "";
        }
        String backmoneyText = HotelUtils.getBackMoneyTextForOrder(itemConfigBuilder.getCashbackAmount());
        if (TextUtils.isEmpty(backmoneyText)) return "";
        return applyTextAppearance(backmoneyText, textAppearance);
    }

    public CharSequence createPriceText(boolean isMainPrice, int mainStyle, int subStyle) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 87) != null) {
            return (CharSequence) ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 87).accessFunc(87, new Object[]{new Byte(isMainPrice ? (byte) 1 : (byte) 0), new Integer(mainStyle), new Integer(subStyle)}, this);
        }
        boolean isGurantee = mOrderCacheBean.expensesViewModel.selectGuranteeInformation != null && mOrderCacheBean.expensesViewModel.selectGuranteeInformation.hasGuarantee;
        HotelTinyPrice displayPrice;

        // Checked options show the gap. Otherwise the guarantee price is used only when the
        // invoice is not open.
        if (mOrderCacheBean.isOptionChecked) {
            displayPrice = HotelTinyPriceViewModel.changeModel(isMainPrice ? mOrderCacheBean.expensesViewModel.priceGapMainAmount : mOrderCacheBean.expensesViewModel.priceGapSubAmount);
        } else {
            displayPrice = isGurantee && !mOrderCacheBean.isInvoiceOpen ? buildGuaranteePrice(isMainPrice) : buildDisplayPrice(isMainPrice);
        }

        // The buy-ten plan amount is added first and the reward deducted second, in that order.
        displayPrice = handleBuyTenFreeOnePlanTotalPrice(displayPrice, mOrderCacheBean);
        displayPrice = handleBuyTenFreeOneTotalPrice(displayPrice, mOrderCacheBean, isMainPrice);

        // HotelUtils formats the sub price text using the display-price flag; an empty result
        // hides the line.
        String priceSource = isMainPrice ? displayPrice.price.getPriceValueForDisplay()
                : HotelUtils.getSubAmountTextForOrder(displayPrice.price.getPriceValueForDisplay(), mOrderCacheBean.isDisplayPrice);
        if (TextUtils.isEmpty(priceSource)) return "";

        SpannableStringBuilder s = new SpannableStringBuilder();
        String pricePrefix = getPricePrefix(isMainPrice);
        String currency = HotelUtil.getFormatCurrency(displayPrice.currency);
        int priceSize = isMainPrice ? mainStyle : subStyle;
        // The prefix and currency use the sub style, and the digits use the main or sub size. For
        // example, a main price of 1280 in yuan yields the prefix, then the yuan sign, then "1280"
        // in mainStyle.
        s.append(applyTextAppearance(pricePrefix, subStyle))
                .append(applyTextAppearance(currency, subStyle))
                .append(applyTextAppearance(priceSource, priceSize));

        return s;
    }

    private void refreshPriceView() {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 97) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 97).accessFunc(97, new Object[]{}, this);
            return;
        }
        // The bar shows the detail sections when the page uses the fragment form, and the inline
        // text otherwise.
        if (isPriceDetailInFragment()) {
            showPriceDetailView();
        } else {
            updateInlinePriceText();
        }
    }

    private void updateInlinePriceText() {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 98) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 98).accessFunc(98, new Object[]{}, this);
            return;
        }

        // The title is cleared because the inline text carries all the price information.
        submitView.setSubmitTitle("");

        //主币
        CharSequence mainPrice = createPriceText(true, 906690650, 906690876);
        //次币
        CharSequence subPrice = createPriceText(false, 906690650, 906690876);
        //预付房费
        CharSequence prepayDeposit = getPrepayDepositText(906690799, 906690786);
        //返现
        CharSequence backMoney = getBackMoneyText(906690799);
        //优惠券
        CharSequence coupon = getCouponText(906690799);
        //积分抵扣
        CharSequence mileage = getMileageDeductText(906690799);
        //超值优惠
        CharSequence specialPromotion = getSpecialPromotionText(906690799);
        //房费优惠活动
        CharSequence primePricePromotion = getPrimePricePromotionText(906690799);
        SpannableStringBuilder s = new SpannableStringBuilder();
        boolean needNewline = false;
        // Each piece after the first goes on its own line; for example, main "A", an empty sub
        // price and deposit "B" give A and B on two lines. For checked options, cashback starts on
        // a new line even when nothing comes before it.
        needNewline = appendString(needNewline, s, mainPrice);
        needNewline = appendString(needNewline, s, subPrice);
        needNewline = appendString(needNewline, s, prepayDeposit);
        needNewline = appendString(needNewline | mOrderCacheBean.isOptionChecked, s, backMoney);
        needNewline = appendString(needNewline, s, coupon);
        needNewline = appendString(needNewline, s, mileage);
        needNewline = appendString(needNewline, s, specialPromotion);
        appendString(needNewline, s, primePricePromotion);
        submitView.setMainPriceText(s);
        // The reward line under the price is updated after the price text.
        handleBuyTenFreeOneReward();
    }

    private void showPriceDetailView() {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 99) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 99).accessFunc(99, new Object[]{}, this);
            return;
        }
        // The same model and scene type that the detail fragment uses drive the sections shown in
        // the bar.
        HotelPriceDetailDialog.RoomPriceModel roomPriceModel = builderPriceDetailModel();

        int type = getCurrentSceneType(roomPriceModel);

        PriceDetailSections.Builder builder = new PriceDetailSections.Builder();
        builder.setContext(getActivity()).setDialogInfo(roomPriceModel).setType(type);
        PriceDetailSections sections = builder.build();
        submitView.setMainPriceText(sections);
        submitView.setSubmitTitle("");
    }

    /**
     * 国内购十赠一逻辑,支持在这里构建加过购十的总价
     * @param model 订单缓存
     * @param roomPrice 不含购十的房间总价
     */
    public HotelPriceDetailDialog.RoomPriceModel handleBuyTenFreeOnePlanTotalPrice(HotelPriceDetailDialog.RoomPriceModel roomPrice, BaseHotelOrderCacheBean model) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 101) != null) {
            return (HotelPriceDetailDialog.RoomPriceModel) ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 101).accessFunc(101, new Object[]{roomPrice, model}, this);
        }
        // Only INLAND PP orders with a reward available, a non-zero optional price and a total get
        // the plan amount added. The amount is multiplied by 100 into priceValue, so 25 adds 2500,
        // and the result goes into a new total object.
        if (mHotelType == HotelOrderItemConfigurationBuilder.HotelType.INLAND
                && model != null && model.payType == HotelPayTypeEnum.PP
                && model.isRewardAvailable
                && model.expensesViewModel != null && model.expensesViewModel.optionalPrice != 0 && roomPrice != null && roomPrice.totalPrice != null) {
            PriceType optionalPrice = new PriceType();
            optionalPrice.priceValue = new BigDecimal(model.expensesViewModel.optionalPrice).multiply(new BigDecimal(100)).longValue();
            PriceType finalPrice = new PriceType();
            HotelTinyPriceViewModel newTotalPrice = new HotelTinyPriceViewModel();
            finalPrice.priceValue = roomPrice.totalPrice.price == null ? 0 : roomPrice.totalPrice.price.priceValue;
            newTotalPrice.exchange = roomPrice.totalPrice.exchange;
            newTotalPrice.currency = roomPrice.totalPrice.currency;
            newTotalPrice.price = finalPrice;
            newTotalPrice.price.priceValue += optionalPrice.priceValue;
            roomPrice.totalPrice = newTotalPrice;
        }

        return roomPrice;
    }

    /**
     * 国内购十赠一逻辑,支持在这里构建加过购十的总价
     * @param totalPrice 不含购十的房间总价
     * @param model 订单缓存
     */
    public HotelTinyPrice handleBuyTenFreeOnePlanTotalPrice(HotelTinyPrice totalPrice, BaseHotelOrderCacheBean model) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 100) != null) {
            return (HotelTinyPrice) ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 100).accessFunc(100, new Object[]{totalPrice, model}, this);
        }
        //购10免1
        HotelTinyPrice newTotalPrice = totalPrice;
        // Same rule as the model overload, and isPromotionEnabled is also set when the new total
        // is exactly 0.
        if (mHotelType == HotelOrderItemConfigurationBuilder.HotelType.INLAND
                && model != null && model.payType == HotelPayTypeEnum.PP
                && model.expensesViewModel != null && model.expensesViewModel.optionalPrice != 0 && totalPrice != null && model.isRewardAvailable) {
            newTotalPrice = new HotelTinyPrice();

            PriceType finalPrice = new PriceType();
            finalPrice.priceValue = totalPrice.price == null ? 0 : totalPrice.price.priceValue;
            newTotalPrice.price = finalPrice;
            newTotalPrice.exchange = totalPrice.exchange;
            newTotalPrice.currency = totalPrice.currency;
            BigDecimal bigPrice = new BigDecimal(model.expensesViewModel.optionalPrice);
            bigPrice = bigPrice.multiply(new BigDecimal(100));
            newTotalPrice.price.priceValue += bigPrice.longValue();
            mOrderCacheBean.isPromotionEnabled = newTotalPrice.price.priceValue == 0;
        }
        return newTotalPrice;
    }

    public HotelTinyPrice handleBuyTenFreeOneTotalPrice(HotelTinyPrice originTotalPrice, BaseHotelOrderCacheBean cacheBean, boolean msubmit) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 102) != null) {
            return (HotelTinyPrice) ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 102).accessFunc(102, new Object[]{originTotalPrice, cacheBean, new Byte(msubmit ? (byte) 1 : (byte) 0)}, this);
        }
        // MODIFY orders and non-PP orders keep the total unchanged.
        if (mHotelType == HotelOrderItemConfigurationBuilder.HotelType.MODIFY)
            return originTotalPrice;

        mHotelBuyTenFreeOneHolder.applyReward(mOrderCacheBean, mOrderCacheBean.isDisplayPrice);

        HotelTinyPriceViewModel rewardMoneyUsdPrice = cacheBean.expensesViewModel.hotelRewardAmount;
        HotelTinyPriceViewModel rewardMoneyCnyPrice = cacheBean.expensesViewModel.hotelRewardCNYAmount;

        //非pp 不抵扣买十免一
        if (cacheBean.payType != HotelPayTypeEnum.PP) {
            return originTotalPrice;
        }

        // msubmit chooses the reward: true subtracts the main reward and false the CNY reward,
        // each only when it is non-negative. For example, 48000 minus 48000 gives 0, which sets
        // isPromotionEnabled on the main path; the CNY path leaves that flag alone.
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
        // The reward amounts are refreshed before they are read. rewardMoneyCnyPrice must be
        // non-null, since its price is read without a check.
        mHotelBuyTenFreeOneHolder.applyReward(mOrderCacheBean, mOrderCacheBean.isDisplayPrice);

        HotelTinyPriceViewModel rewardMoneyUsdPrice = mOrderCacheBean.expensesViewModel.hotelRewardAmount;
        HotelTinyPriceViewModel rewardMoneyCnyPrice = mOrderCacheBean.expensesViewModel.hotelRewardCNYAmount;

        //显示使用买十免一抵充优惠
        boolean shouldShow = false;
        if (mOrderCacheBean.payType == HotelPayTypeEnum.PP) {
            shouldShow = true;
        }

        //$23.4（约5.4元）
        String displayPriceUsdForBuyTenFreeOne = "";
        String displayPriceCnyForBuyTenFreeOne = "";
        if (rewardMoneyUsdPrice != null && rewardMoneyUsdPrice.price.priceValue > 0L) {
            displayPriceUsdForBuyTenFreeOne = HotelUtil.getFormatCurrency(rewardMoneyUsdPrice.currency) + rewardMoneyUsdPrice.price.getPriceValueForDisplay();
        }
        if (rewardMoneyCnyPrice != null && rewardMoneyCnyPrice.price.priceValue > 0L && mOrderCacheBean.isDisplayPrice) {
            displayPriceCnyForBuyTenFreeOne = HotelUtil.getFormatCurrency(rewardMoneyCnyPrice.currency) + rewardMoneyCnyPrice.price.getPriceValueForDisplay();
        }

        // The deducted text shows for PP orders with a positive main reward. For example, a 23.4
        // main reward with 5.4 CNY gives the main amount, then the CNY amount in parentheses; the
        // CNY figure appears only with display prices.
        String alreadyDeductText = "已抵扣: " + displayPriceUsdForBuyTenFreeOne +
                (rewardMoneyCnyPrice.price.priceValue > 0L ? "约(" + displayPriceCnyForBuyTenFreeOne + ")" : "");
        submitView.setAlreadyDeductText(alreadyDeductText);
        submitView.setAlreadyDeductTextVisibile(shouldShow && rewardMoneyUsdPrice.price.priceValue > 0L);
    }

    public boolean appendString(boolean hasData, SpannableStringBuilder spannableStringBuilder, CharSequence charSequence) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 104) != null) {
            return (Boolean) ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 104).accessFunc(104, new Object[]{new Byte(hasData ? (byte) 1 : (byte) 0), spannableStringBuilder, charSequence}, this);
        }
        // Appends the text only when it is non-empty, preceded by a newline when hasData is set,
        // and returns true once anything has been appended. Empty text returns hasData unchanged.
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
        // isFirefly() is evaluated before the short circuit, so roomInfo must be
        // non-null even while submitting. isSubmitting alone counts as a deduction, whatever the
        // entrance or cashback amount.
        boolean fireFly = mOrderCacheBean.roomInfo.isFirefly();
        return mOrderCacheBean.isSubmitting || (null != mOrderCacheBean.redPacketInfo && fireFly && itemConfigBuilder.getCashbackAmount() > 0L);
    }

    /**
     * 处理预变价的价格差
     *
     * @param serverPrice      新的主金额
     * @param roomRequestPrice 新的副金额
     * @param isPriceRangeShow 是否同时计算副金额的价格差
     */
    private void updatePriceGap(HotelTinyPriceViewModel serverPrice, HotelTinyPriceViewModel roomRequestPrice, boolean isPriceRangeShow) {
        // The gap is the new price minus the original main amount; for example, 52000 against
        // 50000 gives 2000, and a negative gap means the price dropped. The sub gap is recomputed
        // only when isPriceRangeShow is set and otherwise keeps its previous value.
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 106) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 106).accessFunc(106, new Object[]{serverPrice, roomRequestPrice, new Byte(isPriceRangeShow ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        HotelTinyPriceViewModel priceGap;
        HotelTinyPriceViewModel priceGapExceptTax;
        priceGap = new HotelTinyPriceViewModel();
        long orgprice = mOrderCacheBean.expensesViewModel.originalMainAmount.price.priceValue;
        long nowprice = serverPrice.price.priceValue;
        long dif = nowprice - orgprice;
        priceGap.price.priceValue = dif;
        priceGap.currency = serverPrice.currency;
        priceGap.exchange = serverPrice.exchange;
        mOrderCacheBean.expensesViewModel.priceGapMainAmount = priceGap;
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
        // Sent with the activity's sendBroadcast rather than the local broadcast manager.
        Intent intent = new Intent();
        intent.setAction("hotelorder.pricechange.broadcast");
        getActivity().sendBroadcast(intent);
    }

    public String genPageCode() {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 108) != null)
            return (String) ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 108).accessFunc(108, new Object[0], this);
        String pageCode;
        // Checks run in order: the H5 channel code first, then the type. INLAND also sets
        // mIsWiseHotel for roomNum 4. MODIFY picks a continue or change code by modifyType and
        // isOversea, falling back to the inland code.
        if (HotelUtils.isH5Kezhan(mOrderCacheBean.messageTitle)) {
            pageCode = "10320677405";
        } else if (mHotelType == HotelOrderItemConfigurationBuilder.HotelType.INLAND) {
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
        // subchannel falls back to messageTitle when it is empty.
        if (mOrderCacheBean != null) {
            String subchannel = mOrderCacheBean.getSubChannel();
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
        // Runs at creation and again after each successful book check, so the dialogs it shows can
        // appear again after a later check.
        roomInfoWrapper = mOrderCacheBean.roomInfo;

        if (mHotelType == HotelOrderItemConfigurationBuilder.HotelType.INLAND) {
            if (mOrderCacheBean.roomNum == 4) {
                mIsWiseHotel = true;
            } else {
                mIsWiseHotel = false;
            }
        }

        if (mHotelType == HotelOrderItemConfigurationBuilder.HotelType.MODIFY) {
            ModifyOrderCacheBean tempCacheBean = (ModifyOrderCacheBean) mOrderCacheBean;
            // MODIFY orders with roomNum 2 are treated as oversea; modifyType 2 marks a continued
            // booking and 1 a change.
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

        // containerView exists only after setupViews has run.
        if (containerView != null) {
            containerView.setOnClickListener(clickListener);
        }
        // The price-change check is skipped for MODIFY orders. The room type notice shows unless
        // the price-up dialog has already been shown.
        if (mHotelType != HotelOrderItemConfigurationBuilder.HotelType.MODIFY) {
            handlePriceChange(false);
        }
        if (!flagShown) {
            showRoomTypeChangeDialog();
        }
        showHuaZhuBookingFail();

        showBoTaoBookingFail();

        // The page code is refreshed only for pages opened from a URI.
        if (hasIntentUri) {
            SharedUtils.refreshPageCode(genPageCode());
        }
    }

    private void showHuaZhuBookingFail() {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 112) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 112).accessFunc(112, new Object[0], this);
            return;
        }
        // Both failure dialogs are single-button dialogs. Their button closes the page in
        // onSingleBtnClick and sets a refresh result when needed.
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

        // An empty guarantee list leaves the old texts and the old selection as they were.
        if (mOrderCacheBean.guaranteeViewModelList.size() < 1) return;
        arrivalTimeTexts = new ArrayList<>();
        arrivalTimeAbbrTexts = new ArrayList<>();// 文字描述省略词
        for (int i = 0; i < mOrderCacheBean.guaranteeViewModelList.size(); i++) {
            HotelRoomGuranteeViewModel guaranteeInformation = mOrderCacheBean.guaranteeViewModelList.get(i);
            arrivalTimeTexts.add(guaranteeInformation.arrivalTimeText);
            arrivalTimeAbbrTexts.add(guaranteeInformation.arrivalTimeAbbrText);
        }
        // The index is chosen after the texts are rebuilt, and the chosen guarantee becomes the
        // order's selection; arriveTimeIndex must fall inside the list.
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
            // For valid orders, an urgent guarantee with option bit 4 set selects index 0 at once;
            // for example, optionIndex 5 is binary 101. A guarantee marked as selected wins next,
            // except for MODIFY. Otherwise the last guarantee whose abbreviated time matches the
            // current selection is kept, and no match leaves the index unchanged.
            if (HotelOrderFillHelper.isOrderValid(mOrderCacheBean)) {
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
        // True when the fragment manager's back stack is empty.
        return getFragmentManager().getBackStackEntryCount() == 0;
    }

    public void saveMembers() {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 117) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 117).accessFunc(117, new Object[0], this);
            return;
        }
        // Passengers are cached only for logged-in members who have not agreed to the protocol.
        if (CtripLoginManager.isMemberLogin()) {
            if (!mOrderCacheBean.isProtocolAgreed) {
                passengerFillController.saveCachedPassengers();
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
        // mIsFromH5 is cleared so the response this request brings to loadingCallback goes through
        // the normal branches.
        mIsFromH5 = false;

        if (mOrderCacheBean instanceof ModifyOrderCacheBean) {
            ((ModifyOrderCacheBean) mOrderCacheBean).isBookingCheckRequest = true;
        }

        SenderResultModel senderResultModel = BookingCheckSender.getInstance().sendModifyOrderBookingCheck((ModifyOrderCacheBean) mOrderCacheBean);

        CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new
                CtripBussinessExchangeModel.BussinessSendModelBuilder(senderResultModel);
        builder.setJumpFirst(false);
        // loadingLayout is the server interface, so its callback handles the result rather than a
        // local one.
        builder.addServerInterface(loadingLayout);
        CtripServerManager.getTargetNow(builder.create(), this, mCtripBaseActivity);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 119) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 119).accessFunc(119, new Object[]{outState}, this);
            return;
        }
        // mHotelType must be non-null here; onCreate reads the ordinal back.
        outState.putInt("mHotelType", mHotelType.ordinal());
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onSaveUserRecord() {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 120) != null) {
            return (Boolean) ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 120).accessFunc(120, new Object[0], this);
        }
        // Returns early when the base class has handled the save, and saves nothing before a book
        // check has finished. Otherwise the contact is synced and saved, and members are saved for
        // non-MODIFY orders. The method then returns false.
        if (super.onSaveUserRecord()) {
            return true;
        }

        if (!bookCheckDone) {
            return false;
        }

        syncContactInfoToCache();
        if (contactRecordUtil != null) {
            contactRecordUtil.save("hotel");
            if (mHotelType != HotelOrderItemConfigurationBuilder.HotelType.MODIFY) {
                this.saveMembers();
            }
        }

        return false;
    }

    public void setmCustomDialogView(View customDialogView) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 121) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 121).accessFunc(121, new Object[]{customDialogView}, this);
            return;
        }
        this.customDialogView = customDialogView;
    }

    @Override
    public View getCustomerView(String dialogTag) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 122) != null) {
            return (View) ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 122).accessFunc(122, new Object[]{dialogTag}, this);
        }
        // Returns the same view for every tag.
        return customDialogView;
    }

    public ArrayList<BaseServerInterface> getServerInterfaces(String dialogTag) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 123) != null) {
            return (ArrayList<BaseServerInterface>) ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 123).accessFunc(123, new Object[]{dialogTag}, this);
        }
        // loadingLayout is the only server interface handed out, whatever the tag.
        ArrayList<BaseServerInterface> list = new ArrayList<>();
        list.add(loadingLayout);
        return list;
    }

    private void onBookCheckSuccess(ResponseModel responseModel) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 124) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 124).accessFunc(124, new Object[]{responseModel}, this);
            return;
        }
        // Insurance is unselected first so the next response is handled directly. initData then
        // re-reads the order, and the sections resume.
        insuranceFillController.setSelectedState(false);
        initData();
        if (orderTracker != null) {
            passengerFillController.refreshModifyFlag();
        }
        showPriceDetail(new SectionAction() {
            @Override
            public void run(ctrip.android.hotel.order.view.fill.info.BaseFillSection infoItem) {
                if (ASMUtils.getInterface("6e52457acbf864a6fe08ff7213563215", 1) != null) {
                    ASMUtils.getInterface("6e52457acbf864a6fe08ff7213563215", 1).accessFunc(1, new Object[]{infoItem}, this);
                    return;
                }
                infoItem.onResume();
            }
        });
        // bookCheckDone is set before the page is rebuilt.
        bookCheckDone = true;
        refreshFragmentView();
        marriottMemberController.queryMemberInfo();
        // The render event is posted so it runs after the current work on this looper.
        new android.os.Handler().post(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("2deac4e66fa7157367d3ffafbc5a5f8b", 1) != null) {
                    ASMUtils.getInterface("2deac4e66fa7157367d3ffafbc5a5f8b", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                HotelPerformanceStatisticsHelper.getInstance("o_hotel_detail_to_order").addEvent("ui_render");
            }
        });


        if (orderTracker != null) {
            orderTracker.logBookingBasic(true, responseModel);
        }
    }

    private void onBookCheckFailure(ResponseModel responseModel) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 125) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 125).accessFunc(125, new Object[]{responseModel}, this);
            return;
        }
        if (orderTracker != null) {
            orderTracker.logBookingBasic(false, responseModel);
        }
        // Experiment B shows a custom dialog. Back and the left button pop it and close the page;
        // the right button places the order with the loading layout and pops the dialog. The
        // dialog is added only when none with the same tag exists.
        if (HotelABTMaping.ABT_CHFL.isHitB()) {
            HotelCustomV2Dialog customDialog = new HotelCustomV2Dialog();
            customDialog.setContent(getString(906625845), getString(906625846), getString(906625847));
            customDialog.setIsOnTouchOutside(false);
            customDialog.setCancelable(false);
            customDialog.setRootViewCanClick(false);
            customDialog.setOnBackPressListener(new HotelCustomV2Dialog.OnBackPressListener() {
                @Override
                public void onBackListener() {
                    if (ASMUtils.getInterface("ab44ed0ea353c7ebd92bb7184e2f0315", 1) != null) {
                        ASMUtils.getInterface("ab44ed0ea353c7ebd92bb7184e2f0315", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    if (getActivity().isFinishing() || customDialog.isHidden()) {
                        return;
                    }
                    getFragmentManager().popBackStack();
                    getActivity().finish();
                }

            });
            customDialog.setDialogBtnClick(new HotelCustomV2Dialog.HotelDialogBtnClickListener() {
                @Override
                public void leftBtnClick(HotelCustomV2Dialog dialog) {
                    if (ASMUtils.getInterface("6e6aac1bf3ddb805dc1b8723e2c71ea9", 1) != null) {
                        ASMUtils.getInterface("6e6aac1bf3ddb805dc1b8723e2c71ea9", 1).accessFunc(1, new Object[]{dialog}, this);
                        return;
                    }
                    if (getActivity().isFinishing() || dialog.isHidden()) {
                        return;
                    }
                    getFragmentManager().popBackStack();
                    getActivity().finish();
                }

                @Override
                public void rightBtnClick(HotelCustomV2Dialog dialog) {
                    if (ASMUtils.getInterface("6e6aac1bf3ddb805dc1b8723e2c71ea9", 2) != null) {
                        ASMUtils.getInterface("6e6aac1bf3ddb805dc1b8723e2c71ea9", 2).accessFunc(2, new Object[]{dialog}, this);
                        return;
                    }
                    if (getActivity().isFinishing() || dialog.isHidden()) {
                        return;
                    }
                    orderFillHelper.sendOrderWithLayout(loadingLayout);
                    getFragmentManager().popBackStack();
                }
            });
            HotelCustomV2Dialog oldFragment = (HotelCustomV2Dialog) getFragmentManager().findFragmentByTag("HotelCustomDialog");
            if (oldFragment == null) {
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                transaction.add(customDialog, "HotelCustomDialog");
                transaction.addToBackStack("HotelCustomDialog");
                transaction.commitAllowingStateLoss();
            }
        } else {
            // Otherwise the standard error dialog tagged price_error shows, and its single button
            // closes the page.
            if (getActivity() != null && !getActivity().isFinishing()) {
                HotelUtils.showErrorDialog(getFragmentManager(), this, (CtripBaseActivity) getActivity(), responseModel, true, "price_error");
                return;
            }
        }
    }

    private static void showRetryDialog(FragmentManager manager, Fragment fragment, CtripBaseActivity baseActivity, ResponseModel responseModel, boolean refreshPage, String dialogTag) {


        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 126) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 126).accessFunc(126, new Object[]{manager, fragment, baseActivity, responseModel, new Byte(refreshPage ? (byte) 1 : (byte) 0), dialogTag}, null);
            return;
        }
        // A finishing activity shows nothing. The dialog cannot be dismissed by back or by an
        // outside tap, and its buttons come back to this fragment by tag.
        if (baseActivity == null || baseActivity.isFinishing()) {
            return;
        }
        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE, dialogTag);
        String message = baseActivity.getString(990183457);
        String retry = baseActivity.getString(990183458);
        String quit =  baseActivity.getString(990183459);


        builder.setDialogContext(message).setBackable(false).setSpaceable(false).setPostiveText(retry).setNegativeText(quit).creat();
        CtripDialogManager.showDialogFragment(manager, new CtripDialogExchangeModel(builder), fragment, baseActivity);
    }

    private void scheduleRenderRefresh() {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 127) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 127).accessFunc(127, new Object[0], this);
            return;
        }
        // The flag is raised, and the page rebuild is posted to the current thread's looper
        // instead of running at once.
        hasPendingCheck = true;
        new android.os.Handler().post(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("5caeead6985970a151585ca52a1200fb", 1) != null) {
                    ASMUtils.getInterface("5caeead6985970a151585ca52a1200fb", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                refreshFragmentView();
            }
        });
    }

    private CtripLoadingLayout initLoadingLayout(View rootView) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 128) != null) {
            return (CtripLoadingLayout) ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 128).accessFunc(128, new Object[]{rootView}, this);
        }
        loadingLayout = (CtripLoadingLayout) rootView.findViewById(R.id.layoutLoading);
        loadingLayout.setCallBackListener(this.loadingCallback);
        return loadingLayout;
    }

    @Override
    public void onPositiveBtnClick(String tag) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 129) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 129).accessFunc(129, new Object[]{tag}, this);
            return;
        }
        // Positive buttons by tag: go home, go on from a price change to the room type notice,
        // resume submission, confirm the reward popup, or reload the room list.
        if ("Go_Home".equalsIgnoreCase(tag)) {
            CtripBaseActivity baseActivity = (CtripBaseActivity) getActivity();
            baseActivity.goHome(0);
        } else if (tag.equalsIgnoreCase("pricechange_action")) {
            HotelActionLogUtil.logCode("c_changePrice_continue");
            showRoomTypeChangeDialog();
        } else if ("Go_PrepareSubmit".equalsIgnoreCase(tag)) {
            onSubmitClick();
        } else if (tag.equalsIgnoreCase("roombenifit_action")) {
            if (rewardSelectorPopup != null) {
                rewardSelectorPopup.confirmSelection();
            }
        } else if (!tag.equalsIgnoreCase("roomtypechange_action") && "need_refresh_room_list".equals(tag)) {
            reloadRoomList();
        }
    }

    private void reloadRoomList() {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 131) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 131).accessFunc(131, new Object[0], this);
            return;
        }
        // Request code 1013: a cancelled result closes the page, and any other result with data is
        // applied in onActivityResult.
        HotelOrderDetailUtil.startHotelDetailFromFragment(this, (ModifyOrderCacheBean) mOrderCacheBean, 1013);
    }

    @Override
    public void onNegtiveBtnClick(String tag) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 132) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 132).accessFunc(132, new Object[]{tag}, this);
            return;
        }
        // Backing out of a price or room type notice broadcasts a room list refresh and closes the
        // activity of the matching type; EXTEND closes nothing here.
        if (tag.equalsIgnoreCase("pricechange_action") || tag.equalsIgnoreCase("roomtypechange_action")) {
            if (tag.equalsIgnoreCase("pricechange_action")) {
                HotelActionLogUtil.logCode("c_changePrice_back");
            }
            if (tag.equalsIgnoreCase("roomtypechange_action")) {
            }
            refreshDetailRoomList();
            switch (mHotelType) {
                case MODIFY:
                    ((HotelOrderModifyActivity) getActivity()).finishCurrentActivity();
                    return;
                case INLAND:
                    ((HotelOrderActivity) getActivity()).finishCurrentActivity();
                    return;
                case OVERSEA:
                    ((OverseaOrderActivity) getActivity()).finishCurrentActivity();
                    return;
            }
        } else if (tag.equalsIgnoreCase("roombenifit_action")) {
            if (rewardSelectorPopup != null) {
                rewardSelectorPopup.dismiss();
            }
        } else if ("need_refresh_room_list".equals(tag)) {
            Intent intent = new Intent();
            intent.putExtra("need_refresh_room_list", true);
            getActivity().setResult(Activity.RESULT_OK, intent);
            finishActivity();
        }
    }

    @Override
    public void onSingleBtnClick(String tag) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 133) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 133).accessFunc(133, new Object[]{tag}, this);
            return;
        }
        // need_refresh_room_list and the two booking failure tags close the page; the failure tags
        // set a refresh result only when isVisibleB or isCheckedIn is set.
        if ("need_refresh_room_list".equals(tag)) {
            Intent intent = new Intent();
            intent.putExtra("need_refresh_room_list", true);
            getActivity().setResult(Activity.RESULT_OK, intent);
            finishActivity();
        }  else if ("price_error".equalsIgnoreCase(tag)) {
            finishActivity();
        }
        else
        if (tag.equals("Invoice_Merge_Delery_Dialog_Tag")) {
            // the invoice dialog needs no further action
        } else if ("repreatpayorder_sumbit".equalsIgnoreCase(tag)) {
            // A repeated-payment notice opens the order page with the order id from the order
            // result.
            ctrip.android.hotel.order.orderfill.common.OrderFillUtils.startHotelOrderPage(getActivity(),false,true,  mOrderCacheBean.orderResultViewModel.orderID);
        } else if ("HuaZhuBookingFail".equals(tag) || "BoTaoBookingFail".equals(tag)) {
            if (mOrderCacheBean.isVisibleB || mOrderCacheBean.isCheckedIn) {
                Intent intent = new Intent();
                intent.putExtra("need_refresh_room_list", true);
                getActivity().setResult(Activity.RESULT_OK, intent);
            }
            finishActivity();
        } else if ("repeat_order".equalsIgnoreCase(tag)) {
            HotelActionLogUtil.logCode("c_cancel_repeat_order");
        }
    }

    private void finishActivity() {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 134) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 134).accessFunc(134, new Object[0], this);
            return;
        }
        // Does nothing unless the activity is a CtripBaseActivity.
        if (getActivity() != null && getActivity() instanceof CtripBaseActivity) {
            CtripBaseActivity baseActivity = (CtripBaseActivity) getActivity();
            baseActivity.finishCurrentActivity();
        }
    }

    private void scrollToTop() {
        if (contentView != null) {
            contentView.scrollTo(0, 0);
        }
    }

    /**
     * A changed room brings its own guarantees and room-type notice, so the arrival time choice
     * and the notice flag start over.
     */
    private void resetRoomState() {
        // Called twice by modifyRoomCallBack, around the pausing of the sections.
        arriveTimeIndex = 0;
        flagShown = false;
    }

    /**
     * Called back by the consumption coupon page after its coupon and order checks. The flag goes
     * into the control bits of the next book check and of the order.
     */
    public void setWetherUseConsumptionCoupon(Boolean use) {
        // The page is rebuilt at once so the rows and prices reflect the new flag.
        mOrderCacheBean.isCouponUsed = use;
        refreshFragmentView();
    }

    private void hideKeyboard() {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 135) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 135).accessFunc(135, new Object[0], this);
            return;
        }
        // Hides the keyboard for every bound editor; unbound ones are skipped.
        if (contactPhoneBar != null) {
            contactPhoneBar.hideInputMethod();
        }

        if (emailInfoBar != null) {
            CtripInputMethodManager.hideSoftInput(emailInfoBar.getmEditText());
        }
        if (memberIdInfoBar != null) {
            CtripInputMethodManager.hideSoftInput(memberIdInfoBar.getmEditText());
        }
    }

    private void triggerBackPress() {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 136) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 136).accessFunc(136, new Object[0], this);
            return;
        }
        // Only a key-down event is sent, to the activity's onKeyDown.
        if (getActivity() != null && getActivity() instanceof CtripBaseActivity) {
            KeyEvent e = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
            getActivity().onKeyDown(KeyEvent.KEYCODE_BACK, e);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 137) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 137).accessFunc(137, new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Reads isHidden() rather than the argument.
        if (isHidden()) {
            isFragmentShown = false;
        } else {
            isFragmentShown = true;
        }
    }

    private void showRoomBenefitWidget(View anchor) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 138) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 138).accessFunc(138, new Object[]{anchor}, this);
            return;
        }
        // The popup is created once, then bound to the current order and shown on each tap.
        if (rewardSelectorPopup == null) {
            rewardSelectorPopup = new ctrip.android.hotel.order.widget.RewardSelectorFragmentPopup(anchor.getContext());
        }
        rewardSelectorPopup.setFragment(this);
        rewardSelectorPopup.bindRewards(mOrderCacheBean);
        rewardSelectorPopup.setCallback(this);
        rewardSelectorPopup.show(anchor);
    }

    private void showSellingPointPopup(View anchor) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 139) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 139).accessFunc(139, new Object[]{anchor}, this);
            return;
        }
        HotelActionLogUtil.logCode("c_hotel_order_sellingpoint_click");
        if (sellingPointPopUp == null) {
            sellingPointPopUp = new HotelSellingPointPopUpWindow(anchor.getContext(), 2, isOverseaOrder());
        }
        sellingPointPopUp.showPopWindow(anchor);
    }

    private boolean isOverseaOrder() {

        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 140) != null) {
            return (boolean) ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 140).accessFunc(140, new Object[0], this);
        }
        // True for the OVERSEA type, or when isOversea was set for a MODIFY order.
        return (mHotelType == HotelOrderItemConfigurationBuilder.HotelType.OVERSEA) || isOversea;
    }

    @Override
    public void onResume() {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 141) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 141).accessFunc(141, new Object[0], this);
            return;
        }
        // orderTracker must be set before the first resume, since it is used here without a
        // null check.
        super.onResume();
        orderTracker.logOrderTrace();
        // Every resume after data has loaded re-applies the modified room for MODIFY orders.
        if (dataLoaded && mHotelType == HotelOrderItemConfigurationBuilder.HotelType.MODIFY) {
            modifyRoomCallBack((ModifyOrderCacheBean) mOrderCacheBean);
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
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
                    openSpecialRequireFragment(bundle, fragmentManager);
                    return;
                case 4106:
                    // The invoice page opens only when no signature is needed.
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
                    // The arrival-time dialog uses a fixed note when the protocol is agreed and
                    // sparse string 46 otherwise; this fragment is passed as its callback.
                    String text = this.mOrderCacheBean == null || this.mOrderCacheBean.sparseStrings == null ? "" : this.mOrderCacheBean.sparseStrings.get(46);
                    HotelOrderFillHelper.showArriveTimeDialog(getActivity(), this.arrivalTimeTexts, this.arrivalTimeAbbrTexts, this.mOrderCacheBean.expensesViewModel.selectGuranteeInformation.arrivalTimeAbbrText, this.mOrderCacheBean.isProtocolAgreed ? HotelUtils.getStringFromId(906625907) : text, this);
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
                // Each call flips the group and swaps the arrow image. If either view is missing,
                // nothing changes.
                if (detailFillItemsGroup.getVisibility() == View.GONE) {
                    detailFillItemsGroup.setVisibility(View.VISIBLE);
                    imageView.setImageResource(906101322);
                    return;
                }
                detailFillItemsGroup.setVisibility(View.GONE);
                imageView.setImageResource(906101321);
            }
        }
    }

    private void gotoPolicyPage() {
        String urlParamStr = null;
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 144) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 144).accessFunc(144, new Object[0], this);
        } else if (this.mOrderCacheBean != null) {
            // Policies come from domestic or modify beans, and are null for any other bean type.
            HotelPoliciesViewModel hotelPoliciesViewModel = this.mOrderCacheBean instanceof DomesticOrderCacheBean ? ((DomesticOrderCacheBean) this.mOrderCacheBean).policies : this.mOrderCacheBean instanceof ModifyOrderCacheBean ? ((ModifyOrderCacheBean) this.mOrderCacheBean).policies : null;
            Map<String, Object> params = new HashMap(8);
            params.put("guranteeRemark", this.mOrderCacheBean.getGuaranteeRemark());
            params.put("specialTips", this.mOrderCacheBean.stringList);
            params.put("viewModel", hotelPoliciesViewModel);
            // Ladder types 1 and 2 add table data built from the ladder policy.
            if (this.mOrderCacheBean.expensesViewModel.selectGuranteeInformation.ladderType == 1 || this.mOrderCacheBean.expensesViewModel.selectGuranteeInformation.ladderType == 2) {
                params.put("tableData", HotelUtils.convertToTableData(this.mOrderCacheBean.expensesViewModel.selectGuranteeInformation.ladderPolicyInfo, this.mOrderCacheBean.isOverSea()));
            }
            // The parameters are serialized to JSON and URL-encoded into the policy page address.
            // An encoding failure leaves the string null, and nothing opens.
            String urlParamMapStr = JSON.toJSONString(params);
            try {
                urlParamStr = URLEncoder.encode(urlParamMapStr, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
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
            // couponDetailType 3 and orderFillHelper exists. In every other case, a reward in use
            // (rewardId > 0) is replaced by an empty entity and a booking check is resent; its
            // success refreshes the view. With no reward in use, the view is refreshed locally.
            if (this.mOrderCacheBean.couponsSelector == null || this.mOrderCacheBean.couponsSelector.selectCouponItem == null || this.mOrderCacheBean.couponsSelector.selectCouponItem.couponDetailType != 3 || this.orderFillHelper == null) {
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
                // On-sale orders mark a pending request and re-check the room; submit-locked
                // orders open the invoice switch and re-check the room for fast pay. Both branches
                // persist the quick-pass switch and drop any reward in use.
                this.mOrderCacheBean.isRequestPending = true;
                if (getContext() != null) {
                    SharedUtils.updateQuickPassSwitchStatus(true);
                }
                HotelOrderTracker.logCashPrepaySwitch(false, true, false);
                this.orderFillHelper.checkRoom();
            } else if (this.mOrderCacheBean.isSubmitLocked) {
                if (this.mOrderCacheBean.expensesViewModel != null && this.mOrderCacheBean.expensesViewModel.selectedRoomRewardEntity != null && this.mOrderCacheBean.expensesViewModel.selectedRoomRewardEntity.rewardId > 0) {
                    this.mOrderCacheBean.expensesViewModel.selectedRoomRewardEntity = new HotelRewardEntity();
                    this.mOrderCacheBean.expensesViewModel.isNotUsedReward = true;
                }
                this.mOrderCacheBean.isInvoiceOpen = true;
                if (getContext() != null) {
                    SharedUtils.updateQuickPassSwitchStatus(true);
                }
                this.orderFillHelper.checkRoomForFastPay();
                HotelOrderTracker.logCashPrepaySwitch(false, true, true);
            }
        }
    }

    public void refreshFragmentView() {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 146) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 146).accessFunc(146, new Object[0], this);
        } else if (this.mOrderCacheBean != null && getActivity() != null && !getActivity().isFinishing()) {
            // The order price is recomputed first, then a new configuration is built. The items
            // are read before and after buildItems, and only the second list is kept and inflated.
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
            // Location, member queries and the passenger receiver are released only when an order
            // was loaded.
            if (this.orderLocator != null) {
                this.orderLocator.cancelLocation();
            }
            if (this.marriottMemberController != null) {
                this.marriottMemberController.cancelPending();
            }
            if (this.passengerFillController != null) {
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(this.passengerFillController.passengerPickReceiver);
            }
            this.locationHelper.cancel(getActivity());
            super.onDestroy();
        }
    }

    public boolean isBackKeyProcessed() {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 148) != null) {
            return ((Boolean) ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 148).accessFunc(148, new Object[0], this)).booleanValue();
        }
        // At most one dialog is removed per back press, checked in this order; true means the back
        // press was consumed.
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
        // The full-drawn event is reported through the bus first.
        Bus.callData(getActivity(), "hotel_tool/hotel_ui_fulldrawn_report", new Object[]{new Object()});
        // For valid orders, the current arrival time is selected in the guarantee list before the
        // list and the index are rebuilt.
        if (HotelOrderFillHelper.isOrderValid(this.mOrderCacheBean)) {
            HotelOrderFillHelper.selectRoom(this.arriveTimeIndex, this.mOrderCacheBean.guaranteeViewModelList);
        }
        initArrivalTimeList();
        // When the insurance must be reset, the insurance result is applied instead of a page
        // rebuild.
        if (this.insuranceFillController.shouldResetInsurance()) {
            this.insuranceFillController.applyInsuranceResult(null);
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
                        ASMUtils.getInterface("2d231d3744e0dbb781497aa32ff8eece", 2).accessFunc(2, new Object[]{tag, rspModel, new Byte(isSendByNet ? (byte) 1 : 0)}, this);
                        return;
                    }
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

    // Gives the order fill helpers access to this fragment's state.
    public class OrderFillBridge {

        /**
         * Each bridge method reads or writes the enclosing fragment's live field, so sections see
         * values that changed after they were bound.
         */
        public HotelOrderItemConfigurationBuilder.HotelType getHotelType() {
            return ASMUtils.getInterface("32588bd2c231ae114a033d3c7d929f1d", 1) != null ? (HotelOrderItemConfigurationBuilder.HotelType) ASMUtils.getInterface("32588bd2c231ae114a033d3c7d929f1d", 1).accessFunc(1, new Object[0], this) : HotelOrderFragmentV2.this.mHotelType;
        }

        public HotelRoomInfoWrapper getRoomInfo() {
            return ASMUtils.getInterface("32588bd2c231ae114a033d3c7d929f1d", 2) != null ? (HotelRoomInfoWrapper) ASMUtils.getInterface("32588bd2c231ae114a033d3c7d929f1d", 2).accessFunc(2, new Object[0], this) : HotelOrderFragmentV2.this.roomInfoWrapper;
        }

        public void hideKeyboard() {
            if (ASMUtils.getInterface("32588bd2c231ae114a033d3c7d929f1d", 3) != null) {
                ASMUtils.getInterface("32588bd2c231ae114a033d3c7d929f1d", 3).accessFunc(3, new Object[0], this);
            } else {
                HotelOrderFragmentV2.this.hideKeyboard();
            }
        }

        public boolean isBookCheckDone() {
            if (ASMUtils.getInterface("32588bd2c231ae114a033d3c7d929f1d", 5) != null) {
                return ((Boolean) ASMUtils.getInterface("32588bd2c231ae114a033d3c7d929f1d", 5).accessFunc(5, new Object[0], this)).booleanValue();
            }
            // False until a book check has finished.
            return HotelOrderFragmentV2.this.bookCheckDone;
        }

        public boolean isOversea() {
            if (ASMUtils.getInterface("32588bd2c231ae114a033d3c7d929f1d", 6) != null) {
                return ((Boolean) ASMUtils.getInterface("32588bd2c231ae114a033d3c7d929f1d", 6).accessFunc(6, new Object[0], this)).booleanValue();
            }
            return HotelOrderFragmentV2.this.isOversea;
        }

        public boolean hasIntentUri() {
            if (ASMUtils.getInterface("32588bd2c231ae114a033d3c7d929f1d", 7) != null) {
                return ((Boolean) ASMUtils.getInterface("32588bd2c231ae114a033d3c7d929f1d", 7).accessFunc(7, new Object[0], this)).booleanValue();
            }
            return HotelOrderFragmentV2.this.hasIntentUri;
        }

        public void setRecordAction(boolean recordAction) {
            if (ASMUtils.getInterface("32588bd2c231ae114a033d3c7d929f1d", 8) != null) {
                ASMUtils.getInterface("32588bd2c231ae114a033d3c7d929f1d", 8).accessFunc(8, new Object[]{new Byte(recordAction ? (byte) 1 : 0)}, this);
            } else {
                // Lets sections mark that the user has acted, which makes the home button ask for
                // confirmation.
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
                // Runs the same post-check work as the order fill helper's success callback.
                HotelOrderFragmentV2.this.commonBussinessAfterBookingCheckSuccess();
            }
        }

        public boolean isLoadingVisible() {
            if (ASMUtils.getInterface("32588bd2c231ae114a033d3c7d929f1d", 11) != null) {
                return ((Boolean) ASMUtils.getInterface("32588bd2c231ae114a033d3c7d929f1d", 11).accessFunc(11, new Object[0], this)).booleanValue();
            }
            // False while no loading layout has been found.
            if (HotelOrderFragmentV2.this.loadingLayout != null) {
                return HotelOrderFragmentV2.this.loadingLayout.getLoadingViewVisible();
            }
            return false;
        }
    }
}
