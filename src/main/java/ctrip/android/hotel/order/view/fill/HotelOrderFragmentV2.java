package ctrip.android.hotel.order.view.fill;

import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import ctrip.android.basebusiness.ui.CtripEditableInfoBar;
import ctrip.android.hotel.bus.HotelArriveTimeCallBack;
import ctrip.android.hotel.common.LocationHelper;
import ctrip.android.hotel.common.hoteldetail.HotelRoomInfoWrapper;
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
import ctrip.android.hotel.order.view.flagship.FlagshipMemberInfoView;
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

/**
 * The fragment is itself the listener for clicks, arrival-time changes, reward-popup results and
 * dialog callbacks, so those events all come back to this instance.
 */
public class HotelOrderFragmentV2 extends HotelOrderBaseFragment implements View.OnClickListener, HotelArriveTimeCallBack, RewardSelectorFragmentPopup.OrderServiceCallback, CtripCustomerFragmentCallBack, CtripHandleDialogFragmentEvent, CtripSingleDialogFragmentCallBack {

    /** Action applied to a single fill section. */
    private interface SectionAction {
        /**
         * Called once for each section the action is applied to.
         */
        void run(BaseFillSection section);
    }

    /**
     * Public so other classes can share the same key; the string value, not the field name, is
     * what must match.
     */
    public static final String NEED_REFRESH_ROOM_LIST = "need_refresh_room_list";
    public static final String ROOMBENIFITTYPE = "roombenifit_action";
    /**
     * Static, so every instance of this fragment in the process shares one value.
     */
    private static String defaultTitle = "";
    /**
     * Compiled once and shared by all instances. It matches a single ASCII letter, so with find()
     * "a1" hits, while matches() is true only for a one-character string such as "a".
     */
    private static Pattern letterPattern = Pattern.compile("[A-Za-z]");
    private OrderArriveTimeView arriveTimeView;
    private boolean dataLoaded;
    private boolean isGuaranteeChecked;
    private CtripABTestingManager.CtripABTestResultModel abTestResult;
    private OrderCheckinPersonView checkinPersonView;
    private OrderFillQuickPassHelper hotelOrderHeadHelper;
    private InsuranceFillController bookingCheckHelper;
    private HotelOrderSubmitter guestInfoHelper;
    private TravelInsuranceView couponController;
    private TicketOptionView bookingStatusHelper;
    private InvoiceController invoiceController;
    private OrderFillDialogHelper dialogManager;
    private OrderFillHelper contentHelper;
    private HotelOrderLocator dataHolder;
    private HotelOrderItemConfigurationBuilder itemConfigBuilder;
    private PassengerFillController broadcastRegistrar;
    private InsuranceItem2 checkinController;
    private HotelOrderTracker addressController;
    private HotelContactRecordUtil contactRecordUtil;
    private RewardSelectorFragmentPopup bottomSearchWidget;
    private HotelSellingPointPopUpWindow sellingPointPopUp;
    private MemberCardController bookingController;
    private PassengerFillController.Builder broadcastBuilder;
    private OrderFillViewBinder paymentController;
    private HotelRemarkSection remarkSection;
    private UrgentArrivalSection urgentArrivalSection;
    private MileageDeductView cancelController;
    private SpecialPromotionView specialPromotionView;
    private PromotionItemView promotionItemView;
    private ContactPhoneSection bannerHelper;
    private PaymentItemView childrenController;
    private FlagshipMemberInfoView flagshipChecker;
    private FlagshipMemberPanel flagshipBannerHelper;
    private LinearLayout topContainer;
    private LinearLayout bottomContainer;
    private HotelOrderPriceDetailFragment priceDetailFragment;
    private HomestaySection homestaySection;
    private HotelRoomInfoWrapper roomInfoWrapper;
    public ImageView mBackButton;
    public boolean mIsWiseHotel;
    /**
     * Defaults to 0, which is also the first valid list index, until a time is chosen.
     */
    private int arriveTimeIndex;
    private CtripContactPhoneInforBar contactPhoneBar;
    private OrderBottomSubmitView submitView;
    private CtripEditableInfoBar emailInfoBar;
    private CtripEditableInfoBar editableInfoBar;
    private CtripEditableInfoBar editableInfoBar2;
    private CtripLoadingLayout loadingLayout;
    private LinearLayout contentLayout;
    private View contentView;
    private View containerView;
    private View backView;
    private View customDialogView;
    private TextView arriveTimeLabel;
    /**
     * Read once when the fragment is constructed. A later login or logout is not reflected unless
     * this field is assigned again.
     */
    private UserInfoViewModel userModel = CtripLoginManager.getUserModel();
    /**
     * These start as empty lists rather than null, so they can be read before any data arrives.
     */
    private ArrayList<String> arrivalTimeTexts = new ArrayList<>();
    private ArrayList<String> stringList = new ArrayList<>();
    private ArrayList<Object> itemList = new ArrayList<>();
    /**
     * Literal tokens wrapped in '$'. If one is ever used as a regex pattern it must be quoted with
     * Pattern.quote, because '$' is an end anchor there.
     */
    private String contactMobilePlaceholder = "$ContactMobile$";
    private String recordEmailPlaceholder = "$RecordEmail$";
    private String cacheKey = "";
    /**
     * These three finals have no initializer here, so every constructor must assign each exactly
     * once or the class does not compile.
     */
    private final int refreshRequestCode;
    private final int fragmentId;
    private final int bookingRequestCode;
    private boolean flagShown;
    public boolean mRecordAction;
    public boolean mIsPageBackClick;
    private boolean hasPendingCheck;
    private boolean bookCheckDone;
    private boolean hasPendingSubmit;
    private boolean isOversea;
    public boolean mIsContinueBook;
    public boolean mIsPriceChange;
    private boolean isCouponApplied;
    private boolean isCouponApplied2;
    private int pageMode;
    public HotelRewardApplier mHotelBuyTenFreeOneHolder;
    private boolean fillStateFlag;
    private OrderFillBridge fillStateHolder;
    /**
     * Final only fixes the list reference; its contents can still be added to or cleared.
     */
    private final ArrayList<BaseFillSection> contactFieldList;
    private final ArrayList<BaseFillSection> bottomItems;
    private LocationHelper locationHelper;
    private ItemCallback bookingValidator;
    private InsuranceFillController.CloseListener addressPickerCallback;
    /**
     * Final, so the same watcher instance stays in place for the fragment's lifetime and can be
     * removed later by reference.
     */
    private final TextWatcher phoneTextWatcher;
    private OrderArriveTimeView.ArriveTimeChangeCallBack arriveTimeCallback;
    private View.OnClickListener bottomClickListener;
    public OrderBottomSubmitView.OnBottomButtonClickListener mOderBottomSubmitViewClickListener;
    private CtripLoadingCallBackListener loadingCallback;
    private View.OnClickListener clickListener;
    private InvoiceController.InvoiceRefreshListener dialogListener;
}
