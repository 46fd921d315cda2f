package ctrip.android.hotel.order.view.fill;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.hotfix.patchdispatcher.ASMUtils;
import ctrip.android.basebusiness.ui.CtripEditableInfoBar;
import ctrip.android.basebusiness.ui.svg.SVGImageView;
import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.hotel.bus.HotelArriveTimeCallBack;
import ctrip.android.hotel.common.LocationHelper;
import ctrip.android.hotel.common.SharedUtils;
import ctrip.android.hotel.dispatch.url.HotelStaticUrlManager;
import ctrip.android.hotel.dispatch.url.HotelUrlHandler;
import ctrip.android.hotel.order.bean.DomesticOrderCacheBean;
import ctrip.android.hotel.order.view.fill.info.BaseFillSection;
import ctrip.android.hotel.order.view.fill.info.FillItemFactory;
import ctrip.android.hotel.order.view.fill.info.FillItemObserver;
import ctrip.android.hotel.order.view.fill.passenger.PassengerFillController;
import ctrip.android.hotel.order.view.insurance.TravelInsuranceView;
import ctrip.android.hotel.order.view.ticket.option.TicketOptionView;
import ctrip.android.hotel.order.widget.OrderBottomSubmitView;
import ctrip.android.hotel.order.widget.RewardSelectorFragmentPopup;
import ctrip.android.hotel.storage.histroyrecord.userrecord.HotelContactRecordUtil;
import ctrip.android.hotel.view.common.tools.HotelBusinessUtils;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.android.service.abtest.CtripABTestingManager;
import ctrip.base.component.CtripBaseApplication;
import ctrip.base.component.dialog.CtripCustomerFragmentCallBack;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.base.component.dialog.CtripSingleDialogFragmentCallBack;
import ctrip.business.login.CtripLoginManager;
import ctrip.business.login.UserInfoViewModel;
import ctrip.foundation.util.CtripTime;
import ctrip.foundation.util.StringUtil;
import java.util.ArrayList;

public class HotelOrderFragmentV2 extends HotelOrderBaseFragment
        implements View.OnClickListener, HotelArriveTimeCallBack, RewardSelectorFragmentPopup.OrderServiceCallback,
        CtripCustomerFragmentCallBack, CtripHandleDialogFragmentEvent, CtripSingleDialogFragmentCallBack {
    private static String defaultTitle = "";
    private OrderBottomSubmitView submitView;
    private LinearLayout bottomContainer;
    private LinearLayout topContainer;
    private LinearLayout contentLayout;
    private View contentView;
    public ImageView mBackButton;
    private View containerView;
    private View backView;
    private View customDialogView;
    private final int fragmentId;
    public boolean mIsWiseHotel;
    private HotelOrderHeadHelper hotelOrderHeadHelper;
    private OrderFillHelper contentHelper;
    private UserInfoViewModel userModel = CtripLoginManager.getUserModel();
    private HotelOrderItemConfigurationBuilder itemConfigBuilder;
    private ArrayList<String> stringList = new ArrayList<>();
    private ArrayList<Object> itemList = new ArrayList<>();
    private String cacheKey = "";
    private boolean flagShown;
    private OrderFillDialogHelper dialogManager;
    private boolean isOversea;
    private PassengerFillController broadcastRegistrar;
    private HotelContactRecordUtil contactRecordUtil;
    private HotelOrderTracker addressController;
    private ctrip.android.hotel.order.view.fill.info.ContactPhoneSection bannerHelper;
    private boolean isCouponApplied2;
    private HotelOrderLocator dataHolder;
    private ctrip.android.hotel.order.view.flagship.FlagshipMemberPanel flagshipBannerHelper;
    private FillStateHolder fillStateHolder;
    private final ArrayList<BaseFillSection> contactFieldList;

    private final ArrayList<BaseFillSection> bottomItems;
    private TravelInsuranceView couponController;
    private HotelMemberController bookingController;
    private TicketOptionView bookingStatusHelper;
    private InsuranceFillController bookingCheckHelper;
    private FillItemObserver bookingValidator;
    private HotelOrderSubmitter guestInfoHelper;
    private OrderFillViewBinder paymentController;
    private LocationHelper locationHelper;
    private InvoiceController invoiceController;
    private InvoiceController.InvoiceRefreshListener dialogListener;
    private InsuranceFillController.CloseListener addressPickerCallback;
    private ctrip.android.hotel.order.view.fill.info.InsuranceItem2 checkinController;
    private ctrip.android.hotel.order.view.fill.info.UrgentArrivalSection fillItemF;
    private ctrip.android.hotel.order.view.fill.info.SpecialPromotionView fillItemR;
    private ctrip.android.hotel.order.view.fill.info.MileageDeductView cancelController;
    private ctrip.android.hotel.order.view.fill.info.HomestaySection fillItemD;
    private ctrip.android.hotel.order.view.fill.info.PaymentItemView childrenController;
    private ctrip.android.hotel.order.view.flagship.FlagshipMemberInfoView flagshipChecker;
    private ctrip.android.hotel.order.view.fill.info.PromotionItemView fillItemP;
    private ctrip.android.hotel.order.view.fill.info.HotelRemarkSection fillItemG;
    private View.OnClickListener clickListener;
    private CtripEditableInfoBar editableInfoBar;
    private CtripABTestingManager.CtripABTestResultModel abTestResult;
    private TextView arriveTimeLabel;

    /** Applied to every fill section of the top and bottom lists. */
    private interface ItemCallback {
        void onItemSelected(BaseFillSection item);
    }

    private void showPriceDetail(ItemCallback callback) {
        // When ASMUtils returns a handler for this key and index, the call and its arguments go to
        // that handler and the body below is skipped. Every method and callback in this class
        // opens with the same guard, each under its own index.
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 1) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 1).accessFunc(1, new Object[]{callback},
                    this);
            return;
        }
        // A null callback does nothing. The top list is visited before the bottom list.
        if (callback != null) {
            notifyItems(contactFieldList, callback);
            notifyItems(bottomItems, callback);
        }
    }

    private void notifyItems(ArrayList<BaseFillSection> list, ItemCallback callback) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 2) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 2).accessFunc(2, new Object[]{list, callback},
                    this);
            return;
        }
        // Null or empty lists are ignored, and null entries are skipped in the loop below.
        if (list == null || list.isEmpty() || callback == null) {
            return;
        }
        // The loop is index-based, so a callback that adds or removes sections changes which
        // entries are visited.
        for (int i = 0; i < list.size(); i++) {
            BaseFillSection item = list.get(i);
            if (item != null) {
                callback.onItemSelected(item);
            }
        }
    }

    public static HotelOrderFragmentV2 getInstacne(HotelOrderItemConfigurationBuilder.HotelType type,
                                                   Bundle argument) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 3) != null) {
            // A static factory has no instance yet, so null is passed as the receiver.
            return (HotelOrderFragmentV2) ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 3).accessFunc(3,
                    new Object[]{type, argument}, null);
        }
        HotelOrderFragmentV2 fragme = new HotelOrderFragmentV2();
        fragme.setArguments(argument);
        // The type is set on the field, not in the arguments bundle. After recreation only the
        // saved-state branch in onCreate can restore it.
        fragme.mHotelType = type;
        return fragme;
    }

    public HotelOrderLocator getHotelOrderLocationManager() {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 4) != null) {
            return (HotelOrderLocator) ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 4).accessFunc(4, new Object[0], this);
        }
        return dataHolder;
    }

    @Override
    public void onAttach(Activity activity) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 5) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 5).accessFunc(5, new Object[]{activity}, this);
            return;
        }
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 6) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 6).accessFunc(6, new Object[]{savedInstanceState},
                    this);
            return;
        }
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The saved type is matched by ordinal, so HotelType constants must keep the order
            // used when the value was written. A missing key (-1) or an unknown ordinal leaves
            // mHotelType unchanged.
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

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 7) != null) {
            return (View) ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 7).accessFunc(7,
                    new Object[]{inflater, container, savedInstanceState}, this);
        }
        return inflater.inflate(990052470, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 8) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 8).accessFunc(8, new Object[]{view, savedInstanceState},
                    this);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Light status bar mode needs API 23, so only there is the light gray bar paired with dark
        // icons. API 21 and 22 get the gray title bar variant, and older versions are left
        // unchanged.
        if (Build.VERSION.SDK_INT >= 23) {
            CtripStatusBarUtil.setStatusBarColor(getActivity(), Color.parseColor("#F7F7F7"));
            CtripStatusBarUtil.setStatusBarLightMode(getActivity(),true);
        }else if(Build.VERSION.SDK_INT >= 21) {
            CtripStatusBarUtil.setStatusBarForGrayTitleBar(getActivity());
        }
        // Fails when there is no hotel type or no cache bean. The page closes before any view
        // setup, because every step below reads mOrderCacheBean.
        if (!initOrderData()) {
            closePage();
            return;
        }
        // True only on a fresh create, so the loading layout is shown then and hidden when the
        // state is restored.
        setupViews(view, savedInstanceState == null);
        initFillSections();

        addressController = new HotelOrderTracker(mOrderCacheBean, mHotelType);
        if (!StringUtil.emptyOrNull(mOrderCacheBean.insurancePolicy)) {
            // contactRecordUtil was set in initOrderData, which has already returned true at this
            // point.
            contactRecordUtil.isForeginPhone = true;
        }
        prepareFillData();
        // Also called once inside initOrderData. Running it again after prepareFillData lets the
        // items reflect the prepared data, and itemList is then replaced by the builder's list.
        buildItemConfiguration();
        itemList = itemConfigBuilder.getItems();
        renderFillItems();
        requestLocation();

        if (CtripBaseApplication.getInstance() != null) {
            boolean isPageEnabled = SharedUtils.getQuickPassSwitchStatus();

            // The cash prepay switch is logged only for inland orders backed by a
            // DomesticOrderCacheBean.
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
        // The Runnable copies the cached coordinate onto the order as strings. For example, a
        // latitude of 31.2 is stored as "31.2".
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

    private void setupViews(View view, boolean isLocationReady) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 10) != null) {
            // The dispatcher takes an Object[], so the boolean is boxed as a Byte holding 1 or 0.
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 10).accessFunc(10, new Object[]{view, new Byte(isLocationReady ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        submitView = (OrderBottomSubmitView) view.findViewById(990446040);
        if (submitView != null) {
            submitView.setIsOverSeaHotel(mOrderCacheBean.roomNum == 2);
            submitView.setHotelId(mOrderCacheBean.guestCount);
            submitView.initView(getActivity());
        }
        contentLayout = (LinearLayout) view.findViewById(990446044);
        contentView = view.findViewById(906559592);
        arriveTimeLabel = (TextView) view.findViewById(2131624731);
        // These lookups are made inside contentView rather than the root view, so contentView must
        // exist in the inflated layout.
        containerView = contentView.findViewById(2131624733);
        backView = contentView.findViewById(2131624728);
        mBackButton = (ImageView) view.findViewById(906559712);
        // The view with this id must be an SVGImageView, or the cast throws.
        SVGImageView svgBack = (SVGImageView) mBackButton;
        if (svgBack != null)
            svgBack.setAlpha(1.0F);
        contentView.setBackgroundColor(Color.parseColor("#F7F7F7"));
        if (arriveTimeLabel != null)
            arriveTimeLabel.setTextColor(Color.parseColor("#222222"));
        svgBack.setBackgroundResource(906100822);
        if (backView != null) {
            backView.setOnClickListener(clickListener);
        }

        topContainer = (LinearLayout) view.findViewById(990446042);
        bottomContainer = (LinearLayout) view.findViewById(990446043);

        initLoadingLayout(view).setVisibility(isLocationReady ? View.VISIBLE : View.GONE);

    }

    private boolean initOrderData() {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 11) != null) {
            return (Boolean) ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 11).accessFunc(11, new Object[0], this);
        }
        // The list is reset before the checks, so a failed init leaves it empty.
        itemList = new ArrayList<>();
        if (mHotelType == null) {
            return false;
        }
        // EXTEND has no loader here. For that type the page continues only if mOrderCacheBean is
        // already set.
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
        if (!TextUtils.isEmpty(mOrderCacheBean.guestName)) {
            contactRecordUtil.contactMobile = mOrderCacheBean.guestName;
        }
        if (HotelUrlHandler.getUriFormActivity(getActivity()) != null) {
            isCouponApplied2 = true;
        }
        mOrderCacheBean.hotelType = mHotelType;
        // expireTime is stamped with the current time in milliseconds each time the page
        // initializes.
        mOrderCacheBean.expireTime = CtripTime.getCurrentCalendar().getTimeInMillis();

        abTestResult = HotelBusinessUtils.getCtripABTestResultModelByTestNumber("151014_hod_ddwcy");

        hotelOrderHeadHelper = new HotelOrderHeadHelper(this, mOrderCacheBean);
        bookingCheckHelper = new InsuranceFillController(mOrderCacheBean, mHotelType, this, addressPickerCallback);
        // dialogManager and abTestResult are created before buildDialogs because the
        // OrderFillHelper builder reads both.
        dialogManager = new OrderFillDialogHelper(this);
        buildItemConfiguration();
        buildDialogs();
        // Must come after buildDialogs, which creates contentHelper. The getPayCallback call here
        // dereferences it.
        guestInfoHelper = new HotelOrderSubmitter(this, mOrderCacheBean, contentHelper, contentHelper.getPayCallback());

        if (contentHelper != null)
            contentHelper.setListener(guestInfoHelper);
        invoiceController = InvoiceController.create(this, dialogListener, mOrderCacheBean, mHotelType);
        dataHolder = new HotelOrderLocator(this, mOrderCacheBean);
        paymentController = new OrderFillViewBinder(mOrderCacheBean);
        // The field is static, so every instance shares it and the most recent initialization
        // decides its value.
        defaultTitle = HotelStaticUrlManager.getInstance().getUrl("hotel_list_selling_point_kq");
        return true;
    }

    public void refreshPersonList(CtripPassengerModel model, int positionInList,
                                  int totalUsersCount) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 12) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 12).accessFunc(12, new Object[]{model, new Integer(positionInList), new Integer(totalUsersCount)}, this);
            return;
        }
        // At most one passenger is passed on. A null model yields an empty list, but the refresh
        // still runs with the given index.
        ArrayList<CtripPassengerModel> selectedUsers = new ArrayList<>();
        if (model != null) {
            selectedUsers.add(model);
        }
        // The index is stored on the controller before the refresh so the refresh sees the current
        // position.
        broadcastRegistrar.currentIndex = positionInList;
        broadcastRegistrar.refreshPassengers(selectedUsers, positionInList, totalUsersCount);
    }

    private void buildDialogs() {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 13) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 13).accessFunc(13, new Object[0], this);
            return;
        }
        // Field values such as isOversea, mIsWiseHotel and broadcastRegistrar are read when this
        // chain runs. Later changes to those fields do not reach the helper.
        contentHelper = new OrderFillHelper.Builder().setCacheBean(mOrderCacheBean).setFragment(this)
                .setAbTestResult(abTestResult).setDialogHelper(dialogManager).setPassengerController(broadcastRegistrar)
                .setHotelType(mHotelType).setCanSkipGuarantee(isOversea).setFromOrderList(mIsWiseHotel).setLogPageId(genPageCode())
                .setCancelListener(new OrderFillHelper.CancelCallback() {
                    // Cancel schedules a render refresh, a failed order refreshes the view,
                    // success runs the post-check booking steps, and a refresh request shows the
                    // contact name error.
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
                    public void onOrderFail() {
                        if (ASMUtils.getInterface("99ed2dfa127b601d8ce3d26eb6d0fff9", 1) != null) {
                            ASMUtils.getInterface("99ed2dfa127b601d8ce3d26eb6d0fff9", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        HotelOrderFragmentV2.this.refreshFragmentView();
                    }

                    @Override
                    public void onOrderSuccess() {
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
        // Guards against a page reached without order data. It closes instead of binding sections.
        if (mOrderCacheBean == null) {
            closePage();
            return;
        }

        // Both lists are filled before binding so that showPriceDetail visits every section once.
        FillItemFactory.populateTypeOneItems(1, contactFieldList);
        FillItemFactory.populateTypeTwoItems(1, bottomItems);
        showPriceDetail(new ItemCallback() {
            @Override
            public void onItemSelected(BaseFillSection item) {
                if (ASMUtils.getInterface("2a32e942fac8784ad9397b3694e06bcc", 1) != null) {
                    ASMUtils.getInterface("2a32e942fac8784ad9397b3694e06bcc", 1).accessFunc(1, new Object[]{item}, this);
                    return;
                }
                // Every section binds to the same cache bean, validator and state holder held by
                // this fragment.
                item.bind(HotelOrderFragmentV2.this, mOrderCacheBean, bookingValidator, fillStateHolder);
            }
        });
        // The item controllers are created only after the sections are bound.
        initItemControllers();

    }

    private void initItemControllers() {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 15) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 15).accessFunc(15, new Object[0], this);
            return;
        }
        // Controllers given bookingValidator share the validator the sections were bound with. The
        // others receive only the fragment and the order.
        couponController = new TravelInsuranceView(this, mOrderCacheBean, bookingValidator);

        bookingStatusHelper = new TicketOptionView(this, mOrderCacheBean, bookingValidator);

        checkinController = new ctrip.android.hotel.order.view.fill.info.InsuranceItem2(this, mOrderCacheBean, bookingValidator);

        fillItemG = new ctrip.android.hotel.order.view.fill.info.HotelRemarkSection(this, mOrderCacheBean);

        bookingController = new HotelMemberController(this, mOrderCacheBean);

        fillItemF = new ctrip.android.hotel.order.view.fill.info.UrgentArrivalSection(this, mOrderCacheBean);

        cancelController = new ctrip.android.hotel.order.view.fill.info.MileageDeductView(this, mOrderCacheBean, bookingValidator);

        fillItemR = new ctrip.android.hotel.order.view.fill.info.SpecialPromotionView(this, mOrderCacheBean, bookingValidator);

        fillItemP = new ctrip.android.hotel.order.view.fill.info.PromotionItemView(this, mOrderCacheBean, bookingValidator);

        bannerHelper = new ctrip.android.hotel.order.view.fill.info.ContactPhoneSection(this, mOrderCacheBean);

        childrenController = new ctrip.android.hotel.order.view.fill.info.PaymentItemView(this, mOrderCacheBean, mHotelType);

        flagshipChecker = new ctrip.android.hotel.order.view.flagship.FlagshipMemberInfoView(this, mOrderCacheBean);

        flagshipBannerHelper = new ctrip.android.hotel.order.view.flagship.FlagshipMemberPanel(this, mOrderCacheBean);

        fillItemD = new ctrip.android.hotel.order.view.fill.info.HomestaySection(this, mOrderCacheBean, bookingValidator);

    }

}
