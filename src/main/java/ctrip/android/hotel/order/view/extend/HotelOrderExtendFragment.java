/*
 * Runs the screen that extends an existing hotel stay. A DelayOrderCacheBean, taken from Session
 * or the host activity, feeds the header, room rows, night counter, invoice, coupon and price
 * bars. Each change to rooms or nights is written into that bean before a booking check is sent.
 * Success rebuilds the views from the bean, while failure or cancel rolls the bean back.
 * Submitting validates the contact and invoice data, copies them into the bean and sends the order
 * through HotelOrderManager, then goes on to payment, an order-done dialog or the order detail
 * page. Dialog answers return by tag through the button callbacks.
 */
package ctrip.android.hotel.order.view.extend;

import ctrip.android.hotel.order.R;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.sotp.BaseServerInterface;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.basebusiness.ui.CtripCommonInfoBar;
import ctrip.android.basebusiness.ui.CtripEditableInfoBar;
import ctrip.android.basebusiness.ui.text.CtripCheckedTextView;
import ctrip.android.basebusiness.ui.text.CtripTextView;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.hotel.common.H5HotelURLType;
import ctrip.android.hotel.common.OrderDetailDefinition;
import ctrip.android.hotel.common.SharedUtils;
import ctrip.android.hotel.model.model.HotelInvoiceType;
import ctrip.android.hotel.model.model.HotelPayTypeEnum;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.helper.HotelOrderFillHelper;
import ctrip.android.hotel.order.bean.BaseHotelOrderCacheBean;
import ctrip.android.hotel.order.bean.DelayOrderCacheBean;
import ctrip.android.hotel.order.bean.viewmodel.AuditRoomViewModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelCouponItemViewModel;
import ctrip.android.hotel.order.bean.viewmodel.OrderViewModel;
import ctrip.android.hotel.order.orderfill.common.HotelPayUtil;
import ctrip.android.hotel.order.orderfill.common.OrderFillUtils;
import ctrip.android.hotel.order.orderfill.sender.HotelOrderSender;
import ctrip.android.hotel.order.orderfill.sender.RoomBookingCheckSender2;
import ctrip.android.hotel.order.view.HotelPriceDetailDialog;
import ctrip.android.hotel.order.view.fill.HotelCouponActivity;
import ctrip.android.hotel.order.view.fill.HotelOrderItemConfigurationBuilder;
import ctrip.android.hotel.order.view.fill.InvoiceController;
import ctrip.android.hotel.storage.histroyrecord.userrecord.HotelContactRecordUtil;
import ctrip.android.hotel.storage.session.Session;
import ctrip.android.hotel.view.common.tools.DialogUtils;
import ctrip.android.hotel.view.common.tools.HotelOrderManager;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.view.common.widget.CTHotelPlusSubView;
import ctrip.android.hotel.view.common.widget.CtripContactPhoneInforBar;
import ctrip.android.hotel.viewmodel.utils.HotelDefine;
import ctrip.android.hotel.viewmodel.utils.HotelUtil;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTCtripCity;
import ctrip.android.location.CTGeoAddress;
import ctrip.android.location.CTLocation;
import ctrip.android.location.CTLocationListener;
import ctrip.android.location.CTLocationManager;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.personinfo.passenger.PersonUtil;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.base.component.CtripActivityResultManager;
import ctrip.base.component.CtripBaseApplication;
import ctrip.base.component.CtripServiceFragment;
import ctrip.base.component.dialog.CtripCustomerFragmentCallBack;
import ctrip.base.component.dialog.CtripDialogCallBackContainer;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogHandleEvent;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.base.component.dialog.CtripSingleDialogFragmentCallBack;
import ctrip.base.ui.loadinglayout.CtripLoadingCallBackListener;
import ctrip.base.ui.loadinglayout.CtripLoadingLayout;
import ctrip.business.ErrorCodeFromServerEnum;
import ctrip.business.login.CtripLoginManager;
import ctrip.business.sotp.CtripBussinessExchangeModel;
import ctrip.business.sotp.CtripServerManager;
import ctrip.business.util.CheckDoubleClick;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.imm.CtripInputMethodManager;
import ctrip.foundation.util.DateUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 酒店延住订单
 */
public class HotelOrderExtendFragment extends CtripServiceFragment implements View.OnClickListener, CtripCustomerFragmentCallBack, CtripHandleDialogFragmentEvent, CtripSingleDialogFragmentCallBack {

    /**
     * Returned by getTagName, passed to HotelUtils.showErrorDialog and used as the LogUtil tag, so
     * code that finds this fragment by tag depends on this exact text.
     */
    public static final String TAG = "HotelDelayOrderFragment";

    private LinearLayout roomInfoContainer;
    private CtripSubmitOrderViewV2 submitOrderView;
    private TextView hotelNameText;
    private TextView roomTypeText;
    private TextView dateRangeText;
    private TextView passengerText;
    private TextView bookerText;
    private CtripEditableInfoBar selectedRoomBar;
    private CTHotelPlusSubView stayNights;

    private ImageButton roomCountView;
    private CtripContactPhoneInforBar phoneInfoBar;
    private CtripCheckedTextView agreementCheckBox;
    private TextView contactHintText;
    private CtripEditableInfoBar emailInfoBar;
    private LinearLayout emailContainer;
    private TextView tipText;
    private TextView memberTipText;
    private TextView remarkText;
    private TextView promoText;
    private LinearLayout promoContainer;
    private CtripLoadingLayout loadingLayout;
    private View loadingMask;
    private View couponView;
    private View invoiceView;
    private LinearLayout couponLayout;
    private DialogUtils dialogUtils;

    private HotelContactRecordUtil contactRecordUtil;
    private CtripTextView couponUsageText;
    private Object locatingToken;

    private CTLocationManager locationManager;

    /**
     * Shared state of the whole page. Every refresh reads it, and room, night and contact changes
     * write into it. The booking-check and order senders build their requests from it, so it must
     * hold the user's latest choices before any send.
     */
    private DelayOrderCacheBean cacheBean;
    /**
     * Created in initFillHelper with fillChangeListener, so its refresh callback redraws invoice,
     * price and email. Its hotel type is switched to EXTEND while the invoice bar is drawn or
     * opened, and loadOrderData resets it to INLAND or OVERSEA afterwards.
     */
    private InvoiceController fillHelper;        // 填写控制器
    /**
     * True when there are more rooms than adultCount (the rooms that may be extended); only then
     * do selection limits apply.
     */
    private boolean hasMultipleRooms = false;
    /**
     * Direction of the room toggle in flight: true when the tapped row is being selected, false
     * when it is being cleared. saveSelectedRoomState writes it into the room model before the
     * request, and toggleRoomSelect picks the row style from it on success.
     */
    private boolean selectingRooms = false;
    /**
     * Set only by collectRoomNumbers at submit time as the OR of every row's select state; the
     * submit handler refuses to go on while it is false.
     */
    private boolean anyRoomSelected = false;
    /**
     * Starts at 1 for the check-out date the bean arrived with. Each confirmed plus adds one and
     * each confirmed minus removes one, and the plus/sub handlers keep it within 1..28. Example:
     * at 28, onPlusClick changes nothing and sends no request.
     */
    private int stayNightsCount = 1;
    private boolean dataLoaded = false;
    /**
     * Last confirmed stay dates. refreshOrderInfo and a successful night change copy them from the
     * bean, and restoreCheckOutDate writes checkOutDateStr back into the bean when a night change
     * fails or is cancelled.
     */
    private String checkInDateStr;
    private String checkOutDateStr;
    private View rootView;
    private View titleBar;
    private View homeView;
    private View backButton;
    // 加载成功后是否再次发送房型校验请求
    private boolean needSendOnSuccess;
    /**
     * Passed to HotelUtils.getSubAmountAndBackMoney in refreshSubmitPrice and to
     * OrderFillUtils.buildPriceDetailParams in the price dialog, so both show the same sub-amount
     * text.
     */
    private String backMoneyText = "";
    /**
     * View handed out by getCustomerView for custom dialogs; showPriceDetailDialog stores the
     * price detail view here just before opening the dialog tagged price_detial.
     */
    private View customDialogView;
    /**
     * Stored into HotelContactRecordUtil in place of an empty mobile or email when saveContactInfo
     * records the user's input.
     */
    private String contactMobilePlaceholder = "$ContactMobile$";
    private String emailPlaceholder = "$RecordEmail$";
    /**
     * Turns true at the start of loadOrderData. onSaveUserRecord saves contact input only after
     * that, so leaving the page before data is bound records nothing.
     */
    private boolean infoLoaded = false;
    // 用户是否已操作过页面
    public boolean mRecordAction = false;
    /**
     * Set when the title-bar back or home control is tapped, before the back key is sent or the
     * home dialog appears.
     */
    public boolean isPageBackClick = false;
    /**
     * Index into auditRoomList of the row last sent for a check. saveSelectedRoomState records it
     * so toggleRoomSelected can flip that model back when the check fails or is cancelled.
     */
    private int selectedRoomIndex;

    // 根据用户输入控制数字变化的方向,默认为加
    private boolean plusDirection = true;
    /**
     * Attached to the phone bar in bindClickListeners. Any edit to the phone field marks the page
     * as touched, which later makes the home button ask for confirmation instead of leaving at
     * once.
     */
    private TextWatcher phoneWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Methods in this class open with an ASMUtils.getInterface lookup under a class key
            // and a method index. When a handler is found, the call is forwarded with its
            // arguments in an Object array, and where a return follows, the local body is skipped.
            if (ASMUtils.getInterface("52e35726b9c3fb5d275048280659f774", 1) != null) {
                ASMUtils.getInterface("52e35726b9c3fb5d275048280659f774", 1).accessFunc(1, new Object[]{s, start, before, count}, this);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (ASMUtils.getInterface("52e35726b9c3fb5d275048280659f774", 2) != null) {
                ASMUtils.getInterface("52e35726b9c3fb5d275048280659f774", 2).accessFunc(2, new Object[]{s, start, count, after}, this);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (ASMUtils.getInterface("52e35726b9c3fb5d275048280659f774", 3) != null) {
                ASMUtils.getInterface("52e35726b9c3fb5d275048280659f774", 3).accessFunc(3, new Object[]{s}, this);
                return;
            }
            mRecordAction = true;
        }
    };

    /**
     * Listener installed on loadingLayout in onCreateView. getServerInterfaces names that layout
     * as this fragment's server interface, and submitLoadingRequest later swaps this listener for
     * sendOrderCallback.
     */
    private CtripLoadingCallBackListener loadingCallback = new CtripLoadingCallBackListener() {
        public void businessSuccess(String serviceCode, ResponseModel responseModel, boolean loading) {
            if (ASMUtils.getInterface("3ed05519fc1ce2adeeef00967784f966", 1) != null) {
                ASMUtils.getInterface("3ed05519fc1ce2adeeef00967784f966", 1).accessFunc(1, new Object[]{serviceCode, responseModel, loading}, this);
                return;
            }
            // When a second booking check is wanted, the first success only fires
            // submitLoadingRequest. Hiding the mask and binding data are then left to
            // sendOrderCallback when that answer arrives.
            if (needSendOnSuccess) {
                submitLoadingRequest();
                return;
            }
            if (loadingMask != null) {
                loadingMask.setVisibility(View.GONE);
            }
            // Binding needs the activity for resources and dialogs, so a success that arrives
            // after the fragment has detached only hides the mask.
            if (getActivity() != null) {
                loadOrderData();
            }
        }

        public void businessFail(String serviceCode, ResponseModel responseModel, boolean loading) {
            if (ASMUtils.getInterface("3ed05519fc1ce2adeeef00967784f966", 2) != null) {
                ASMUtils.getInterface("3ed05519fc1ce2adeeef00967784f966", 2).accessFunc(2, new Object[]{serviceCode, responseModel, loading}, this);
                return;
            }
            if (getActivity() == null) {
                return;
            }
            if (loadingMask != null) {
                loadingMask.setVisibility(View.GONE);
            }
            // Puts the failure text on the loading layout, then raises a dialog tagged price_error
            // only when the server sent error text. That dialog's button closes the host activity
            // through onSingleBtnClick or onNegtiveBtnClick.
            HotelUtils.setLoadingLayoutError(responseModel, getResources().getString(R.string.fill_room_check_failed), null);
            if (getActivity() != null && !StringUtil.emptyOrNull(responseModel.getErrorInfo())) {
                dialogUtils.showErrorInfo(CtripDialogType.SINGLE, "price_error", getString(2131231948), "", responseModel.getErrorInfo(),
                        getResources().getString(2131232001), true, false);
            }
        }

        public void businessCancel(String serviceCode, ResponseModel responseModel) {
            if (ASMUtils.getInterface("3ed05519fc1ce2adeeef00967784f966", 3) != null) {
                ASMUtils.getInterface("3ed05519fc1ce2adeeef00967784f966", 3).accessFunc(3, new Object[]{serviceCode, responseModel}, this);
                return;
            }
            loadingMask.setVisibility(View.GONE);
        }
    };

    /**
     * Answers the check sent by submitLoadingRequest. Success re-binds every view from the
     * refreshed bean. Failure always shows the price_error dialog, which ends the page when its
     * button is pressed.
     */
    private CtripLoadingCallBackListener sendOrderCallback = new CtripLoadingCallBackListener() {
        public void businessSuccess(String serviceCode, ResponseModel responseModel, boolean loading) {
            if (ASMUtils.getInterface("69cb8aaebd5c84b4005ac994e88fa557", 1) != null) {
                ASMUtils.getInterface("69cb8aaebd5c84b4005ac994e88fa557", 1).accessFunc(1, new Object[]{serviceCode, responseModel, loading}, this);
                return;
            }
            if (loadingMask != null) {
                loadingMask.setVisibility(View.GONE);
            }
            loadOrderData();
        }

        public void businessFail(String serviceCode, ResponseModel responseModel, boolean loading) {
            if (ASMUtils.getInterface("69cb8aaebd5c84b4005ac994e88fa557", 2) != null) {
                ASMUtils.getInterface("69cb8aaebd5c84b4005ac994e88fa557", 2).accessFunc(2, new Object[]{serviceCode, responseModel, loading}, this);
                return;
            }
            if (loadingMask != null) {
                loadingMask.setVisibility(View.GONE);
            }
            HotelUtils.setLoadingLayoutError(responseModel, getResources().getString(R.string.fill_room_check_failed), null);
            dialogUtils.showErrorInfo(CtripDialogType.SINGLE, "price_error", getString(2131231948), "", responseModel.getErrorInfo(),
                    getResources().getString(2131232001), true, false);
        }

        public void businessCancel(String serviceCode, ResponseModel responseModel) {
            if (ASMUtils.getInterface("69cb8aaebd5c84b4005ac994e88fa557", 3) != null) {
                ASMUtils.getInterface("69cb8aaebd5c84b4005ac994e88fa557", 3).accessFunc(3, new Object[]{serviceCode, responseModel}, this);
                return;
            }
            loadingMask.setVisibility(View.GONE);
        }
    };

    /**
     * Row callbacks from the room bars built in buildRoomBars. Each tap records the bar in
     * selectedRoomBar and sets selectingRooms, and sendRoomSelectRequest then carries the change
     * to the server. The bar's look changes only after the server accepts it.
     */
    private CtripEditableInfoBar.SelectCheckRoomListener roomSelectListener = new CtripEditableInfoBar.SelectCheckRoomListener() {
        public void sendEventCallBack(CtripEditableInfoBar roomBar) {
            if (ASMUtils.getInterface("091cd6abc638e534ba11ccb5ba40a036", 1) != null) {
                ASMUtils.getInterface("091cd6abc638e534ba11ccb5ba40a036", 1).accessFunc(1, new Object[]{roomBar}, this);
                return;
            }
            mRecordAction = true;
            selectedRoomBar = roomBar;
            // When rooms do not outnumber adultCount, every select goes through. Otherwise a
            // select is dropped once the selected count reaches adultCount. Example: 3 rows and
            // adultCount 2 with two rows selected makes countSelectedRooms return 2, so tapping
            // the third row sends nothing.
            if (!hasMultipleRooms) {
                selectingRooms = true;
                sendRoomSelectRequest();
            } else if (countSelectedRooms() < cacheBean.adultCount) {
                selectingRooms = true;
                sendRoomSelectRequest();
            }
        }

        public void unSelectEventCallBack(CtripEditableInfoBar roomBar) {
            if (ASMUtils.getInterface("091cd6abc638e534ba11ccb5ba40a036", 2) != null) {
                ASMUtils.getInterface("091cd6abc638e534ba11ccb5ba40a036", 2).accessFunc(2, new Object[]{roomBar}, this);
                return;
            }
            // Clearing a row is never limited, so it always sends a check with selectingRooms set
            // to false.
            mRecordAction = true;
            selectedRoomBar = roomBar;
            selectingRooms = false;
            sendRoomSelectRequest();
        }
    };

    /**
     * Called back by InvoiceController after invoice data changes. The three refreshes run only
     * while the fragment is attached, because they touch resources and views.
     */
    private InvoiceController.InvoiceRefreshListener fillChangeListener = new InvoiceController.InvoiceRefreshListener() {
        @Override
        public void refresh() {
            if (ASMUtils.getInterface("ef1c5f28027db38ba43eb4e6374577ed", 1) != null) {
                ASMUtils.getInterface("ef1c5f28027db38ba43eb4e6374577ed", 1).accessFunc(1, new Object[0], this);
                return;
            }
            if (getActivity() != null) {
                refreshInvoiceBar();
                refreshPriceState();
                refreshContactEmail();
            }
        }
    };

    /**
     * Steps run in order: reset the error backgrounds, copy the typed room numbers into the bean
     * and compute anyRoomSelected, then either block with the select-room dialog or log c_commit
     * and call submitOrder.
     */
    private View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ASMUtils.getInterface("1e451250123a4e810db269ba897bfcf9", 1) != null) {
                ASMUtils.getInterface("1e451250123a4e810db269ba897bfcf9", 1).accessFunc(1, new Object[]{v}, this);
                return;
            }
            if (CheckDoubleClick.isFastDoubleClick()) {
                return;
            }
            clearInfoBarBackgrounds();
            mRecordAction = true;
            // Must run before the check below, because it is what sets anyRoomSelected from the
            // current row states.
            collectRoomNumbers();
            if (!anyRoomSelected) {
                showDialog(CtripDialogType.SINGLE, "selectroom_error", getString(2131231948), "",
                        CtripBaseApplication.getInstance().getString(R.string.extend_select_room_error),
                        CtripBaseApplication.getInstance().getString(2131232001), true, true);
                // Also colors phone and email problems, so the user sees all bad input at once and
                // not only the missing room choice.
                highlightInvalidFields();
            } else {
                HotelActionLogUtil.logCode("c_commit");
                submitOrder();
            }
        }
    };

    /**
     * Resolves the bean before any view exists, because initFillHelper and onCreateView both read
     * it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 1) != null) {
            ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        // The bean arrives through Session under the handle passed in the intent extra, or, from
        // the order pages, as the page's view data. It may be null, which initFillHelper covers.
        String cacheBeanHandle = getActivity().getIntent().getStringExtra("cachebean_handle");
        cacheBean = (DelayOrderCacheBean) Session.getSessionInstance().getAttribute(cacheBeanHandle);
        if (cacheBean == null) {
            cacheBean = (DelayOrderCacheBean) ((CtripBaseActivity) getActivity()).mViewData;
        }
        // Created before initFillHelper and before any binding, since loadOrderData and the
        // request callbacks raise their error dialogs through it.
        dialogUtils = new DialogUtils(this);
        initFillHelper();
    }

    /**
     * Guarantees a non-null bean by putting an empty DelayOrderCacheBean in place of a missing
     * one. It picks the controller's hotel type from roomNum: INLAND when it equals 1, OVERSEA for
     * any other value, 0 included. The controller gets fillChangeListener so invoice edits refresh
     * this page.
     */
    private void initFillHelper() {
        if (ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 2) != null) {
            ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 2).accessFunc(2, new Object[0], this);
            return;
        }
        if (cacheBean == null) {
            cacheBean = new DelayOrderCacheBean();
        }
        HotelOrderItemConfigurationBuilder.HotelType hotelType;
        if (cacheBean.roomNum == 1) {
            hotelType = HotelOrderItemConfigurationBuilder.HotelType.INLAND;
        } else {
            hotelType = HotelOrderItemConfigurationBuilder.HotelType.OVERSEA;
        }
        fillHelper = InvoiceController.create(this, fillChangeListener, cacheBean, hotelType);

    }

    /**
     * Finds all views, wires the loading layout to loadingCallback, fills the header if a bean
     * exists and starts location. The title bar and home button stay disabled until
     * bindClickListeners enables them after loadOrderData, so they cannot be used before data is
     * bound.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 3) != null) {
            return (View) ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 3).accessFunc(3, new Object[]{inflater, container, savedInstanceState}, this);
        }
        PageCode = "hotel_inland_delayorder";
        rootView = inflater.inflate(R.layout.extend_order_fragment, container, false);
        titleBar = rootView.findViewById(R.id.extend_title_bar);
        if (titleBar != null) {
            titleBar.setOnClickListener(this);
            titleBar.setEnabled(false);
            TextView tx = (TextView) titleBar.findViewById(2131624731);
            if (tx != null) {
                tx.setText(R.string.extend_title);
            }
            homeView = titleBar.findViewById(2131624733);
            backButton = titleBar.findViewById(2131624728);
        }

        if (homeView != null) {
            homeView.setOnClickListener(this);
            homeView.setEnabled(false);
        }
        roomInfoContainer = (LinearLayout) rootView.findViewById(R.id.extend_room_container);
        submitOrderView = (CtripSubmitOrderViewV2) rootView.findViewById(R.id.extend_submit);
        hotelNameText = (TextView) rootView.findViewById(R.id.extend_hotel_name);
        roomTypeText = (TextView) rootView.findViewById(R.id.extend_room_type);
        promoText = (TextView) rootView.findViewById(R.id.extend_promo_text);
        promoContainer = (LinearLayout) rootView.findViewById(R.id.extend_promo);
        dateRangeText = (TextView) rootView.findViewById(R.id.extend_dates);
        passengerText = (TextView) rootView.findViewById(R.id.extend_guests);
        bookerText = (TextView) rootView.findViewById(R.id.extend_booker);
        stayNights = (CTHotelPlusSubView) rootView.findViewById(R.id.extend_nights);
        roomCountView = (ImageButton) rootView.findViewById(R.id.extend_room_count);
        phoneInfoBar = (CtripContactPhoneInforBar) rootView.findViewById(R.id.extend_phone);
        couponLayout = (LinearLayout) rootView.findViewById(R.id.extend_coupon_layout);
        couponUsageText = (CtripTextView) rootView.findViewById(R.id.extend_coupon_usage);
        agreementCheckBox = (CtripCheckedTextView) rootView.findViewById(R.id.extend_agreement);
        tipText = (TextView) rootView.findViewById(R.id.extend_tip);
        memberTipText = (TextView) rootView.findViewById(R.id.extend_member_tip);
        remarkText = (TextView) rootView.findViewById(R.id.extend_remark);
        loadingLayout = (CtripLoadingLayout) rootView.findViewById(R.id.extend_loading);
        loadingLayout.setCallBackListener(loadingCallback);
        loadingMask = rootView.findViewById(R.id.extend_loading_mask);
        // Fills hotel, dates and guests early. loadOrderData repeats this later through
        // refreshAllViews.
        if (cacheBean != null) {
            refreshOrderInfo();
        }
        contactHintText = (TextView) rootView.findViewById(R.id.extend_contact_hint);
        emailInfoBar = (CtripEditableInfoBar) rootView.findViewById(R.id.extend_email);
        emailContainer = (LinearLayout) rootView.findViewById(R.id.extend_email_container);
        contactRecordUtil = HotelContactRecordUtil.getInstance();
        // requestLocation and onDestroyView both use locationManager, so it is fetched before
        // initLocation starts locating.
        locationManager = CTLocationManager.getInstance(getActivity());
        initLocation();
        stayNights.setPlusSubCallBackListener(new CTHotelPlusSubView.PlusSubCallBackListener() {

            @Override
            public void onSubClick() {
                if (ASMUtils.getInterface("563605220edf825be91b04b7e59ab236", 2) != null) {
                    ASMUtils.getInterface("563605220edf825be91b04b7e59ab236", 2).accessFunc(2, new Object[0], this);
                    return;
                }
                mRecordAction = true;
                // The minus button is ignored at one night, so the check-out date never moves
                // before the date the bean arrived with.
                if (stayNightsCount > 1) {
                    plusDirection = false;
                    changeStayNights();
                }
            }

            @Override
            public void onPlusClick() {
                if (ASMUtils.getInterface("563605220edf825be91b04b7e59ab236", 1) != null) {
                    ASMUtils.getInterface("563605220edf825be91b04b7e59ab236", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                HotelActionLogUtil.logCode("c_delay_plus");
                mRecordAction = true;
                // 28 is the upper bound, the same value refreshNumberPicker gives the counter as
                // its maximum, so the view and this check agree.
                if (stayNightsCount < 28) {
                    plusDirection = true;
                    changeStayNights();
                }
            }
        });
        return rootView;
    }

    /**
     * Binds data right after the view exists. The same loadOrderData runs again after
     * sendOrderCallback succeeds.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 4) != null) {
            ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 4).accessFunc(4, new Object[]{view, savedInstanceState}, this);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        CtripStatusBarUtil.setStatusBarForBlueTitleBar(getActivity());
        loadOrderData();
    }

    /**
     * Last group of refreshAllViews: header, then the invoice bar, then the coupon bar, which also
     * recomputes the price when coupons are enabled.
     */
    private void refreshAll() {
        if (ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 5) != null) {
            ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 5).accessFunc(5, new Object[0], this);
            return;
        }
        refreshHeader();
        refreshInvoiceBar();
        refreshCoupsView();
    }

    private void refreshHeader() {
        if (ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 6) != null) {
            ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 6).accessFunc(6, new Object[0], this);
            return;
        }
    }

    /**
     * 刷新发票、担保、不开发票栏
     */
    private void refreshInvoiceBar() {
        if (ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 7) != null) {
            ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 7).accessFunc(7, new Object[0], this);
            return;
        }
        // Three cases are checked in order: a non-empty invoice-type list whose first entry has
        // invoiceWay 3, then the showInvoiceBar flag, then roomNum equal to 1. A non-empty list
        // skips the later cases even when its first entry's invoiceWay is not 3, and when no case
        // applies the stub stays uninflated.
        ViewStub invoiceBarStub = (ViewStub) rootView.findViewById(R.id.extend_invoice_stub);
        if (cacheBean.hasInvoiceTypeList && !HotelUtils.isListEmpty(cacheBean.invoiceTypeList)) {
            final HotelInvoiceType firstInvoiceInfo = cacheBean.invoiceTypeList.get(0);
            if (firstInvoiceInfo != null && firstInvoiceInfo.invoiceWay == 3) {
                // ViewStub.inflate can run only once, because the stub removes itself from the
                // hierarchy. The inflated bar is kept in invoiceView and reused on every later
                // refresh.
                if (invoiceView == null) {
                    invoiceView = invoiceBarStub.inflate();
                }
                CtripCommonInfoBar invoiceBar = (CtripCommonInfoBar) invoiceView;
                if (cacheBean.invoiceInfo.needInvoice) {
                    String invoiceType = "";
                    // Only types 0 and 3 get a name, and any other value leaves the bare reserved
                    // text. Example: invoiceType 3 gives 已预约增值税专用发票, with the pickup note on a
                    // second line in the smaller style.
                    switch (cacheBean.invoiceInfo.invoiceType) {
                        case 0:
                            invoiceType = "纸质发票";
                            break;
                        case 3:
                            invoiceType = "增值税专用发票";
                            break;
                        default:
                            break;
                    }
                    SpannableStringBuilder span = buildPriceSpan("已预约" + invoiceType, R.style.extend_invoice_main, "\n离店当天酒店前台领取", R.style.extend_invoice_sub);
                    invoiceBar.setValueText(span);
                } else {
                    invoiceBar.setLabelText(HotelUtils.getStringFromId(R.string.fill_invoice_title));
                    invoiceBar.setHasArrow(true);
                    // The subtitle gets its own line only when present. Otherwise an empty second
                    // part is appended and its span covers nothing.
                    SpannableStringBuilder priceSpan = buildPriceSpan(firstInvoiceInfo.mainTitle, R.style.extend_invoice_main,
                            StringUtil.emptyOrNull(firstInvoiceInfo.subTitle) ? "" : "\n" + firstInvoiceInfo.subTitle,
                            R.style.extend_invoice_sub);
                    invoiceBar.setValueText(priceSpan);
                }
                invoiceBar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ASMUtils.getInterface("8bc487e8a928c40f259bf5824348c4b6", 1) != null) {
                            ASMUtils.getInterface("8bc487e8a928c40f259bf5824348c4b6", 1).accessFunc(1, new Object[]{v}, this);
                            return;
                        }
                        if (CheckDoubleClick.isFastDoubleClick()) {
                            return;
                        }
                        showInvoiceDialog();
                    }
                });
            }
        } else if (cacheBean.showInvoiceBar) {
            if (invoiceView == null) {
                invoiceView = invoiceBarStub.inflate();
            }
            CtripCommonInfoBar invoiceBar = (CtripCommonInfoBar) invoiceView;
            // The controller is switched to EXTEND before its description is read. loadOrderData
            // later resets it to INLAND or OVERSEA.
            fillHelper.setHotelType(HotelOrderItemConfigurationBuilder.HotelType.EXTEND);
            // Type 1 changes the label. sendMakeOrder forces this same type when useExpenseVoucher
            // is set.
            if (cacheBean.invoiceInfo.invoiceType == 1) {
                invoiceBar.setLabelText("报销凭证");
            } else {
                invoiceBar.setLabelText(HotelUtils.getStringFromId(R.string.fill_invoice_title));
            }
            invoiceBar.setValueText(fillHelper.getInvoiceDescription());
            invoiceBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("8726c1418b2e00e09a4e169ce48acd3f", 1) != null) {
                        ASMUtils.getInterface("8726c1418b2e00e09a4e169ce48acd3f", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    if (CheckDoubleClick.isFastDoubleClick()) {
                        return;
                    }
                    showInvoiceDialog();
                }
            });
        } else if (cacheBean.roomNum == 1) {
            if (invoiceView == null) {
                invoiceView = invoiceBarStub.inflate();
            }
            CtripCommonInfoBar invoiceBar = (CtripCommonInfoBar) invoiceView;
            invoiceBar.setLabelText(HotelUtils.getStringFromId(R.string.fill_invoice_title));
            // Single-room case. HotelPayTypeEnum.FG shows fixed text with no arrow and no click.
            // PP shows the controller's description and becomes clickable only when that text is
            // non-empty. Other pay types leave the bar as inflated.
            if (HotelPayTypeEnum.FG == cacheBean.payType) {
                invoiceBar.setValueText(HotelUtils.getStringFromId(R.string.extend_invoice_at_hotel) + "\n" +
                        HotelUtils.getStringFromId(R.string.extend_invoice_at_hotel_note));
                invoiceBar.setHasArrow(false);
            } else if (HotelPayTypeEnum.PP == cacheBean.payType) {
                if (fillHelper != null) {
                    CharSequence invoiceStyle = fillHelper.getInvoiceDescription();
                    if (invoiceStyle != null && invoiceStyle.length() > 0) {
                        invoiceBar.setValueText(invoiceStyle);
                        invoiceBar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (ASMUtils.getInterface("a04ddb82afd404084e048653c7663594", 1) != null) {
                                    ASMUtils.getInterface("a04ddb82afd404084e048653c7663594", 1).accessFunc(1, new Object[]{v}, this);
                                    return;
                                }
                                if (CheckDoubleClick.isFastDoubleClick()) {
                                    return;
                                }
                                showInvoiceDialog();
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Joins two strings, each styled by its own TextAppearanceSpan. Example: 已预约纸质发票 (7
     * characters) and the 11-character pickup note give styled ranges 0..7 and 7..18. The
     * exclusive flags keep text typed at either edge out of both spans.
     */
    private SpannableStringBuilder buildPriceSpan(String str1, int style1, String str2, int style2) {
        if (ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 8) != null) {
            return (SpannableStringBuilder) ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 8).accessFunc(8, new Object[]{str1, style1, str2, style2}, this);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(str1);
        builder.setSpan(new TextAppearanceSpan(CtripBaseApplication.getInstance(), style1), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int start = builder.length();
        builder.append(str2);
        builder.setSpan(new TextAppearanceSpan(CtripBaseApplication.getInstance(), style2), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * 刷新优惠券信息
     */
    public void refreshCoupsView() {
        if (ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 9) != null) {
            ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 9).accessFunc(9, new Object[0], this);
            return;
        }
        // Does nothing unless couponEnabled. When it is set, the price is recomputed first so the
        // submit bar matches the chosen coupon; then the coupon row is inflated once and rebound.
        if (cacheBean != null && cacheBean.couponEnabled) {
            cacheBean.refreshOrderPrice();
            refreshSubmitPrice();
            ViewStub couponStub = (ViewStub) rootView.findViewById(R.id.extend_coupon_stub);
            if (couponView == null) {
                couponView = couponStub.inflate();
            }
            bindCouponView(couponView);
        }
    }

    /**
     * Hides the row when either the label or the built title is empty. The value text is hidden
     * unless getCouponSummary returns text, which happens only when no usable coupon exists. A tap
     * opens the coupon page.
     */
    private void bindCouponView(View couponView) {
        if (ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 10) != null) {
            ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 10).accessFunc(10, new Object[]{couponView}, this);
            return;
        }
        String labelText = HotelUtils.getStringFromId(R.string.fill_coupon_title);
        CharSequence infoText = buildCouponTitle();
        CharSequence valueText = getCouponSummary();

        if (TextUtils.isEmpty(labelText) || TextUtils.isEmpty(infoText)) {
            couponView.setVisibility(View.GONE);
            return;
        }

        TextView titleTextView = (TextView) couponView.findViewById(2131624183);
        TextView labelTextView = (TextView) couponView.findViewById(2131624225);
        TextView valueTextView = (TextView) couponView.findViewById(2131625026);

        if (!TextUtils.isEmpty(labelText)) {
            titleTextView.setText(labelText);
        }
        if (!TextUtils.isEmpty(infoText)) {
            labelTextView.setText(infoText);
        }
        if (!TextUtils.isEmpty(valueText)) {
            valueTextView.setText(valueText);
        } else {
            valueTextView.setVisibility(View.GONE);
        }
        couponView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("fb8fe1908237619ae897f14cd2b2e626", 1) != null) {
                    ASMUtils.getInterface("fb8fe1908237619ae897f14cd2b2e626", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                openCouponPage(new Bundle(), getFragmentManager());
            }
        });
    }

    /**
     * Returns 无可用 for an empty usable-coupon list and an empty string otherwise, so bindCouponView
     * shows a value only in the empty case.
     */
    private CharSequence getCouponSummary() {
        if (ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 11) != null) {
            return (CharSequence) ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 11).accessFunc(11, new Object[0], this);
        }
        return cacheBean.couponsSelector.couponsList.isEmpty() ? "无可用" : "";
    }

    /**
     * The controller must be in EXTEND mode before it opens the invoice H5 page, so the type is
     * set on each open.
     */
    private void showInvoiceDialog() {
        if (ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 12) != null) {
            ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 12).accessFunc(12, new Object[0], this);
            return;
        }
        fillHelper.setHotelType(HotelOrderItemConfigurationBuilder.HotelType.EXTEND);
        fillHelper.openInvoiceH5Page();
    }

    /**
     * Recomputes the order price in the bean first, because refreshSubmitPrice only reads the
     * computed display prices.
     */
    private void refreshPriceState() {
        if (ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 13) != null) {
            ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 13).accessFunc(13, new Object[0], this);
            return;
        }
        cacheBean.refreshOrderPrice();
        refreshSubmitPrice();
    }

    /**
     * Builds styled text from the selected coupon in one of three layouts. A DelayCoupon of amount
     * type prints 返, the currency symbol, the amount and then its title. A DelayCoupon gift prints
     * only the title. Any other coupon prints a minus sign, symbol, amount and title. With
     * CouponNoUse the text is a tip that depends on whether any coupon is usable.
     */
    private CharSequence buildCouponTitle() {
        if (ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 14) != null) {
            return (CharSequence) ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 14).accessFunc(14, new Object[0], this);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        HotelCouponItemViewModel couponModel = cacheBean.couponsSelector.selectCouponItem;
        if (couponModel.itemType != HotelCouponItemViewModel.CouponTypeEnum.CouponNoUse) {
            if (couponModel.couponType == HotelDefine.CouponItemType.DelayCoupon && couponModel.couponAmountType == HotelDefine.CouponAmountType.AmountCoupon) {
                // With a one-character symbol and display amount 50, amountStr has 4 characters.
                // The spans then cover 0..1 for 返, 1..4 for the amount, and 4 to the end for the
                // tabs and title.
                String amountStr = "返" + getString(R.string.MH_payment_RMB_symbol) + couponModel.amount.getPriceValueForDisplay();
                builder.append(amountStr).append("\t\t").append(couponModel.echoTitle);
                // '返'字
                builder.setSpan(new TextAppearanceSpan(getActivity(), 2131428791), 0, "返".length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                // 金额部分
                builder.setSpan(new TextAppearanceSpan(getActivity(), 2131428793), "返".length(), amountStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                // 券名
                builder.setSpan(new TextAppearanceSpan(getActivity(), 2131428673), amountStr.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (couponModel.couponType == HotelDefine.CouponItemType.DelayCoupon && couponModel.couponAmountType == HotelDefine.CouponAmountType.GiftCoupon) {
                builder.append(couponModel.echoTitle);
                builder.setSpan(new TextAppearanceSpan(getActivity(), 2131428673), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // Same layout without the 返 prefix, so the amount span starts at 0. For a minus
                // sign, a one-character symbol and 30, it covers 0..4.
                String amountStr = "-" + getString(R.string.MH_payment_RMB_symbol) + couponModel.amount.getPriceValueForDisplay();
                builder.append(amountStr).append("\t\t").append(couponModel.echoTitle);
                // 金额部分
                builder.setSpan(new TextAppearanceSpan(getActivity(), 2131428793), 0, amountStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                // 券名
                builder.setSpan(new TextAppearanceSpan(getActivity(), 2131428673), amountStr.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else {
            String tipStr = CtripBaseApplication.getInstance().getString(R.string.extend_coupon_tip);
            String tipStrSuccess = CtripBaseApplication.getInstance().getString(R.string.extend_coupon_tip_applied);
            // Picks the plain tip when the selector or its list is missing or empty, and the
            // applied text when at least one coupon is usable.
            builder.append(cacheBean == null || cacheBean.couponsSelector == null
                    || cacheBean.couponsSelector.couponsList == null
                    || cacheBean.couponsSelector.couponsList.size() <= 0 ? tipStr : tipStrSuccess);
        }
        return builder;
    }

    /**
     * 跳转优惠券列表页
     *
     * @param bundle 传递过去的参数
     */
    private void openCouponPage(Bundle bundle, FragmentManager fragmentManager) {
        if (ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 15) != null) {
            ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 15).accessFunc(15, new Object[]{bundle, fragmentManager}, this);
            return;
        }
        // Leaves at once when there is no coupon list to show, so no page opens.
        if (cacheBean == null || cacheBean.couponsSelector == null || cacheBean.couponsSelector.couponsList == null) {
            return;
        }
        // Publishes this same bean in Session under this key for the coupon page, then sorts its
        // list before the counts are taken.
        Session.getSessionInstance().putAttribute("Key_coupons_cache_bean", cacheBean);
        cacheBean.couponsSelector.sortCouponList();
        int availableCouponCount = cacheBean == null || cacheBean.couponsSelector.couponsList == null ?
                0 : cacheBean.couponsSelector.couponsList.size();
        int notAvailableCouponCount = cacheBean == null || cacheBean.couponsSelector.notAvailableCouponsList == null ?
                0 : cacheBean.couponsSelector.notAvailableCouponsList.size();
        bundle.putInt("available_coupon_count", availableCouponCount);
        bundle.putInt("not_available_coupon_count", notAvailableCouponCount);
        Intent intent = new Intent(getActivity(), HotelCouponActivity.class);
        intent.putExtras(bundle);
        if(getActivity() != null){
            // Started from the activity with request code 107, so Android delivers the result to
            // the activity's onActivityResult and not to this fragment.
            getActivity().startActivityForResult(intent, 107);
        }
    }


    /**
     * When the base class does not discard the record and data has been bound, the phone and email
     * typed here are copied into HotelContactRecordUtil and saved under hotel, and the method
     * returns false. A discard result from the base class is passed through unchanged.
     */
    @Override
    public boolean onSaveUserRecord() {
        if (ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 16) != null) {
            return ((Boolean) ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 16).accessFunc(16, new Object[0], this)).booleanValue();
        }
        boolean isDiscard = super.onSaveUserRecord();
        if (!isDiscard) {
            if (infoLoaded) {
                saveContactInfo();
                contactRecordUtil.save("hotel");
            }
            return false;
        }
        return isDiscard;
    }

    /**
     * Inland mode saves only the mobile number. Overseas mode saves mobile and email and marks the
     * phone as foreign. Empty fields are stored as the placeholder strings rather than as blanks.
     */
    private void saveContactInfo() {
        if (ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 17) != null) {
            ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 17).accessFunc(17, new Object[0], this);
            return;
        }
        // 保存联系信息
        if (phoneInfoBar.isInland()) {
            contactRecordUtil.isForeginPhone = false;
            String mobile = phoneInfoBar.getPhoneText();
            if (StringUtil.emptyOrNull(mobile)) {
                contactRecordUtil.contactMobile = contactMobilePlaceholder;
            } else {
                contactRecordUtil.contactMobile = mobile;
            }
        } else {
            contactRecordUtil.isForeginPhone = true;
            String mobile = phoneInfoBar.getPhoneText();
            String email = emailInfoBar.getEditorText();
            if (StringUtil.emptyOrNull(mobile)) {
                contactRecordUtil.contactMobile = contactMobilePlaceholder;
            } else {
                contactRecordUtil.contactMobile = mobile;
            }

            if (StringUtil.emptyOrNull(email)) {
                contactRecordUtil.contactEMail = emailPlaceholder;
            } else {
                contactRecordUtil.contactEMail = email;
            }
        }
    }

    @Override
    public String getTagName() {
        if (ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 18) != null) {
            return (String) ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 18).accessFunc(18, new Object[0], this);
        }
        return TAG;
    }

    /**
     * Positive button of the Go_Home confirmation raised from onClick; it leaves for the home
     * page.
     */
    @Override
    public void onPositiveBtnClick(String tag) {
        if (ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 19) != null) {
            ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 19).accessFunc(19, new Object[]{tag}, this);
            return;
        }
        if ("Go_Home".equalsIgnoreCase(tag)) {
            ((CtripBaseActivity) getActivity()).goHome(0);
        }
    }

    /**
     * The negative button of a price_error dialog closes the extend activity, the same as its
     * single button.
     */
    @Override
    public void onNegtiveBtnClick(String tag) {
        if (ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 20) != null) {
            ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 20).accessFunc(20, new Object[]{tag}, this);
            return;
        }
        if ("price_error".equalsIgnoreCase(tag)) {
            ((HotelOrderExtendActivity) getActivity()).finishCurrentActivity();
        }
    }

    /**
     * Routes single-button answers by tag. price_error closes the activity. repreatpayorder_sumbit
     * opens the order page for orderResultViewModel.orderID. need_refresh_room_list returns
     * RESULT_OK with a true need_refresh_room_list extra and finishes the host. Other tags do
     * nothing.
     */
    @Override
    public void onSingleBtnClick(String tag) {
        if (ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 21) != null) {
            ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 21).accessFunc(21, new Object[]{tag}, this);
            return;
        }
        if ("price_error".equalsIgnoreCase(tag)) {
            ((HotelOrderExtendActivity) getActivity()).finishCurrentActivity();
        } else if ("repreatpayorder_sumbit".equalsIgnoreCase(tag)) {
            OrderFillUtils.startHotelOrderPage(getActivity(), false, true, cacheBean.orderResultViewModel.orderID);
        } else if (!tag.equals("Invoice_Merge_Delery_Dialog_Tag") && tag.equals("need_refresh_room_list")) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("need_refresh_room_list", true);
            getActivity().setResult(Activity.RESULT_OK, resultIntent);
            finishHostActivity();
        }
    }

    /**
     * Finishes the host only when it is a CtripBaseActivity, through its own
     * finishCurrentActivity.
     */
    private void finishHostActivity() {
        if (ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 22) != null) {
            ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 22).accessFunc(22, new Object[0], this);
            return;
        }
        if (getActivity() != null && getActivity() instanceof CtripBaseActivity) {
            ((CtripBaseActivity) getActivity()).finishCurrentActivity();
        }
    }

    /**
     * One handler for several views, matched by id. The coupon-usage text opens an H5 page. The
     * room-count button opens the phone contact picker. The id stored as backButton sends a back
     * key, and the id stored as homeView asks for confirmation once the user has touched the page.
     */
    @Override
    public void onClick(View v) {
        if (ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 23) != null) {
            ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 23).accessFunc(23, new Object[]{v}, this);
            return;
        }
        // 快速2次点击,界面处理2次点击太快,添加判断
        if (CheckDoubleClick.isFastDoubleClick()) {
            return;
        }
        if (v.getId() == R.id.extend_coupon_usage) {
            mRecordAction = true;
            String descURL = SharedUtils.getUrl(H5HotelURLType.H5HotelURLType_Coupon_Usage);
            HotelUtils.goHotelH5Page(getActivity(), descURL);
        }
        if (v.getId() == R.id.extend_room_count) {
            mRecordAction = true;
            showToastMessage("");
            pickContactFromPhone();
        }
        if (v.getId() == 2131624728) {
            showToastMessage("");
            isPageBackClick = true;
            sendBackKey();
        }
        if (v.getId() == 2131624733) {
            isPageBackClick = true;
            showToastMessage("");
            // Skips the confirmation when nothing has been touched. mRecordAction is set by phone
            // edits, row taps, night changes, contact picking, coupon usage, price detail and
            // submit.
            if (mRecordAction) {
                Resources res = getResources();
                showDialog(CtripDialogType.EXCUTE, "Go_Home", res.getString(2131230907),
                        res.getString(2131231822), res.getString(R.string.extend_go_home), "",
                        true, true);
            } else {
                ((CtripBaseActivity) getActivity()).goHome(0);
            }
        }
    }

    /**
     * Fills the phone bar from the bean, in inland mode when countryCode is empty. With a country
     * code it also shows the email row holding the bean's email. refreshContactEmail runs last and
     * decides the final email visibility.
     */
    private void bindContactInfo() {
        if (ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 24) != null) {
            ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 24).accessFunc(24, new Object[0], this);
            return;
        }
        if (cacheBean == null) {
            return;
        }
        if (StringUtil.emptyOrNull(cacheBean.countryCode)) {
            setContactPhoneInfo(cacheBean.countryCode, cacheBean.contactPhone);
            emailContainer.setVisibility(View.GONE);
        } else {
            setContactPhoneInfo(cacheBean.countryCode, cacheBean.contactPhone);
            emailContainer.setVisibility(View.VISIBLE);
            emailInfoBar.setEditorText(cacheBean.contactEmail);
        }
        refreshContactEmail();
    }

    @Override
    public void onStart() {
        if (ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 25) != null) {
            ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 25).accessFunc(25, new Object[0], this);
            return;
        }
        super.onStart();
    }

    /**
     * Returns a new list holding only loadingLayout, so that layout, with whichever listener it
     * holds at the time, is the interface given for any sotp code.
     */
    @SuppressWarnings("rawtypes")
    public ArrayList<BaseServerInterface> getServerInterfaces(String sotpCode) {
        if (ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 26) != null) {
            return (ArrayList) ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 26).accessFunc(26, new Object[]{sotpCode}, this);
        }
        ArrayList<BaseServerInterface> serverList = new ArrayList<BaseServerInterface>();
        serverList.add(loadingLayout);
        return serverList;
    }

    /**
     * Creates the fragment with the bundle as its arguments. onCreate reads its data from the
     * activity intent and Session, not from these arguments.
     */
    public static HotelOrderExtendFragment newInstance(Bundle bundle) {
        if (ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 27) != null) {
            return (HotelOrderExtendFragment) ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 27).accessFunc(27, new Object[]{bundle}, null);
        }
        HotelOrderExtendFragment fragment = new HotelOrderExtendFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Central binding step, run from onViewCreated and after a successful second check. It marks
     * data as loaded and raises a closing price_error dialog when the main total price, its
     * currency or its display value is missing. It then sends a trace and binds the contact, rows,
     * views and listeners. The final resetHotelType undoes the EXTEND type set while drawing the
     * invoice bar.
     */
    private void loadOrderData() {
        if (ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 28) != null) {
            ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 28).accessFunc(28, new Object[0], this);
            return;
        }
        infoLoaded = true;
        checkInDateStr = cacheBean.checkInDate;
        checkOutDateStr = cacheBean.checkOutDate;

        if (cacheBean == null || cacheBean.expensesViewModel.mainTotalPrice == null || StringUtil.emptyOrNull(cacheBean.expensesViewModel.mainTotalPrice.currency) ||
                StringUtil.emptyOrNull(cacheBean.expensesViewModel.mainTotalPrice.price.getPriceValueForDisplay())) {
            dialogUtils.showErrorInfo(CtripDialogType.SINGLE, "price_error", getString(2131231948), "",
                    getString(R.string.extend_price_error), CtripBaseApplication.getInstance().getString(2131232001), true, false);
        }

        if (null != cacheBean) {
            // Trace payload for o_hotel_extend_order_trace, built from bean fields. The amount
            // entry is sent as an empty string.
            Map<String, Object> params = new HashMap<>(16);
            params.put("cityid", cacheBean.discountCount);
            params.put("hotelid", cacheBean.guestCount);
            params.put("roomid", cacheBean.roomId);
            params.put("checkin", cacheBean.checkInDate);
            params.put("checkout", cacheBean.checkOutDate);
            params.put("roomnum", cacheBean.roomCount);
            params.put("paytype", cacheBean.payType);
            params.put("amount", "");

            SharedUtils.traceHotelAndRoomId("o_hotel_extend_order_trace", params);
        }

        bindContactInfo();
        // buildRoomBars adds rows only to an empty container, so a later call of loadOrderData
        // keeps the existing rows and their select state.
        buildRoomBars();
        refreshAllViews();
        bindClickListeners();
        HotelOrderItemConfigurationBuilder.HotelType hotelType;
        if (cacheBean.roomNum == 1) {
            hotelType = HotelOrderItemConfigurationBuilder.HotelType.INLAND;
        } else {
            hotelType = HotelOrderItemConfigurationBuilder.HotelType.OVERSEA;
        }
        fillHelper.resetHotelType(hotelType);
    }

    /**
     * Redraws every bean-driven part in a fixed order: header text, night counter, promo, submit
     * price, remarks, member tip, then the invoice and coupon bars, and finally the price-detail
     * click. Runs after each successful booking check.
     */
    private void refreshAllViews() {
        if (ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 29) != null) {
            ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 29).accessFunc(29, new Object[0], this);
            return;
        }
        refreshOrderInfo();
        refreshNumberPicker();
        refreshPromoText();
        refreshSubmitPrice();
        refreshRemarks();
        refreshMemberTip();
        refreshAll();
        setupCostDetail();
    }

    /**
     * Sends the order-detail booking check for the current bean, with the loading layout as its
     * only interface. The layout's listener is first switched to sendOrderCallback, so the answer
     * re-binds the page instead of coming back into loadingCallback.
     */
    private void submitLoadingRequest() {
        if (ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 30) != null) {
            ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 30).accessFunc(30, new Object[0], this);
            return;
        }
        SenderResultModel senderResultModel = RoomBookingCheckSender2.getInstance().checkRoomBookingFromOrderDetail(cacheBean);
        CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(senderResultModel);
        builder.setJumpFirst(false);
        loadingLayout.setCallBackListener(sendOrderCallback);
        builder.addServerInterface(loadingLayout);
        CtripServerManager.getTargetNow(builder.create(), this, mCtripBaseActivity);
    }

    /**
     * Enables the title bar and home button that onCreateView disabled, and wires the remaining
     * listeners. It runs at the end of loadOrderData, after every view has been bound.
     */
    private void bindClickListeners() {
        if (ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 31) != null) {
            ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 31).accessFunc(31, new Object[0], this);
            return;
        }
        homeView.setEnabled(true);
        titleBar.setEnabled(true);
        // backButton is found inside the title bar, and its clicks go to onClick, which sends a
        // back key.
        backButton.setOnClickListener(this);
        phoneInfoBar.setEditorWatchListener(phoneWatcher, false);
        roomCountView.setOnClickListener(this);
        submitOrderView.setOnSubmitClickListener(submitClickListener);
        couponUsageText.setOnClickListener(this);
        agreementCheckBox.setOnClickListener(this);
        phoneInfoBar.setPhoneTitleOnSelectCallBack(new CtripContactPhoneInforBar.PhoneTitleOnSelectCallBack() {
            @Override
            public void onTitleSelect(int countryCode, String cacheMobilePhone) {
                if (ASMUtils.getInterface("f146c16c1593b92c20af20b13379d588", 1) != null) {
                    ASMUtils.getInterface("f146c16c1593b92c20af20b13379d588", 1).accessFunc(1, new Object[]{countryCode, cacheMobilePhone}, this);
                    return;
                }
                // A country picked on the phone bar is written into the bean at once, and it may
                // change whether email is required, so the email row is re-evaluated.
                cacheBean.countryCode = String.valueOf(countryCode);
                contactRecordUtil.contactMobile = cacheMobilePhone;
                refreshContactEmail();
            }
        });
    }

    /**
     * An empty or null country code means inland, and the number goes into the inland field.
     * Otherwise the bar switches to overseas mode, taking its country code from the bean, which
     * the only caller passes in anyway.
     */
    private void setContactPhoneInfo(String countryCode, String phone) {
        if (ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 32) != null) {
            ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 32).accessFunc(32, new Object[]{countryCode, phone}, this);
            return;
        }
        if (StringUtil.emptyOrNull(countryCode)) {
            phoneInfoBar.setIsInland(true);
            phoneInfoBar.setInlandPhone(phone);
        } else {
            phoneInfoBar.setIsInland(false);
            phoneInfoBar.setCountryCode(cacheBean.countryCode);
            phoneInfoBar.setOverseaPhoneCode(phone);
        }
    }

    /**
     * 刷新金额点击事件
     */
    private void setupCostDetail() {
        if (ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 33) != null) {
            ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 33).accessFunc(33, new Object[0], this);
            return;
        }
        // Shows the cost-detail button and makes a tap on it log c_price_detail and open
        // showPriceDetailDialog.
        submitOrderView.setCostDetailBtnGone(false);
        submitOrderView.setCostDetailCallBackListener(new CtripSubmitOrderViewV2.CostDetailCallBack() {
            @Override
            public void onDetailClick() {
                if (ASMUtils.getInterface("0edc3f137e7edac9ce850cb674e9aebe", 1) != null) {
                    ASMUtils.getInterface("0edc3f137e7edac9ce850cb674e9aebe", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                HotelActionLogUtil.logCode("c_price_detail");
                mRecordAction = true;
                showPriceDetailDialog();
            }
        });
    }

    /**
     * Without a display main price it shows the alipy_error dialog instead. Otherwise it builds
     * the room price model from the bean, adds an insurance line when hasInsurances is set, marks
     * the model as an extend order and shows it as a CUSTOMER dialog.
     */
    private void showPriceDetailDialog() {
        if (ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 34) != null) {
            ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 34).accessFunc(34, new Object[0], this);
            return;
        }
        HotelPriceDetailDialog priceDetailDialog = new HotelPriceDetailDialog(getActivity());
        if (cacheBean.expensesViewModel.displayMainOrderPrice == null) {
            dialogUtils.showErrorInfo(CtripDialogType.SINGLE, "alipy_error", getString(2131232136), "", getString(R.string.extend_pay_error),
                    CtripBaseApplication.getInstance().getString(2131232001), true, true);
        } else {
            HotelPriceDetailDialog.RoomPriceModel hotelTypePriceModel = OrderFillUtils.buildPriceDetailParams(cacheBean, cacheBean.expensesViewModel, cacheBean.showSubPrice,
                    cacheBean.invoiceInfo.needInvoice, cacheBean.roomCount, backMoneyText, cacheBean.useExpenseVoucher);
            if (cacheBean.expensesViewModel.hasInsurances) {
                hotelTypePriceModel.hasInsurance = true;
                hotelTypePriceModel.insurancePrice = cacheBean.expensesViewModel.insuranceAmount;
                hotelTypePriceModel.insuranceNote = cacheBean.insuranceViewModel.insurancesName;
            }
            hotelTypePriceModel.priceDetailInfo = cacheBean.getPriceDetailInfo();
            hotelTypePriceModel.priceDetailExtra = cacheBean.priceDetailExtra;
            hotelTypePriceModel.isExtendOrder = true;
            priceDetailDialog.setRoomDailyPriceModel(hotelTypePriceModel);
            priceDetailDialog.bringToFront();
            priceDetailDialog.setOnDetailItemClickListener(new HotelPriceDetailDialog.PriceDetailClickListener() {
                @Override
                public void onPriceDetailClick() {
                    if (ASMUtils.getInterface("7c5c98a589a6128c922a7d656747357f", 1) != null) {
                        ASMUtils.getInterface("7c5c98a589a6128c922a7d656747357f", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    // A tap inside the detail removes the dialog fragment registered under the
                    // same price_detial tag used when showing it.
                    CtripFragmentExchangeController.removeFragment(getFragmentManager(), "price_detial");
                }
            });
            priceDetailDialog.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            // The view must be stored before the dialog opens, because getCustomerView hands out
            // customDialogView for the CUSTOMER dialog.
            setmCustomDialogView(priceDetailDialog);
            dialogUtils.showErrorInfo(CtripDialogType.CUSTOMER, "price_detial", "", "", "", "", true, true);
        }
    }

    public void setmCustomDialogView(View customDialogView) {
        if (ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 35) != null) {
            ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 35).accessFunc(35, new Object[]{customDialogView}, this);
            return;
        }
        this.customDialogView = customDialogView;
    }

    /**
     * Creates one editable row per audit room, but only when the container is empty and the list
     * is non-empty. Each row's tag is its index in auditRoomList, which saveSelectedRoomState and
     * collectRoomNumbers use to find its model. Example: 3 rooms and adultCount 1 make
     * hasMultipleRooms true, and rows 1 and 2 start locked, leaving row 0 as the only selectable
     * one.
     */
    private void buildRoomBars() {
        if (ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 36) != null) {
            ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 36).accessFunc(36, new Object[0], this);
            return;
        }
        if (roomInfoContainer == null) {
            return;
        }
        if (roomInfoContainer.getChildCount() < 1) {
            if (cacheBean.auditRoomList == null || cacheBean.auditRoomList.size() <= 0) {
                return;
            }
            int roomCount = cacheBean.auditRoomList.size();
            hasMultipleRooms = roomCount > cacheBean.adultCount;
            DisplayMetrics dm = getResources().getDisplayMetrics();
            for (int i = 0; i < roomCount; i++) {
                CtripEditableInfoBar roomBar = new CtripEditableInfoBar(getActivity());
                roomBar.getmEditText().setHint(getResources().getString(R.string.extend_room_guest_hint));
                // Room number input is capped at 500 characters.
                roomBar.getmEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
                if (cacheBean.auditRoomList.get(i) != null && !StringUtil.emptyOrNull(cacheBean.auditRoomList.get(i).roomNumber)) {
                    String roomNumber = cacheBean.auditRoomList.get(i).roomNumber;
                    roomBar.getmEditText().setText(roomNumber);
                }
                roomBar.getmEditText().setInputType(InputType.TYPE_CLASS_TEXT);

                // Titles number rows from 1, so index 0 shows the room title followed by 1.
                roomBar.setTitleText(getResources().getString(R.string.extend_room_title) + (i + 1));
                // A single room cannot be toggled at all; with two or more rooms every row starts
                // selectable unless the lock below applies.
                roomBar.setCanSelect(roomCount != 1);
                if (cacheBean.auditRoomList.get(i) != null) {
                    // The title icon and state reflect the model's stored isSelected when the row
                    // is built.
                    roomBar.setTitleViewDrawable(cacheBean.auditRoomList.get(i).isSelected ? getResources().getDrawable(2130838362) : getResources().getDrawable(2130838365), cacheBean.auditRoomList.get(i).isSelected);
                }
                // Rows are 44dp tall with 10dp side padding, converted to pixels for the current
                // display.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DeviceInfoUtil.getPixelFromDip(dm, 44f));
                int padding = DeviceInfoUtil.getPixelFromDip(dm, 10f);
                roomBar.setPadding(padding, 0, padding, 0);
                roomBar.setTag(i);
                if (hasMultipleRooms && cacheBean.adultCount == 1 && i != 0) {
                    roomBar.setTitleAndValueStyle(2131428773, 2131428614);
                    roomBar.setCanSelect(false);
                }
                // Every row shares roomSelectListener, and the tapped bar is passed in, so the
                // listener knows which row changed.
                roomBar.setSelectTitleViewListener(roomSelectListener);
                roomInfoContainer.addView(roomBar, params);
                // A divider follows every row but the last, so 3 rooms give 5 children: row,
                // divider, row, divider, row. Loops over the container skip the dividers with a
                // type check.
                if (roomCount > 1 && i < roomCount - 1) {
                    addDividerView(true);
                }
            }
        }
    }

    /**
     * Writes the tentative selection into the bean first, because the check request is built from
     * the bean. Success applies the change to the row and redraws the price. Both failure and
     * cancel revert the model change through toggleRoomSelected. The request cannot be cancelled
     * by the user and shows a covering progress view.
     */
    private void sendRoomSelectRequest() {
        if (ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 37) != null) {
            ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 37).accessFunc(37, new Object[0], this);
            return;
        }
        saveSelectedRoomState();
        SenderResultModel senderResultModel = RoomBookingCheckSender2.getInstance().checkRoomBooking(cacheBean);
        final CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(senderResultModel);
        builder.setbIsCancleable(false);
        builder.setbIsShowErrorInfo(true);
        builder.setJumpFirst(false);
        builder.setbShowProcess(true);
        builder.setProcessText(getString(2131231001));
        builder.setbShowCover(true);
        CtripBussinessExchangeModel model = builder.create();
        model.addServerInterface(new BaseServerInterface() {
            @Override
            public void bussinessSuccess(String serviceCode, ResponseModel responseModel, boolean loading) {
                if (ASMUtils.getInterface("8cddef2f76908ff35f9ca2acaaf79f80", 1) != null) {
                    ASMUtils.getInterface("8cddef2f76908ff35f9ca2acaaf79f80", 1).accessFunc(1, new Object[]{serviceCode, responseModel, loading}, this);
                    return;
                }
                if (getActivity() == null) {
                    return;
                }
                toggleRoomSelect();
                refreshSubmitPrice();
            }

            @Override
            public void bussinessStar(SenderResultModel sendModel) {
                if (ASMUtils.getInterface("8cddef2f76908ff35f9ca2acaaf79f80", 2) != null) {
                    ASMUtils.getInterface("8cddef2f76908ff35f9ca2acaaf79f80", 2).accessFunc(2, new Object[]{sendModel}, this);
                }
            }

            @Override
            public void bussinessFail(String serviceCode, ResponseModel responseModel, boolean loading) {
                if (ASMUtils.getInterface("8cddef2f76908ff35f9ca2acaaf79f80", 3) != null) {
                    ASMUtils.getInterface("8cddef2f76908ff35f9ca2acaaf79f80", 3).accessFunc(3, new Object[]{serviceCode, responseModel, loading}, this);
                    return;
                }
                handleBusinessError(responseModel);
            }

            @Override
            public void bussinessCancel(String serviceCode, ResponseModel responseModel) {
                if (ASMUtils.getInterface("8cddef2f76908ff35f9ca2acaaf79f80", 4) != null) {
                    ASMUtils.getInterface("8cddef2f76908ff35f9ca2acaaf79f80", 4).accessFunc(4, new Object[]{serviceCode, responseModel}, this);
                    return;
                }
                toggleRoomSelected();
            }
        });
        CtripServerManager.getTargetNow(model, this, (CtripBaseActivity) getActivity());
    }

    /**
     * Flips the row's select state and enables its room-number field only when selected. Selecting
     * applies the selected style and icon, shows the edit icon and may lock the other rows through
     * disableUnselectedBars. Clearing applies the normal style and reopens locked rows through
     * enableRoomBars. Price validity is checked and the page redrawn afterwards.
     */
    private void toggleRoomSelect() {
        if (ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 38) != null) {
            ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 38).accessFunc(38, new Object[0], this);
            return;
        }
        // The flip is relative, so it relies on the row still being in the state it had when
        // tapped; this success path is the only place the state changes.
        selectedRoomBar.setCurrentSelectStatus(!selectedRoomBar.getCurrentSelectStatus());
        selectedRoomBar.getmEditText().setEnabled(selectedRoomBar.getCurrentSelectStatus());
        if (selectingRooms) {
            selectedRoomBar.setTitleAndValueStyle(2131428691, 2131428542);
            selectedRoomBar.getTitleTextView().setCompoundDrawable(getResources().getDrawable(2130838362));
            selectedRoomBar.hidenRightEditIcon(View.VISIBLE);
            disableUnselectedBars();
        } else if (!selectingRooms) {
            selectedRoomBar.hidenRightEditIcon(View.INVISIBLE);
            selectedRoomBar.setTitleAndValueStyle(2131428707, 2131428551);
            selectedRoomBar.getTitleTextView().setCompoundDrawable(getResources().getDrawable(2130838365));
            enableRoomBars();
        }
        checkPriceValid();
        refreshAllViews();
    }

    /**
     * Shows the failure on the loading layout and as a dialog, then reverts the isSelected change
     * made before the request, so the bean matches the unchanged row again.
     */
    private void handleBusinessError(ResponseModel responseModel) {
        if (ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 39) != null) {
            ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 39).accessFunc(39, new Object[]{responseModel}, this);
            return;
        }
        // 设置错误提示
        HotelUtils.setLoadingLayoutError(responseModel, getResources().getString(R.string.fill_room_check_failed), null);
        showErrorDialog(responseModel);
        toggleRoomSelected();
    }

    /**
     * Same missing-price test as loadOrderData, but the dialog is tagged error_tip, which matches
     * no branch of onSingleBtnClick, so dismissing it keeps the page open.
     */
    private void checkPriceValid() {
        if (ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 40) != null) {
            ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 40).accessFunc(40, new Object[0], this);
            return;
        }
        if (cacheBean == null || cacheBean.expensesViewModel.mainTotalPrice == null || StringUtil.emptyOrNull(cacheBean.expensesViewModel.mainTotalPrice.currency) ||
                StringUtil.emptyOrNull(cacheBean.expensesViewModel.mainTotalPrice.price.getPriceValueForDisplay())) {
            showDialog(CtripDialogType.SINGLE, "error_tip", getString(2131231948), "",
                    getString(R.string.extend_price_error), CtripBaseApplication.getInstance().getString(2131232001), true, true);
        }
    }

    /**
     * Negates isSelected of the model at selectedRoomIndex. saveSelectedRoomState set it to
     * selectingRooms just before the request, so one negation undoes that change.
     */
    private void toggleRoomSelected() {
        if (ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 41) != null) {
            ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 41).accessFunc(41, new Object[0], this);
            return;
        }
        if (cacheBean.auditRoomList != null && cacheBean.auditRoomList.size() > 0) {
            AuditRoomViewModel roomViewModel = cacheBean.auditRoomList.get(selectedRoomIndex);
            if (roomViewModel != null) {
                roomViewModel.isSelected = !roomViewModel.isSelected;
            }
        }
    }

    /**
     * Puts back the last confirmed check-out date. changeStayNights moves the bean's date before
     * sending, so this is the rollback on failure or cancel.
     */
    private void restoreCheckOutDate() {
        if (ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 42) != null) {
            ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 42).accessFunc(42, new Object[0], this);
            return;
        }
        cacheBean.checkOutDate = this.checkOutDateStr;
    }


    /**
     * Finds the row whose tag matches selectedRoomBar, stores selectingRooms into the matching
     * audit room model and remembers its index for a rollback. Tags are distinct indices, so at
     * most one row matches.
     */
    private void saveSelectedRoomState() {
        if (ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 43) != null) {
            ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 43).accessFunc(43, new Object[0], this);
            return;
        }
        for (int i = 0; i < roomInfoContainer.getChildCount(); i++) {
            View child = roomInfoContainer.getChildAt(i);
            if (child == null || !(child instanceof CtripEditableInfoBar)) {
                continue;
            }
            CtripEditableInfoBar roomInfo = (CtripEditableInfoBar) child;
            // Tags were set to row indices in buildRoomBars, so unboxing them yields the
            // auditRoomList index.
            int tagIndexSelected = (Integer) selectedRoomBar.getTag();
            int tagIndexInfo = (Integer) roomInfo.getTag();
            if (selectedRoomBar != null && tagIndexSelected == tagIndexInfo) {
                AuditRoomViewModel roomViewModel = cacheBean.auditRoomList.get(tagIndexSelected);
                if (roomViewModel != null) {
                    selectedRoomIndex = tagIndexSelected;
                    roomViewModel.isSelected = selectingRooms;
                }
            }
        }
    }

    private void addDividerView(boolean show) {
        if (ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 44) != null) {
            ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 44).accessFunc(44, new Object[]{show}, this);
            return;
        }
        if (!show) {
            return;
        }
        View divider = new View(getActivity());
        divider.setBackgroundColor(getResources().getColor(2131558894));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 2);
        roomInfoContainer.addView(divider, layoutParams);
    }

    /**
     * Sets the submit label by pay type. PP gets the pay text. FG gets the guarantee text when the
     * first guarantee entry requires one and the plain text otherwise. Other pay types keep the
     * old label. The price line is then built from the bean's display prices.
     */
    private void refreshSubmitPrice() {
        if (ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 45) != null) {
            ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 45).accessFunc(45, new Object[0], this);
            return;
        }
        boolean hasGuarantee = false;
        if (HotelPayTypeEnum.PP == cacheBean.payType) {
            submitOrderView.setSubmitText(R.string.fill_submit_pay);
        } else if (HotelPayTypeEnum.FG == cacheBean.payType) {
            if (cacheBean.guaranteeViewModelList.size() < 1)
                hasGuarantee = false;
            else {
                hasGuarantee = cacheBean.guaranteeViewModelList.get(0).hasGuarantee;
            }
            if (hasGuarantee) {
                submitOrderView.setSubmitText(R.string.fill_submit_guarantee);
            } else {
                submitOrderView.setSubmitText(R.string.fill_submit);
            }
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();
        String tip = "";
        String symbol = HotelUtil.getFormatCurrency(cacheBean.expensesViewModel.displayMainOrderPrice.currency);
        String price = cacheBean.expensesViewModel.displayMainOrderPrice.price.getPriceValueForDisplay();


        if (cacheBean.showSubPrice) {
            // The approximate second currency is shown only with showSubPrice, and the tip starts
            // a new line under the main price.
            tip = "\n(约" + HotelUtil.getFormatCurrency(cacheBean.expensesViewModel.displaySubOrderPrice.currency);
        }

        String subPrice = cacheBean.expensesViewModel.displaySubOrderPrice.price.getPriceValueForDisplay();
        // HotelUtils merges the sub amount with backMoneyText, also using showSubPrice, and the
        // result is appended only when non-empty.
        subPrice = HotelUtils.getSubAmountAndBackMoney(subPrice, cacheBean.showSubPrice, backMoneyText);
        // 价格
        String priceStr = symbol + price;
        builder.append(priceStr);
        // With a one-character symbol and price 300, priceStr has 4 characters. The symbol style
        // covers 0..1 and the amount style 1..4, and any sub-price text appended next gets its own
        // style from 4 to the end.
        builder.setSpan(new TextAppearanceSpan(getActivity(), 2131428787), 0, symbol.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new TextAppearanceSpan(getActivity(), 2131429069), symbol.length(), priceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (!StringUtil.emptyOrNull(subPrice)) {
            builder.append(tip + subPrice);
            builder.setSpan(new TextAppearanceSpan(getActivity(), 2131428503), priceStr.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        submitOrderView.setSubmitTitle(getString(R.string.fill_price_note));
        submitOrderView.setPriceForSpannable(builder);
    }

    /**
     * Runs only with hasMultipleRooms. Any row that is neither selectable nor selected gets the
     * normal style back and becomes selectable again.
     */
    private void enableRoomBars() {
        if (ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 46) != null) {
            ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 46).accessFunc(46, new Object[0], this);
            return;
        }
        if (hasMultipleRooms) {
            for (int i = 0; i < roomInfoContainer.getChildCount(); i++) {
                View child = roomInfoContainer.getChildAt(i);
                if (child == null || !(child instanceof CtripEditableInfoBar))
                    continue;
                CtripEditableInfoBar roomInfo = (CtripEditableInfoBar) child;
                if (!roomInfo.getCanSelect() && !roomInfo.getCurrentSelectStatus()) {
                    roomInfo.setTitleAndValueStyle(2131428707, 2131428551);
                    roomInfo.setCanSelect(true);
                }
            }
        }
    }

    /**
     * Locks the remaining unselected rows once the selected count equals adultCount
     * exactly.
     */
    private void disableUnselectedBars() {
        if (ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 47) != null) {
            ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 47).accessFunc(47, new Object[0], this);
            return;
        }
        if (hasMultipleRooms) {
            int selectedCount = countSelectedRooms();
            if (cacheBean.adultCount == selectedCount) {
                for (int i = 0; i < roomInfoContainer.getChildCount(); i++) {
                    View child = roomInfoContainer.getChildAt(i);
                    if (child == null || !(child instanceof CtripEditableInfoBar))
                        continue;
                    CtripEditableInfoBar roomInfo = (CtripEditableInfoBar) child;
                    if (!roomInfo.getCurrentSelectStatus()) {
                        roomInfo.setTitleAndValueStyle(2131428773, 2131428614);
                        roomInfo.setCanSelect(false);
                    }
                }
            }
        }
    }

    private void showToastMessage(String text) {
        if (ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 48) != null) {
            ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 48).accessFunc(48, new Object[]{text}, this);
        }
    }

    /**
     * Counts rows whose select flag is set and skips dividers. The flag changes only after a
     * successful check, so during a tap it reports the count before that tap.
     */
    private int countSelectedRooms() {
        if (ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 49) != null) {
            return (Integer) ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 49).accessFunc(49, new Object[0], this);
        }
        int count = 0;
        for (int i = 0; i < roomInfoContainer.getChildCount(); i++) {
            View child = roomInfoContainer.getChildAt(i);
            if (child == null || !(child instanceof CtripEditableInfoBar))
                continue;
            CtripEditableInfoBar roomInfo = (CtripEditableInfoBar) child;
            if (roomInfo.getCurrentSelectStatus())
                count++;
        }
        return count;
    }

    /**
     * 会员登录且有提示文案时显示提示
     */
    private void refreshMemberTip() {
        if (ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 50) != null) {
            ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 50).accessFunc(50, new Object[0], this);
            return;
        }
        String tipText = cacheBean.memberTip;
        if (CtripLoginManager.isMemberLogin() && !StringUtil.emptyOrNull(tipText)) {
            memberTipText.setText(tipText);
            memberTipText.setVisibility(View.VISIBLE);
        } else {
            memberTipText.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新酒店信息
     */
    private void refreshOrderInfo() {
        if (ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 51) != null) {
            ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 51).accessFunc(51, new Object[0], this);
            return;
        }
        if (cacheBean == null) {
            return;
        }
        // Keeps the confirmed date fields in step with the bean whenever the header is redrawn.
        checkInDateStr = cacheBean.checkInDate;
        checkOutDateStr = cacheBean.checkOutDate;

        if (hotelNameText != null) {
            hotelNameText.setText(cacheBean.hotelName);
        }
        if (roomTypeText != null) {
            roomTypeText.setText(cacheBean.roomName);
        }
        if (!StringUtil.emptyOrNull(checkInDateStr) && !StringUtil.emptyOrNull(checkOutDateStr)) {
            // Both dates are reformatted with DateUtil format 11. The date line is left unchanged
            // when either date is empty.
            String ciStrNoWeek = DateUtil.CalendarStrBySimpleDateFormat(checkInDateStr, 11);
            String coStrNoWeek = DateUtil.CalendarStrBySimpleDateFormat(checkOutDateStr, 11);

            if (dateRangeText != null) {
                dateRangeText.setText(getString(R.string.fill_check_in_label) + "  " + ciStrNoWeek + "\n" + getString(R.string.fill_check_out_label) + "  " + coStrNoWeek);
            }
        }
        // Guest names come from guestNames when it is set, and otherwise are joined from
        // passengerList.
        if (passengerText != null && TextUtils.isEmpty(cacheBean.guestNames)) {
            String passengerNames = buildPassengerNames(cacheBean);
            passengerText.setText(getString(R.string.extend_guests_label) + "  " + passengerNames + "  ");
        } else {
            passengerText.setText(getString(R.string.extend_guests_label) + "  " + cacheBean.guestNames + "  ");
        }
        if (bookerText != null) {
            if (!StringUtil.emptyOrNull(cacheBean.bookerName)) {
                bookerText.setText(getString(R.string.extend_booker_label) + "  " + cacheBean.bookerName);
            } else {
                bookerText.setText(getString(R.string.extend_booker_label) + "  " + getString(R.string.extend_booker_none));
            }
        }
    }

    /**
     * Joins the nameCN of each non-null passenger with commas. Example: passengers A and B build
     * A,B, with a trailing comma that is then removed, giving A,B. A null or empty list gives an
     * empty string.
     */
    private String buildPassengerNames(DelayOrderCacheBean delayCacheBean) {
        if (ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 52) != null) {
            return (String) ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 52).accessFunc(52, new Object[]{delayCacheBean}, this);
        }
        StringBuilder nameBuilder = new StringBuilder();
        ArrayList<CtripPassengerModel> passengerList = delayCacheBean.passengerList;
        if (passengerList == null || passengerList.size() < 1)
            return "";
        for (CtripPassengerModel passengerModel : passengerList) {
            if (passengerModel != null)
                nameBuilder.append(passengerModel.nameCN).append(",");
        }
        if (nameBuilder.length() > 0) {
            nameBuilder.deleteCharAt(nameBuilder.length() - 1);
            return nameBuilder.toString();
        }
        return "";
    }

    /**
     * 刷新订单提示
     */
    private void refreshRemarks() {
        if (ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 53) != null) {
            ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 53).accessFunc(53, new Object[0], this);
            return;
        }
        // Joins the non-empty order tips with newlines and appends extraOrderTip. The result is
        // shown only when it is longer than one character. Separately, it shows the guarantee
        // remark with a trailing newline, or hides the remark view when there is none.
        StringBuilder tipBuilder = new StringBuilder();

        ArrayList<String> tipArray = cacheBean.orderTipList;
        TextView subTipView = (TextView) rootView.findViewById(R.id.extend_sub_tip);

        if (tipArray != null && !tipArray.isEmpty() && tipArray.size() > 0) {
            for (int i = 0; i < tipArray.size(); i++) {
                String tipStr = tipArray.get(i);
                if (!StringUtil.emptyOrNull(tipStr)) {
                    tipBuilder.append(tipStr);
                    if (i != tipArray.size() - 1) {
                        tipBuilder.append("\n");
                    }
                }
            }
        }

        if (!StringUtil.emptyOrNull(cacheBean.extraOrderTip)) {
            // extraOrderTip gets its own line only when the tips before it are longer than one
            // character; otherwise it is appended directly.
            if (tipBuilder.length() > 1) {
                tipBuilder.append("\n").append(cacheBean.extraOrderTip);
            } else {
                tipBuilder.append(cacheBean.extraOrderTip);
            }
        }

        // 显示主订单提示
        if (tipBuilder.length() > 1) {
            subTipView.setVisibility(View.VISIBLE);
            subTipView.setText(tipBuilder);
        } else {
            subTipView.setVisibility(View.GONE);
        }

        // 担保信息
        StringBuilder remarkBuilder = new StringBuilder();
        if (!StringUtil.emptyOrNull(cacheBean.getGuaranteeRemark())) {
            remarkBuilder.append(cacheBean.getGuaranteeRemark());
        }

        // A non-empty guarantee remark gets a trailing newline before it is displayed.
        if (remarkBuilder.toString() != null && !StringUtil.emptyOrNull(remarkBuilder.toString())) {
            remarkBuilder.append("\n");
        }

        if (remarkBuilder.length() > 0) {
            remarkText.setVisibility(View.VISIBLE);
            remarkText.setText(remarkBuilder);
        } else if (remarkBuilder.length() < 1) {
            remarkText.setVisibility(View.GONE);
        }
    }

    private void refreshNumberPicker() {
        if (ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 54) != null) {
            ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 54).accessFunc(54, new Object[0], this);
            return;
        }
        // Pushes the current night count and the 1..28 bounds into the counter view on each
        // refresh, matching the checks in onPlusClick and onSubClick.
        stayNights.setNum(stayNightsCount);
        stayNights.setMaxNum(28);
        stayNights.setMinNum(1);
    }

    private void refreshPromoText() {
        if (ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 55) != null) {
            ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 55).accessFunc(55, new Object[0], this);
            return;
        }
        // Shown only when the bean's showPromo flag is set and a description exists; otherwise the
        // whole container is hidden.
        if (cacheBean.showPromo && !StringUtil.emptyOrNull(cacheBean.promoDescription)) {
            promoText.setText(cacheBean.promoDescription);
            promoContainer.setVisibility(View.VISIBLE);
        } else {
            promoContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Moves the bean's check-out date one day in plusDirection and sends a booking check built
     * from that date. Only success commits the change: stayNightsCount moves by one and the
     * confirmed dates are updated before the views redraw. Failure or cancel restores the old
     * date. Example: check-out on the 10th with plus sends the 11th, and a failed check puts the
     * 10th back.
     */
    private void changeStayNights() {
        if (ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 56) != null) {
            ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 56).accessFunc(56, new Object[0], this);
            return;
        }
        Calendar calendar = DateUtil.getCalendarByDateStr(cacheBean.checkOutDate);
        if (plusDirection) {
            calendar.add(Calendar.DATE, 1);
        } else {
            calendar.add(Calendar.DATE, -1);
        }
        cacheBean.checkOutDate = DateUtil.getCalendarStrBySimpleDateFormat(calendar, 6);
        SenderResultModel senderResultModel = RoomBookingCheckSender2.getInstance().checkRoomBooking(cacheBean);
        final CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(senderResultModel);
        builder.setbIsCancleable(false);
        builder.setbIsShowErrorInfo(true);
        builder.setJumpFirst(false);
        builder.setbShowProcess(true);
        builder.setProcessText(getString(2131231001));
        builder.setbShowCover(true);
        CtripBussinessExchangeModel model = builder.create();

        model.addServerInterface(new BaseServerInterface() {
            @Override
            public void bussinessSuccess(String serviceCode, ResponseModel responseModel, boolean loading) {
                if (ASMUtils.getInterface("23972bdcee177c52d46f97ae323e07f4", 1) != null) {
                    ASMUtils.getInterface("23972bdcee177c52d46f97ae323e07f4", 1).accessFunc(1, new Object[]{serviceCode, responseModel, loading}, this);
                    return;
                }
                // The count and confirmed dates are updated before the detached check, so they
                // stay in step with the bean even when no view is left to redraw.
                if (plusDirection) {
                    stayNightsCount++;
                } else {
                    stayNightsCount--;
                }
                checkInDateStr = cacheBean.checkInDate;
                checkOutDateStr = cacheBean.checkOutDate;
                if (getActivity() == null) {
                    return;
                }
                checkPriceValid();
                refreshAllViews();
            }

            @Override
            public void bussinessStar(SenderResultModel sendModel) {
                if (ASMUtils.getInterface("23972bdcee177c52d46f97ae323e07f4", 2) != null) {
                    ASMUtils.getInterface("23972bdcee177c52d46f97ae323e07f4", 2).accessFunc(2, new Object[]{sendModel}, this);
                }
            }

            @Override
            public void bussinessFail(String serviceCode, ResponseModel responseModel, boolean loading) {
                if (ASMUtils.getInterface("23972bdcee177c52d46f97ae323e07f4", 3) != null) {
                    ASMUtils.getInterface("23972bdcee177c52d46f97ae323e07f4", 3).accessFunc(3, new Object[]{serviceCode, responseModel, loading}, this);
                    return;
                }
                // 设置错误提示
                HotelUtils.setLoadingLayoutError(responseModel, getResources().getString(R.string.fill_room_check_failed), null);
                showErrorDialog(responseModel);
                restoreCheckOutDate();
            }

            @Override
            public void bussinessCancel(String serviceCode, ResponseModel responseModel) {
                if (ASMUtils.getInterface("23972bdcee177c52d46f97ae323e07f4", 4) != null) {
                    ASMUtils.getInterface("23972bdcee177c52d46f97ae323e07f4", 4).accessFunc(4, new Object[]{serviceCode, responseModel}, this);
                    return;
                }
                restoreCheckOutDate();
            }
        });

        CtripServerManager.getTargetNow(model, this, (CtripBaseActivity) getActivity());
    }

    /**
     * Opens the phone's contact picker through CtripActivityResultManager. The returned number
     * passes through HotelUtils.replace86And0 and goes into whichever phone field the bar
     * currently shows, then is stored as the bean's contactPhone.
     */
    private void pickContactFromPhone() {
        if (ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 57) != null) {
            ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 57).accessFunc(57, new Object[0], this);
            return;
        }
        CtripActivityResultManager.getInstance().getContactPhone(getActivity(),
                new CtripActivityResultManager.CtripGetContactPhoneListener() {
                    @Override
                    public void readContactPhone(String contactPhone, String phone, String uri) {
                        if (ASMUtils.getInterface("90a330f42e95307575260fe261ff0d69", 1) != null) {
                            ASMUtils.getInterface("90a330f42e95307575260fe261ff0d69", 1).accessFunc(1, new Object[]{contactPhone, phone, uri}, this);
                            return;
                        }
                        String mobile = HotelUtils.replace86And0(phone);

                        if (phoneInfoBar.isInland()) {
                            phoneInfoBar.setInlandPhone(mobile);
                        } else {
                            phoneInfoBar.setOverseaPhoneCode(mobile);
                        }
                        refreshContactEmail();
                        cacheBean.contactPhone = mobile;
                    }
                });
    }

    /**
     * Resets the error colors left by an earlier validation; the email bar is touched only while
     * it is visible.
     */
    private void clearInfoBarBackgrounds() {
        if (ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 58) != null) {
            ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 58).accessFunc(58, new Object[0], this);
            return;
        }
        phoneInfoBar.setBackgroundColor(Color.TRANSPARENT);
        if (emailInfoBar.getVisibility() == View.VISIBLE) {
            emailInfoBar.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * 从页面收集房间数据，包括房间号和房间选择状态
     */
    private void collectRoomNumbers() {
        if (ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 59) != null) {
            ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 59).accessFunc(59, new Object[0], this);
            return;
        }
        // Recomputed from scratch on every call, so a row cleared since the last submit is seen.
        anyRoomSelected = false;
        if (roomInfoContainer != null) {
            int roomCount = roomInfoContainer.getChildCount();
            for (int i = 0; i < roomCount; i++) {
                View child = roomInfoContainer.getChildAt(i);
                if (child != null && child instanceof CtripEditableInfoBar) {
                    CtripEditableInfoBar roomInfo = (CtripEditableInfoBar) child;
                    anyRoomSelected |= roomInfo.getCurrentSelectStatus();
                    Integer tag = (Integer) roomInfo.getTag();
                    // The row tag indexes auditRoomList, and the typed text overwrites the model's
                    // roomNumber, an empty field included.
                    AuditRoomViewModel roomVM = cacheBean.auditRoomList.get(tag);
                    if (roomVM != null) {
                        roomVM.roomNumber = roomInfo.getEditorText();
                    }
                }
            }
        }
    }

    /**
     * Stops at the first failed validation, contact first and then invoice through
     * HotelOrderFillHelper. It then copies the contact data into the bean and maps the pay type to
     * a code for sendMakeOrder: PP gives 1, FG with a guarantee on the first guarantee entry gives
     * 2, FG without gives 3, and any other pay type gives 0.
     */
    private void submitOrder() {
        if (ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 60) != null) {
            ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 60).accessFunc(60, new Object[0], this);
            return;
        }
        // 校验联系方式
        if (!validateInput()) {
            return;
        }
        // 校验发票信息
        if (!HotelOrderFillHelper.validateInvoice(cacheBean)) {
            return;
        }
        // 保存联系信息
        if (phoneInfoBar.isInland()) {
            // Inland mode clears the country code and marks the phone type inland. Overseas mode
            // keeps the country code picked on the bar.
            cacheBean.countryCode = "";
            cacheBean.contactPhone = phoneInfoBar.getPhoneText();
            cacheBean.phoneNumType = BaseHotelOrderCacheBean.PhoneNumType.phoneNumTypeInland;
        } else {
            cacheBean.contactPhone = phoneInfoBar.getPhoneText();
            cacheBean.phoneNumType = BaseHotelOrderCacheBean.PhoneNumType.phoneNumTypeOutInland;
        }
        // Email is copied only in overseas mode, where isEmailRequired returns true.
        if (isEmailRequired()) {
            cacheBean.contactEmail = emailInfoBar.getEditorText();
        }
        int payType = 0;
        if (cacheBean.payType == HotelPayTypeEnum.PP) {
            payType = 1;
        } else if (cacheBean.payType == HotelPayTypeEnum.FG) {
            if (cacheBean.guaranteeViewModelList.size() >= 1 && cacheBean.guaranteeViewModelList.get(0).hasGuarantee)
                payType = 2;
            else {
                payType = 3;
            }
        }
        // 提交订单
        sendMakeOrder(payType);
    }

    /**
     * Builds the order request from the bean and hands it, with payType, to HotelOrderManager. In
     * senderSuccess a status of 1 or 2 leads to payOrder, 3 goes straight to sendPayOrder with the
     * cancel-button flag set, and other statuses do nothing. Failures show either the refresh-room
     * dialog or a toast, and both callbacks return true.
     */
    private void sendMakeOrder(int payType) {
        if (ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 61) != null) {
            ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 61).accessFunc(61, new Object[]{payType}, this);
            return;
        }
        // With an expense voucher the invoice type is forced to 1 before the request is built,
        // since the sender reads the bean.
        if (cacheBean.useExpenseVoucher) {
            cacheBean.invoiceInfo.invoiceType = 1;
        }
        SenderResultModel senderResultModel = HotelOrderSender.getInstance().sendOrder(cacheBean);

        HotelOrderManager.ServerCheckCallback callback = new HotelOrderManager.ServerCheckCallback() {

            @Override
            public boolean senderSuccess(int status) {
                if (ASMUtils.getInterface("33c37ece4c434618da6abedf05db5cb9", 2) != null) {
                    return ((Boolean) ASMUtils.getInterface("33c37ece4c434618da6abedf05db5cb9", 2).accessFunc(2, new Object[]{status}, this)).booleanValue();
                }
                switch (status) {
                    case 1:
                        payOrder();
                        break;
                    case 2:
                        payOrder();
                        break;
                    case 3:
                        sendPayOrder(false, true, true, true);
                        break;
                    default:
                        break;
                }
                return true;
            }

            @Override
            public boolean senderFail(String errorTips, ErrorCodeFromServerEnum errorCode) {
                if (ASMUtils.getInterface("33c37ece4c434618da6abedf05db5cb9", 1) != null) {
                    return ((Boolean) ASMUtils.getInterface("33c37ece4c434618da6abedf05db5cb9", 1).accessFunc(1, new Object[]{errorTips, errorCode}, this)).booleanValue();
                }
                // The refresh dialog is used only when the error code is NULL and
                // needRefreshRoomList is set. Its button is handled in onSingleBtnClick.
                if (errorCode == ErrorCodeFromServerEnum.NULL && cacheBean.needRefreshRoomList) {
                    HotelUtils.showDialog(CtripDialogType.SINGLE, "need_refresh_room_list", "知道了", null, errorTips, null, false, false, HotelOrderExtendFragment.this);
                    return true;
                }
                CommonUtil.showToast(errorTips);
                return true;
            }
        };
        HotelOrderManager.getInstance(this).sendMakeOrderAfter(senderResultModel, payType, callback);
    }

    /**
     * Shows orderDoneMessage in a dialog that back and outside taps cannot close. Its only button
     * broadcasts ORDER_DETAIL_FILTER and finishes the activity if it is still live.
     */
    private void showOrderDoneDialog() {
        if (ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 62) != null) {
            ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 62).accessFunc(62, new Object[0], this);
            return;
        }
        final CtripDialogCallBackContainer container = new CtripDialogCallBackContainer();

        container.singleClickCallBack = new CtripDialogHandleEvent() {
            public void callBack() {
                if (ASMUtils.getInterface("b01eaf74ae11fad7856ec4f9dc378766", 1) != null) {
                    ASMUtils.getInterface("b01eaf74ae11fad7856ec4f9dc378766", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                Activity topActivity = getActivity();
                if (topActivity != null && !topActivity.isFinishing()) {
                    // 广播
                    Intent intent = new Intent();
                    intent.setAction(OrderDetailDefinition.ORDER_DETAIL_FILTER);
                    topActivity.sendBroadcast(intent);
                    topActivity.finish();
                }
            }
        };
        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(
                CtripDialogType.SINGLE, "");
        builder.setDialogContext(cacheBean.orderDoneMessage);
        builder.setBackable(false);
        builder.setSpaceable(false);
        builder.setSingleText("知道了");
        builder.creat();

        CtripDialogExchangeModel model = new CtripDialogExchangeModel(builder);
        CtripDialogManager.showDialogFragment(getFragmentManager(), model, container, null, getActivity());
    }

    /**
     * A non-empty orderDoneMessage replaces payment with the done dialog. Otherwise payment starts
     * from paymentInfoViewModel. Success and third-party success open the order detail. Error code
     * 4 shows the repeat-order dialog and returns true, and other failures return false. A
     * third-party failure opens the order page and finishes the given activity.
     */
    private void payOrder() {
        if (ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 63) != null) {
            ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 63).accessFunc(63, new Object[0], this);
            return;
        }
        if (!StringUtil.emptyOrNull(cacheBean.orderDoneMessage)) {
            showOrderDoneDialog();
        } else {
            cacheBean.paymentInfoViewModel.payBusinessType = 301;
            HotelPayUtil.newForOrderFragment(cacheBean.paymentInfoViewModel, this).startPay(new HotelPayUtil.PayCallback() {

                @Override
                public void onPaySuccess(Activity activity, OrderViewModel orderModel) {
                    if (ASMUtils.getInterface("c56b8ff21d211ffd6c58c01e5ca7663c", 1) != null) {
                        ASMUtils.getInterface("c56b8ff21d211ffd6c58c01e5ca7663c", 1).accessFunc(1, new Object[]{activity, orderModel}, this);
                        return;
                    }
                    sendPayOrder(false, true, true, false);
                }

                @Override
                public boolean onPayFailed(int errorCode) {
                    if (ASMUtils.getInterface("c56b8ff21d211ffd6c58c01e5ca7663c", 2) != null) {
                        return ((Boolean) ASMUtils.getInterface("c56b8ff21d211ffd6c58c01e5ca7663c", 2).accessFunc(2, new Object[]{errorCode}, this)).booleanValue();
                    }
                    if (errorCode == 4) {
                        dialogUtils.showErrorInfo(CtripDialogType.SINGLE, "repreatpayorder_sumbit", "", getString(2131232136),
                                getString(R.string.extend_repeat_order), "", true, true);
                        return true;
                    }
                    return false;
                }

                @Override
                public boolean onPayCancel(int errorCode) {
                    if (ASMUtils.getInterface("c56b8ff21d211ffd6c58c01e5ca7663c", 3) != null) {
                        return ((Boolean) ASMUtils.getInterface("c56b8ff21d211ffd6c58c01e5ca7663c", 3).accessFunc(3, new Object[]{errorCode}, this)).booleanValue();
                    }
                    return false;
                }

                @Override
                public void onThirdPaySuccess(Activity activity, OrderViewModel orderModel) {
                    if (ASMUtils.getInterface("c56b8ff21d211ffd6c58c01e5ca7663c", 4) != null) {
                        ASMUtils.getInterface("c56b8ff21d211ffd6c58c01e5ca7663c", 4).accessFunc(4, new Object[]{activity, orderModel}, this);
                        return;
                    }
                    sendPayOrder(false, true, true, false);
                }

                @Override
                public void onThirdPayFail(Activity activity) {
                    if (ASMUtils.getInterface("c56b8ff21d211ffd6c58c01e5ca7663c", 5) != null) {
                        ASMUtils.getInterface("c56b8ff21d211ffd6c58c01e5ca7663c", 5).accessFunc(5, new Object[]{activity}, this);
                        return;
                    }
                    OrderFillUtils.startHotelOrderPage(getActivity(), false, true, cacheBean.orderResultViewModel.orderID);
                    if (activity != null) {
                        activity.finish();
                    }
                }

                @Override
                public void onThirdPayCancel(Activity activity) {
                    if (ASMUtils.getInterface("c56b8ff21d211ffd6c58c01e5ca7663c", 6) != null) {
                        ASMUtils.getInterface("c56b8ff21d211ffd6c58c01e5ca7663c", 6).accessFunc(6, new Object[]{activity}, this);
                    }
                }

            });
        }
    }

    /**
     * Shows the done dialog when orderDoneMessage is set. Otherwise it opens the order detail for
     * orderResultViewModel.orderID with the given flags.
     */
    private void sendPayOrder(boolean fromDetail, boolean realyPayOrder, boolean goConfirm, boolean showCancelButton) {
        if (ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 64) != null) {
            ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 64).accessFunc(64, new Object[]{fromDetail, realyPayOrder, goConfirm, showCancelButton}, this);
            return;
        }
        if (!StringUtil.emptyOrNull(cacheBean.orderDoneMessage)) {
            showOrderDoneDialog();
        } else {
            OrderFillUtils.startOrderDetailWithFlags(getActivity(), fromDetail, realyPayOrder, goConfirm, cacheBean.orderResultViewModel.orderID,
                    6, false);
        }
    }

    /**
     * Checks in order and stops at the first problem. An inland phone must be non-blank and
     * accepted by PersonUtil.isMobileNumber, while an overseas phone need only be non-blank. When
     * email is required, PersonUtil.isValidEMail runs last. Each failure goes through
     * showInputError.
     */
    private boolean validateInput() {
        if (ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 65) != null) {
            return (Boolean) ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 65).accessFunc(65, new Object[0], this);
        }
        if (phoneInfoBar.isInland()) { // Validating the Inland phone
            if (StringUtil.emptyOrNull(phoneInfoBar.getPhoneText()) || StringUtil.emptyOrNull(phoneInfoBar.getPhoneText().trim())) {
                showInputError(getString(2131231178), phoneInfoBar);
                return false;
            }
            if (PersonUtil.isMobileNumber(phoneInfoBar.getPhoneText()) == 0) {
                showInputError(getString(2131232131), phoneInfoBar);
                return false;
            }
        } else {
            if (StringUtil.emptyOrNull(phoneInfoBar.getPhoneText())) {
                showInputError(getString(2131231178), phoneInfoBar);
                return false;
            } else
                // 如果都是空白,当成非法
                if (StringUtil.emptyOrNull(phoneInfoBar.getPhoneText().trim())) {
                    showInputError(getString(2131231178), phoneInfoBar);
                    return false;
                }
        }
        if (isEmailRequired()) {
            // 校验邮箱
            if (PersonUtil.isValidEMail(emailInfoBar.getEditorText()) == 0) {
                showInputError(getString(R.string.extend_email_invalid), emailInfoBar);
                return false;
            }
        }

        return true;
    }

    /**
     * Toasts the message, marks every invalid field, colors the given bar and opens the keyboard
     * on its edit text. The bar must be a CtripEditableInfoBar or a CtripContactPhoneInforBar,
     * because any other type is cast to the phone bar.
     */
    private void showInputError(String text, LinearLayout infoBar) {
        if (ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 66) != null) {
            ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 66).accessFunc(66, new Object[]{text, infoBar}, this);
            return;
        }
        CommonUtil.showToast(text);
        highlightInvalidFields();
        infoBar.setFocusable(true);
        infoBar.setBackgroundColor(getResources().getColor(R.color.extend_input_error));
        if (infoBar instanceof CtripEditableInfoBar) {
            CtripEditableInfoBar ctripEditableInfoBar = (CtripEditableInfoBar) infoBar;
            CtripInputMethodManager.showSoftInput(ctripEditableInfoBar.getmEditText());
        } else {
            CtripContactPhoneInforBar ctripPhoneBar = (CtripContactPhoneInforBar) infoBar;
            CtripEditableInfoBar ctripPhoneTextView = ctripPhoneBar.getPhoneTextView();
            CtripInputMethodManager.showSoftInput(ctripPhoneTextView.getmEditText());
        }
    }

    /**
     * highlight invalidate fields
     */
    private void highlightInvalidFields() {
        if (ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 67) != null) {
            ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 67).accessFunc(67, new Object[0], this);
            return;
        }
        // highlight invalidate phone bar
        if (phoneInfoBar.isInland()) { // Validating the Inland phone
            if (StringUtil.emptyOrNull(phoneInfoBar.getPhoneText()) || StringUtil.emptyOrNull(phoneInfoBar.getPhoneText().trim())) {
                phoneInfoBar.setBackgroundColor(getResources().getColor(R.color.extend_input_error));
            }
            if (PersonUtil.isMobileNumber(phoneInfoBar.getPhoneText()) == 0) {
                phoneInfoBar.setBackgroundColor(getResources().getColor(R.color.extend_input_error));
            }
        } else {
            if (StringUtil.emptyOrNull(phoneInfoBar.getPhoneText())) {
                phoneInfoBar.setBackgroundColor(getResources().getColor(R.color.extend_input_error));
            } else { // 如果都是空白,当成非法
                if (StringUtil.emptyOrNull(phoneInfoBar.getPhoneText().trim())) {
                    phoneInfoBar.setBackgroundColor(getResources().getColor(R.color.extend_input_error));
                } else // 校验总长度不能超过18位
                if ((contactRecordUtil.countryCode.length() + phoneInfoBar.getPhoneText().length()) > 18) {
                    phoneInfoBar.setBackgroundColor(getResources().getColor(R.color.extend_input_error));
                }
            }
        }

        if (isEmailRequired()) {
            // 校验邮箱
            if (PersonUtil.isValidEMail(emailInfoBar.getEditorText()) == 0) {
                emailInfoBar.setBackgroundColor(getResources().getColor(R.color.extend_input_error));
            }
        }
    }

    /**
     * Feeds a synthetic back-key down event to the host's onKeyDown, so the title-bar back button
     * follows the same path as the hardware key.
     */
    private void sendBackKey() {
        if (ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 68) != null) {
            ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 68).accessFunc(68, new Object[0], this);
            return;
        }
        if (getActivity() == null) {
            return;
        }
        if (getActivity() instanceof CtripBaseActivity) {
            KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
            ((CtripBaseActivity) getActivity()).onKeyDown(KeyEvent.KEYCODE_BACK, event);
        }
    }

    /**
     * Builds a dialog model carrying the tag read by the button callbacks above. Positive and
     * negative texts are set only for EXCUTE dialogs. This fragment is passed as the callback, so
     * the answers return here.
     */
    private void showDialog(CtripDialogType type, String tag, String nBtText, String pBtText, String contentText, String titleText, boolean backable,
                            boolean spaceable) {
        if (ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 69) != null) {
            ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 69).accessFunc(69, new Object[]{type, tag, nBtText, pBtText, contentText, titleText, backable,
                    spaceable}, this);
            return;
        }
        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(
                type, tag);
        if (type == CtripDialogType.EXCUTE) {
            builder.setPostiveText(pBtText).setNegativeText(nBtText);
        }
        builder.setDialogContext(contentText);
        builder.setDialogTitle(titleText).setBackable(backable).setSpaceable(spaceable);
        CtripDialogExchangeModel model = builder.creat();
        CtripDialogManager.showDialogFragment(getFragmentManager(), model, this, (CtripBaseActivity) getActivity());
    }

    /**
     * Returns the stored custom view whatever the tag.
     */
    @Override
    public View getCustomerView(String tag) {
        if (ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 70) != null) {
            return (View) ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 70).accessFunc(70, new Object[]{tag}, this);
        }
        return customDialogView;
    }

    /**
     * Stops the location request started in onCreateView before the view goes away. A null token
     * means locating never started.
     */
    @Override
    public void onDestroyView() {
        if (ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 71) != null) {
            ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 71).accessFunc(71, new Object[0], this);
            return;
        }
        if (locatingToken != null) {
            locationManager.cancelLocating(locatingToken);
        }
        super.onDestroyView();
    }

    /**
     * Both initLocation and sendGPSServiceBackgroundV2 simply lead to requestLocation.
     */
    private void initLocation() {
        if (ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 72) != null) {
            ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 72).accessFunc(72, new Object[0], this);
            return;
        }
        sendGPSServiceBackgroundV2();
    }

    public void sendGPSServiceBackgroundV2() {
        if (ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 73) != null) {
            ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 73).accessFunc(73, new Object[0], this);
            return;
        }
        requestLocation();
    }

    /**
     * On Android 6.0 and later, a missing fine-location grant triggers a permission request with
     * code 0 and returns without locating. Otherwise locating starts and its token is kept for
     * cancellation.
     */
    private void requestLocation() {
        if (ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 74) != null) {
            ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 74).accessFunc(74, new Object[0], this);
            return;
        }
        CTLocationUtil.setLogEnable(true);
        Activity parentActivity = getActivity();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (parentActivity != null && parentActivity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                parentActivity.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
                return;
            }
        }
        locatingToken = locationManager.startLocating(new OrderLocationListener());
    }

    private void showErrorDialog(ResponseModel responseModel) {
        if (ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 75) != null) {
            ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 75).accessFunc(75, new Object[]{responseModel}, this);
            return;
        }
        HotelUtils.showErrorDialog(getFragmentManager(), this, (CtripBaseActivity) getActivity(), responseModel, true, TAG);
    }

    /**
     * Writes coordinates into the bean as strings and updates the position and time-zone cookies.
     * On failure it falls back to the cached coordinate when one exists.
     */
    private class OrderLocationListener extends CTLocationListener {
        @Override
        public void onCoordinateSuccess(CTCoordinate2D coordinate) {
            if (ASMUtils.getInterface("1964a1fa8d9b62be89ccc419f8ad0c90", 1) != null) {
                ASMUtils.getInterface("1964a1fa8d9b62be89ccc419f8ad0c90", 1).accessFunc(1, new Object[]{coordinate}, this);
                return;
            }
            SharedUtils.traceHotelLocationCoordinateStatusLog(coordinate);
            super.onCoordinateSuccess(coordinate);
            if (coordinate != null) {
                cacheBean.latitude = String.valueOf(coordinate.latitude);
                cacheBean.longitude = String.valueOf(coordinate.longitude);
            }
            HotelUtils.updateHotelUserPositionCookie(coordinate);
        }

        @Override
        public void onGeoAddressSuccess(CTGeoAddress address) {
            if (ASMUtils.getInterface("1964a1fa8d9b62be89ccc419f8ad0c90", 2) != null) {
                ASMUtils.getInterface("1964a1fa8d9b62be89ccc419f8ad0c90", 2).accessFunc(2, new Object[]{address}, this);
                return;
            }
            super.onGeoAddressSuccess(address);
            SharedUtils.traceHotelLocationAddressStatusLog(address);
        }

        @Override
        public void onLocationCtripCity(CTCtripCity ctripCity) {
            if (ASMUtils.getInterface("1964a1fa8d9b62be89ccc419f8ad0c90", 3) != null) {
                ASMUtils.getInterface("1964a1fa8d9b62be89ccc419f8ad0c90", 3).accessFunc(3, new Object[]{ctripCity}, this);
                return;
            }
            super.onLocationCtripCity(ctripCity);
            SharedUtils.traceHotelLocationCityStatusLog(ctripCity);
            HotelUtils.updateHotelLoationTimeZoneCookie(ctripCity);
        }

        @Override
        public void onLocationFail(CTLocation.CTLocationFailType failType) {
            if (ASMUtils.getInterface("1964a1fa8d9b62be89ccc419f8ad0c90", 4) != null) {
                ASMUtils.getInterface("1964a1fa8d9b62be89ccc419f8ad0c90", 4).accessFunc(4, new Object[]{failType}, this);
                return;
            }
            SharedUtils.traceHotelLocationFailedLog(failType);
            super.onLocationFail(failType);
            // CTLocationUtil.getCachedCoordinate supplies the last known fix. Nothing is written
            // when it returns null or the bean is absent.
            CTCoordinate2D coordinate = CTLocationUtil.getCachedCoordinate();
            if (cacheBean != null && coordinate != null) {
                cacheBean.latitude = String.valueOf(coordinate.latitude);
                cacheBean.longitude = String.valueOf(coordinate.longitude);
                LogUtil.e(TAG, "Fail latitude:" + cacheBean.latitude + "  longitude:" + cacheBean.longitude);
            }
        }

    }

    /**
     * 刷新邮箱Bar信息
     */
    private void refreshContactEmail() {
        if (ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 76) != null) {
            ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 76).accessFunc(76, new Object[0], this);
            return;
        }
        if (emailContainer != null && emailInfoBar != null) {
            if (isEmailRequired()) {
                emailContainer.setVisibility(View.VISIBLE);
                // Prefills from the bean only an empty field, so an email the user already typed
                // is kept.
                if (StringUtil.emptyOrNull(emailInfoBar.getEditorText())) {
                    emailInfoBar.setEditorText(cacheBean.contactEmail);
                }
            } else {
                emailContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Email is required exactly when the phone bar is in overseas mode, provided both the phone
     * bar and fillHelper exist.
     */
    private boolean isEmailRequired() {
        if (ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 77) != null) {
            return (Boolean) ASMUtils.getInterface("872660c47524fdf43f86db3a5bcdda51", 77).accessFunc(77, new Object[0], this);
        }
        return phoneInfoBar != null && fillHelper != null && !phoneInfoBar.isInland();
    }

}
