/*
 * Runs the hotel order booking screen: onCreate reads the page request into orderViewModel, loads
 * the modules through moduleManager, fills the passenger section and asks the view model for an
 * order check and common info. Results arrive as messages on uiHandler, and dispatchMessage routes
 * them by what-code to handlers that share one progress dialog, refill the section containers from
 * bookingState's code lists and notify the modules. Modules call back through actionListener to
 * broadcast module events, submit the order, open the fill page, show toasts or refill a
 * container. Back presses go through onKeyDown, which checks the fragment back stack and a
 * leave-confirmation dialog before exitBooking finishes the page. Most methods first ask ASMUtils
 * for an interface under a key and an index, and when one is returned its accessFunc runs in place
 * of the body.
 */
package ctrip.android.hotel.order.orderbooking.view;

import ctrip.android.hotel.R;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.basebusiness.sotp.models.DataVeryResult;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.hotel.common.HotelOrderPageRequest;
import ctrip.android.hotel.common.LocationHelper;
import ctrip.android.hotel.common.SharedUtils;
import ctrip.android.hotel.model.HotelCommonInfoResponse;
import ctrip.android.hotel.model.HotelRoomInfoResponse;
import ctrip.android.hotel.model.HotelRoomReservationInfoResponse;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.monitor.logubt.HotelLogGlobalConfig;
import ctrip.android.hotel.order.helper.HotfixBooleanHelper;
import ctrip.android.hotel.order.orderbooking.dialog.BookingTraceLogger;
import ctrip.android.hotel.order.orderbooking.dialog.OrderBookingController;
import ctrip.android.hotel.order.orderbooking.model.OrderBookingContext;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.OrderBookingViewModel;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.request.BackConfirmDialog;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.request.BookingCheckDialog;
import ctrip.android.hotel.order.orderbooking.module.ModuleListener;
import ctrip.android.hotel.order.orderbooking.module.ModuleRegistry;
import ctrip.android.hotel.order.orderbooking.module.OrderBookingCodeLists;
import ctrip.android.hotel.order.orderbooking.module.OrderBookingModule;
import ctrip.android.hotel.order.orderbooking.module.Validator;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.memberpointrewardmodule.MemberPointRewardFragment;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.popupwindow.OrderBookingPopupHelper;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.popupwindow.OrderBookingSwitchRoomFragment;
import ctrip.android.hotel.order.orderbooking.view.customview.CustomViewDrawables;
import ctrip.android.hotel.order.orderbooking.view.viewcache.OrderBookingViewCacheManager;
import ctrip.android.hotel.order.orderfill.common.OrderFillUtils;
import ctrip.android.hotel.order.widget.orderbookingpagepassenger.HotelOrderSexAdultChildAgeEditPage;
import ctrip.android.hotel.storage.cache.HotelCacheableDB;
import ctrip.android.hotel.storage.session.Session;
import ctrip.android.hotel.view.UI.abt.HotelABTMaping;
import ctrip.android.hotel.view.UI.list.BaseActivity;
import ctrip.android.hotel.view.UI.utils.HotelDoubleCalenarUtils;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.view.common.widget.AutoAdjustFontTextView;
import ctrip.android.hotel.view.common.widget.HotelCornerImageView;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.personinfo.passenger.CtripPassengerManager;
import ctrip.base.component.dialog.CtripDialogCallBackContainer;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogHandleEvent;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.base.component.dialog.CtripProcessDialogFragmentV2;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.listener.ImageLoadListener;
import ctrip.business.schema.IntentHandlerUtil;
import ctrip.business.util.CheckDoubleClick;
import ctrip.foundation.util.DateUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;

import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 订单填写页
 */
public class OrderBookingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Built with the no-argument constructor while the activity is being constructed, so it is
     * bound to the main thread's looper and every message it receives is handled there, by
     * dispatchMessage.
     */
    private final Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // When ASMUtils returns an interface for this key and index, the message goes to its
            // accessFunc and the routing below is skipped. Most methods in this class open with
            // the same check under their own index.
            if (ASMUtils.getInterface("6b1a012f11592ce51f05a0e937bf3158", 1) != null) {
                ASMUtils.getInterface("6b1a012f11592ce51f05a0e937bf3158", 1).accessFunc(1, new Object[]{message}, this);
                return;
            }
            OrderBookingActivity.this.dispatchMessage(message);
        }
    };
    private final ModuleRegistry moduleManager = new ModuleRegistry();
    private final OrderBookingCodeLists bookingState = new OrderBookingCodeLists();
    private final OrderBookingViewCacheManager viewCache = new OrderBookingViewCacheManager();
    /**
     * Holds the booking data that the handlers below read and update. It is given uiHandler, whose
     * messages dispatchMessage routes by their what-code.
     */
    private final OrderBookingViewModel orderViewModel = new OrderBookingViewModel(uiHandler);
    private final LocationHelper locationHelper = new LocationHelper();
    /**
     * Callbacks for the modules: each one maps a module request onto a method of this activity,
     * such as notifyModules, submitOrder, openOrderFillPage or fillSection.
     */
    private final ModuleListener actionListener = new ModuleListener() {
        @Override
        public void onResume() {
            if (ASMUtils.getInterface("4f471496a85299cb1289ed3d445705f0", 1) != null) {
                ASMUtils.getInterface("4f471496a85299cb1289ed3d445705f0", 1).accessFunc(1, new Object[0], this);
                return;
            }
            // Module event 1000 goes to every visible module through showMessage and
            // notifyModules; onPause does the same with 1002.
            showMessage(1000);
        }

        @Override
        public void onPause() {
            if (ASMUtils.getInterface("4f471496a85299cb1289ed3d445705f0", 2) != null) {
                ASMUtils.getInterface("4f471496a85299cb1289ed3d445705f0", 2).accessFunc(2, new Object[0], this);
                return;
            }
            showMessage(1002);
        }

        @Override
        public void clearData() {
            if (ASMUtils.getInterface("4f471496a85299cb1289ed3d445705f0", 3) != null) {
                ASMUtils.getInterface("4f471496a85299cb1289ed3d445705f0", 3).accessFunc(3, new Object[0], this);
                return;
            }
            // Despite its name, this runs the full submit path in submitOrder: the date check,
            // module validation and the order-create request.
            submitOrder();
        }

        @Override
        public void submit() {
            if (ASMUtils.getInterface("4f471496a85299cb1289ed3d445705f0", 4) != null) {
                ASMUtils.getInterface("4f471496a85299cb1289ed3d445705f0", 4).accessFunc(4, new Object[0], this);
                return;
            }
            // Leaves booking for the order fill page, with a page id chosen in openOrderFillPage.
            openOrderFillPage();
        }

        @Override
        public void showMessage(int code) {
            if (ASMUtils.getInterface("4f471496a85299cb1289ed3d445705f0", 5) != null) {
                ASMUtils.getInterface("4f471496a85299cb1289ed3d445705f0", 5).accessFunc(5, new Object[]{Integer.valueOf(code)}, this);
                return;
            }
            notifyModules(code);
        }

        @Override
        public void validate() {
            if (ASMUtils.getInterface("4f471496a85299cb1289ed3d445705f0", 6) != null) {
                ASMUtils.getInterface("4f471496a85299cb1289ed3d445705f0", 6).accessFunc(6, new Object[0], this);
                return;
            }
            // Tells other screens, through a system-wide broadcast with the unavailable room info
            // attached, that prices or availability changed, and then closes this page.
            // exitBooking calls this in several cases before it finishes the page itself.
            Intent intent = new Intent();
            intent.setAction("hotelorder.pricechange.broadcast");
            intent.putExtra("unavailableRoomInfo", orderViewModel.getErrorCodeModel().getUnavailableRoomInfo());
            sendBroadcast(intent);
            finish();
        }

        @Override
        public void showToast(final String message) {
            if (ASMUtils.getInterface("4f471496a85299cb1289ed3d445705f0", 7) != null) {
                ASMUtils.getInterface("4f471496a85299cb1289ed3d445705f0", 7).accessFunc(7, new Object[]{message}, this);
                return;
            }
            // An empty or null message shows no toast.
            if (StringUtil.isEmpty(message)) {
                return;
            }
            // Posted to the UI thread so that a module may call showToast from a background
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("cafd247cdb1f3b3f42d6bd31833ea036", 1) != null) {
                        ASMUtils.getInterface("cafd247cdb1f3b3f42d6bd31833ea036", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    CommonUtil.showToast(message);
                }
            });
        }

        @Override
        public void fillContainer(ViewGroup container, List<String> moduleKeys) {
            if (ASMUtils.getInterface("4f471496a85299cb1289ed3d445705f0", 9) != null) {
                ASMUtils.getInterface("4f471496a85299cb1289ed3d445705f0", 9).accessFunc(9, new Object[]{container, moduleKeys}, this);
                return;
            }
            // Once the activity is finishing, requests to refill a container are dropped.
            if (OrderBookingActivity.this == null || OrderBookingActivity.this.isFinishing()) {
                return;
            }
            fillSection(container, moduleKeys);
        }
    };
    /**
     * Field initializers run in the order they are declared, so this has to stay below
     * orderViewModel, viewCache, actionListener, moduleManager and bookingState; if it were placed
     * above them, it would receive nulls.
     */
    private final OrderBookingContext bookingCoordinator = new OrderBookingContext(this, orderViewModel, viewCache,
            actionListener, moduleManager, bookingState);
    private final OrderBookingController submitHelper = new OrderBookingController(bookingCoordinator);
    private final BookingCheckDialog priceChecker = new BookingCheckDialog(bookingCoordinator);
    private final BackConfirmDialog backHandler = new BackConfirmDialog(bookingCoordinator);
    /**
     * The one progress dialog on screen: showProgress replaces it, and dismissProgress closes it
     * and clears the field so that a second dismiss does nothing.
     */
    private CtripProcessDialogFragmentV2 progressDialog;
    /**
     * A booking trace waiting for the log-response broadcast; recordPendingLog sets it and logs it
     * at once unless optional extras are present.
     */
    private ServiceResultLogger pendingResultLog;
    private IntentFilter logResponseFilter = new IntentFilter("ctrip.android.action.LOG_BOOK_RESPONSE");
    /**
     * Logs the pending trace once and clears it, so a repeated broadcast, or one that arrives with
     * nothing pending, logs nothing.
     */
    private BroadcastReceiver logResponseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ASMUtils.getInterface("49574407cfaa34c22035045a649385f8", 1) != null) {
                ASMUtils.getInterface("49574407cfaa34c22035045a649385f8", 1).accessFunc(1, new Object[]{context, intent}, this);
                return;
            }
            if (pendingResultLog != null) {
                pendingResultLog.logTrace();
                pendingResultLog = null;
            }
        }
    };
    /**
     * Section containers filled by bindViews. A container whose id is missing from the layout
     * stays null; fillSection and setupDividers skip a null container.
     */
    private View headerView;
    private LinearLayout contactLayout;
    private LinearLayout passengerLayout;
    private LinearLayout policyLayout;
    private LinearLayout feeLayout;
    private LinearLayout dateLayout;
    private LinearLayout priceLayout;
    private LinearLayout summaryLayout;
    private View insuranceView;
    private LinearLayout extraLayout;
    private LinearLayout serviceLayout;
    private LinearLayout insuranceLayout;
    private LinearLayout tipsLayout;
    private LinearLayout footerLayout;
    private FrameLayout frameContainer;
    private ScrollView scrollView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 1) != null) {
            ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        // The order matters here. The "hotel_info" session attribute is dropped before the page
        // builds anything. The views must be bound before initData, because initData rearranges
        // and fills them. initData may call finish(), but onCreate still goes on to register the
        // location job, the back-stack listener and the log receiver, all of which onDestroy
        // releases.
        super.onCreate(savedInstanceState);
        Session.getSessionInstance().removeAttribute("hotel_info");
        setContentView(R.layout.ih_activity_order_booking_new);
        bindViews();
        initData();
        updateCachedLocation();
        // When the last fragment leaves the back stack, the status bar goes back to the page
        // colour that onResume sets.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            public void onBackStackChanged() {
                if (ASMUtils.getInterface("4d6a3a2c4519fbef9169a53798ad97dd", 1) != null) {
                    ASMUtils.getInterface("4d6a3a2c4519fbef9169a53798ad97dd", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    CtripStatusBarUtil.setStatusBarColor(OrderBookingActivity.this, Color.parseColor("#4289ff"));
                }
            }
        });
        registerLogReceiver();
    }

    @Override
    protected void onResume() {
        if (ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 2) != null) {
            ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 2).accessFunc(2, new Object[0], this);
            return;
        }
        // The status bar colour and the page code are set, and the entry trace is logged, before
        // the base class's onResume runs.
        CtripStatusBarUtil.setStatusBarColor(this, Color.parseColor("#4289ff"));
        setPageCode(orderViewModel.getPageCode());
        BookingTraceLogger.traceOrderEntry(orderViewModel);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 3) != null) {
            ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 3).accessFunc(3, new Object[0], this);
            return;
        }
        // Pending messages are dropped first, so that no result handler touches views or modules
        // after destruction. Then the modules, the location request and the local log receiver are
        // released.
        uiHandler.removeCallbacksAndMessages(null);
        moduleManager.refresh();
        locationHelper.cancel(this);

        LocalBroadcastManager.getInstance(this).unregisterReceiver(logResponseReceiver);
        super.onDestroy();
    }

    public Map<String, Object> createPageInfo() {
        if (ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 4) != null) {
            return (Map<String, Object>) ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 4).accessFunc(4, new Object[0], this);
        }
        return generatePageInfo();
    }

    /**
     * Builds the page info map. Its single "subchannel" entry takes the view model's page tag, or
     * the basic info's source tag when the page tag is empty; if both are empty, an empty value is
     * stored.
     */
    public Map<String, Object> generatePageInfo() {
        if (ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 5) != null) {
            return (Map<String, Object>) ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 5).accessFunc(5, new Object[0], this);
        }

        Map<String, Object> pageInfoMap = new HashMap<>();
        String pageTag = orderViewModel.getPageTag();
        if (TextUtils.isEmpty(pageTag)) {
            pageTag = orderViewModel.getBasicInfoModel().getSourceTag();
        }
        pageInfoMap.put("subchannel", pageTag);
        return pageInfoMap;
    }

    private void bindViews() {
        if (ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 6) != null) {
            ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 6).accessFunc(6, new Object[0], this);
            return;
        }
        // Several fields are bound to ids that do not match their names (passengerLayout is
        // content_container, policyLayout is summary_container, dateLayout is container_top,
        // priceLayout is container_bottom), so trace a section by its id.
        headerView = findViewById(R.id.hotel_header_order_book);
        contactLayout = findViewById(R.id.contact_container);
        passengerLayout = findViewById(R.id.content_container);
        policyLayout = findViewById(R.id.summary_container);
        feeLayout = findViewById(R.id.calculate_container);
        dateLayout = findViewById(R.id.container_top);
        priceLayout = findViewById(R.id.container_bottom);
        summaryLayout = findViewById(R.id.insurance_container);
        insuranceView = findViewById(R.id.insurance_layout);
        extraLayout = findViewById(R.id.dialog_container);
        serviceLayout = findViewById(R.id.service_container);
        insuranceLayout = findViewById(R.id.layout_tab_insurance);
        tipsLayout = findViewById(R.id.flag_container);
        footerLayout = findViewById(R.id.price_container);
        frameContainer = findViewById(R.id.book_frame_container);
        scrollView = findViewById(R.id.content_scroll);
        // Only these four containers draw a divider between their children; the others show their
        // modules with no separator.
        setupDividers(policyLayout);
        setupDividers(priceLayout);
        setupDividers(insuranceLayout);
        setupDividers(tipsLayout);
    }

    /**
     * 调整模块位置
     */
    private void rearrangeLayouts() {
        if (ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 7) != null) {
            ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 7).accessFunc(7, new Object[0], this);
            return;
        }
        // The insurance move runs before the date move. Both depend on the overseas flag, so this
        // only runs after applyPageRequest.
        reorderInsuranceLayout();
        moveDateLayoutAfterPrice();
    }

    /**
     * True only when the purpose is business and the business-or-travel experiment is entered for
     * the given overseas flag. The boolean goes to the ASMUtils path as a Byte of 1 or 0.
     */
    private boolean isBusinessTravelEnabled(boolean overseas) {
        return (ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 8) != null)
                ? (Boolean) ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 8).accessFunc(8, new Object[]{Byte.valueOf(overseas ? (byte) 1 : 0)}, this)
                : HotelUtils.isBusinessPurpose() && HotelUtils.isEnterBusinessOrTravelOptionABTest(overseas);
    }

    /**
     * 将保险模块移到摘要模块之前，设置8dp的上间距
     */
    private void reorderInsuranceLayout() {
        if (ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 9) != null) {
            ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 9).accessFunc(9, new Object[0], this);
            return;
        }
        // Every guard must hold for the move to happen: business travel is on, both views exist,
        // and both share the same LinearLayout parent. If any fails, the layout is left as
        // inflated.
        if (orderViewModel == null || !isBusinessTravelEnabled(orderViewModel.isOverseasOrder())) {
            return;
        }
        if (insuranceLayout == null || summaryLayout == null) {
            return;
        }
        if (!(insuranceLayout.getParent() instanceof LinearLayout)) {
            return;
        }
        if (!(summaryLayout.getParent() instanceof LinearLayout)) {
            return;
        }
        if (insuranceLayout.getParent() != summaryLayout.getParent()) {
            return;
        }
        LinearLayout parent = (LinearLayout) insuranceLayout.getParent();
        // The insurance view is removed before the summary's index is read, so the index is
        // already shifted. Example: children [A, summary, B, insurance] become [A, summary, B];
        // summary is at 1, so insurance goes back in at 1, giving [A, insurance, summary, B]. A
        // missing summary falls back to index 0.
        parent.removeView(insuranceLayout);
        int summaryIndex = parent.indexOfChild(summaryLayout);
        if (summaryIndex < 0) {
            summaryIndex = 0;
        }
        // addView throws if the child still has a parent. After removeView this check passes, and
        // the view is reinserted with fresh params.
        if (insuranceLayout.getParent() == null) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The new params replace any params from the layout: the view is full width, as tall
            // as its content, with an 8dp top margin.
            lp.topMargin = DeviceUtil.getPixelFromDip(8);
            parent.addView(insuranceLayout, summaryIndex, lp);
        }
    }

    private void moveDateLayoutAfterPrice() {
        if (ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 10) != null) {
            ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 10).accessFunc(10, new Object[0], this);
            return;
        }
        // Gated by the overseas flag passed through HotfixBooleanHelper.resolveFlag; if that
        // returns false, the date section keeps its place in the layout.
        if (!HotfixBooleanHelper.resolveFlag(orderViewModel.isOverseasOrder())) {
            return;
        }
        if (dateLayout == null || priceLayout == null) {
            return;
        }
        if (!(dateLayout.getParent() instanceof ViewGroup)) {
            return;
        }
        if (!(priceLayout.getParent() instanceof ViewGroup)) {
            return;
        }
        if (dateLayout.getParent() != priceLayout.getParent()) {
            return;
        }
        ViewGroup parent = (ViewGroup) dateLayout.getParent();
        // The date view is removed first, and then it goes in just after the price view. Example:
        // [date, price, X] becomes [price, X]; price is at 0, so date goes in at 1, giving [price,
        // date, X]. If price were missing, its index of -1 puts date at 0.
        parent.removeView(dateLayout);
        int priceIndex = parent.indexOfChild(priceLayout);
        // Plain ViewGroup.LayoutParams carry no margins, so any margins the date container had in
        // the layout are lost.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        parent.addView(dateLayout, priceIndex + 1, lp);
    }

    private void initData() {
        if (ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 11) != null) {
            ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 11).accessFunc(11, new Object[0], this);
            return;
        }
        // Any view data other than a HotelOrderPageRequest closes the page before the view model
        // is filled, so none of the later setup runs.
        if (!(mViewData instanceof HotelOrderPageRequest)) {
            finish();
            return;
        } else {
            HotelOrderPageRequest orderPageRequest = (HotelOrderPageRequest) mViewData;
            orderViewModel.applyPageRequest(orderPageRequest);
        }
        // Each step needs the one before it. The layout moves read the overseas flag set from the
        // request. The view cache must exist before the modules load and inflate through it, and
        // modules must load before the code lists are built. Only the passenger section is filled
        // here; refreshAllSections fills the rest once the order-check response arrives.
        rearrangeLayouts();
        viewCache.init(this, getLayoutInflater());
        moduleManager.load(bookingCoordinator);
        bookingState.initAll();
        bindHotelHeader();
        refreshPassengerSection();
        orderViewModel.requestOrderCheck();
        orderViewModel.requestCommonInfo();
    }

    private void bindHotelHeader() {
        if (ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 12) != null) {
            ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 12).accessFunc(12, new Object[0], this);
            return;
        }
        // Returns quietly while the basic info is missing. The method runs again after each 2001
        // module notification and for change orders, so it must stand being called many times.
        if (headerView == null || orderViewModel == null || orderViewModel.getBasicInfoModel() == null) {
            return;
        }
        // The back button in the header runs onClick, which logs the tap and sends a back key
        // through goBack.
        headerView.findViewById(R.id.hotel_notice_top_backbtn).setOnClickListener(this);
        final AutoAdjustFontTextView tv_hotel_name = headerView.findViewById(R.id.tv_hotel_name);
        // The hotel name's font is at most 15 and may be shrunk to 10 to fit, drawn in white.
        tv_hotel_name.setMaxTextSize(15).setAdjustToTextSize(10).setRule(2).setTextColor("#ffffff");
        tv_hotel_name.setText(orderViewModel.getBasicInfoModel().getHotelName());
        tv_hotel_name.invalidate();
        ViewGroup.LayoutParams params = tv_hotel_name.getLayoutParams();
        final ImageView iv_hotel_thumbnail = headerView.findViewById(R.id.iv_hotel_thumbnail);
        String urlForImage = orderViewModel.getBasicInfoModel().getHotelThumbnailImage();
        // With no thumbnail URL, or in experiment bucket A, the image is hidden. The name then
        // gets 65dp on the left and 45dp on the right and is centred, but only when its params are
        // RelativeLayout params.
        if (StringUtil.emptyOrNull(urlForImage) || shouldHideHeaderImage()) {
            HotelUtils.setViewVisiblity(iv_hotel_thumbnail, false);
            if (params != null && params instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) params;
                p.leftMargin = DeviceUtil.getPixelFromDip(65);
                p.rightMargin = DeviceUtil.getPixelFromDip(45);
                p.addRule(RelativeLayout.CENTER_IN_PARENT);
                tv_hotel_name.setLayoutParams(p);
            }
            return;
        }
        // The load is asynchronous, and only the completion callback acts. If the load fails, the
        // image keeps the visibility it had in the layout, and the name gets no click listener.
        CtripImageLoader.getInstance().loadBitmap(urlForImage, new ImageLoadListener() {
            public void onLoadingStarted(String imageUri, ImageView imageView) {
                if (ASMUtils.getInterface("5ce827db233a0c18690ca114ac9cb3ce", 1) != null) {
                    ASMUtils.getInterface("5ce827db233a0c18690ca114ac9cb3ce", 1).accessFunc(1, new Object[]{imageUri, imageView}, this);
                }
            }

            public void onLoadingFailed(String imageUri, ImageView imageView, Throwable throwable) {
                if (ASMUtils.getInterface("5ce827db233a0c18690ca114ac9cb3ce", 2) != null) {
                    ASMUtils.getInterface("5ce827db233a0c18690ca114ac9cb3ce", 2).accessFunc(2, new Object[]{imageUri, imageView, throwable}, this);
                }
            }

            public void onLoadingComplete(String imageUri, ImageView imageView, Bitmap bitmap) {
                if (ASMUtils.getInterface("5ce827db233a0c18690ca114ac9cb3ce", 3) != null) {
                    ASMUtils.getInterface("5ce827db233a0c18690ca114ac9cb3ce", 3).accessFunc(3, new Object[]{imageUri, imageView, bitmap}, this);
                    return;
                }
                // The image is only shown when the bitmap is usable and the view is a
                // HotelCornerImageView.
                if (bitmap != null && !bitmap.isRecycled() && iv_hotel_thumbnail != null && iv_hotel_thumbnail instanceof HotelCornerImageView) {
                    HotelCornerImageView cornerImageView = (HotelCornerImageView) iv_hotel_thumbnail;
                    // All four corners are rounded to 4dp before the bitmap is set.
                    cornerImageView.setCorners(DeviceUtil.getPixelFromDip(4), DeviceUtil.getPixelFromDip(4), DeviceUtil.getPixelFromDip(4), DeviceUtil.getPixelFromDip(4));
                    cornerImageView.setImageBitmap(bitmap);
                    HotelUtils.setViewVisiblity(iv_hotel_thumbnail, true);
                    // A tap on the image or on the name goes to onHeaderImageClick. Both listeners
                    // are only attached after a successful load.
                    cornerImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ASMUtils.getInterface("7798455c7d10a50e6fc97d1000bc7198", 1) != null) {
                                ASMUtils.getInterface("7798455c7d10a50e6fc97d1000bc7198", 1).accessFunc(1, new Object[]{v}, this);
                                return;
                            }
                            onHeaderImageClick();
                        }
                    });
                    tv_hotel_name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (ASMUtils.getInterface("0a912fa360ae2b8919597ecb8eaca4c1", 1) != null) {
                                ASMUtils.getInterface("0a912fa360ae2b8919597ecb8eaca4c1", 1).accessFunc(1, new Object[]{view}, this);
                                return;
                            }
                            onHeaderImageClick();
                        }
                    });
                }
            }
        });
    }

    private boolean shouldHideHeaderImage() {
        // Bucket A of the experiment hides the header image. Domestic orders read ABT_HOD_DHBAR
        // and overseas orders read ABT_HOI_DHBAR; a null view model gives false.
        return (ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 13) != null)
                ? (Boolean) ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 13).accessFunc(13, new Object[0], this)
                : ((orderViewModel != null && !orderViewModel.isOverseasOrder() && HotelABTMaping.ABT_HOD_DHBAR.isHitA())
                || (orderViewModel != null && orderViewModel.isOverseasOrder() && HotelABTMaping.ABT_HOI_DHBAR.isHitA()));
    }

    private void onHeaderImageClick() {
        if (ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 14) != null) {
            ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 14).accessFunc(14, new Object[0], this);
            return;
        }
        // Bucket B opens the hotel's image album through a scheme URL that carries the hotel id as
        // c1. Bucket C sends a back key instead. In any other bucket the tap does nothing.
        if (shouldOpenAlbum()) {
            String mSchemaUrl = "ctrip://wireless/hotel_image_album?c1=" + orderViewModel.getHotelId();
            IntentHandlerUtil.handleUri(this, new Intent(Intent.ACTION_VIEW, Uri.parse(mSchemaUrl)), false);
        } else if (shouldGoBack()) {
            goBack();
        }
    }

    private boolean shouldOpenAlbum() {
        // True for bucket B of the experiment, using the domestic or overseas experiment in the
        // same way as shouldHideHeaderImage.
        return (ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 15) != null)
                ? (Boolean) ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 15).accessFunc(15, new Object[0], this)
                : ((orderViewModel != null && !orderViewModel.isOverseasOrder() && HotelABTMaping.ABT_HOD_DHBAR.isHitB())
                || (orderViewModel != null && orderViewModel.isOverseasOrder() && HotelABTMaping.ABT_HOI_DHBAR.isHitB()));
    }

    private boolean shouldGoBack() {
        // True for bucket C of the experiment, again split between domestic and overseas.
        return (ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 16) != null)
                ? (Boolean) ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 16).accessFunc(16, new Object[0], this)
                : ((orderViewModel != null && !orderViewModel.isOverseasOrder() && HotelABTMaping.ABT_HOD_DHBAR.isHitC())
                || (orderViewModel != null && orderViewModel.isOverseasOrder() && HotelABTMaping.ABT_HOI_DHBAR.isHitC()));
    }

    private void dispatchMessage(Message msg) {
        if (ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 17) != null) {
            ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 17).accessFunc(17, new Object[]{msg}, this);
            return;
        }

        // Messages that arrive while the page is finishing are dropped, as is a null message;
        // codes not listed below are ignored.
        if (isFinishing() || msg == null) {
            return;
        }

        switch (msg.what) {
            case 2001:
                handleSubmitResult(msg);
                break;
            case 2002:
                handleRoomRefreshResult(msg);
                break;
            case 2003:
                handleInsuranceResult(msg);
                break;
            case 2005:
                // The cancel's start notice comes under the same code: the result alone goes on.
                if (!((SharedUtils.ServiceRequestResult) msg.obj).isStart) {
                    submitHelper.cancelOrder();
                }
                break;
            case 2006:
                handlePriceUpdate(msg);
                break;
            case 2007:
                handleLoadingState(msg);
                break;
            case 2008:
                handleFlagshipLogin(msg);
                break;
            case 2009:
                handleCommonInfo(msg);
                break;
            default:
                break;
        }
    }

    /**
     * Fills only the primary section. Insurance visibility is recomputed afterwards, because it
     * reads the child count of extraLayout.
     */
    private void refreshPassengerSection() {
        if (ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 18) != null) {
            ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 18).accessFunc(18, new Object[0], this);
            return;
        }
        fillSection(passengerLayout, bookingState.getPrimaryCodes());
        refreshInsuranceVisibility();
    }

    private void refreshAllSections() {
        if (ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 19) != null) {
            ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 19).accessFunc(19, new Object[0], this);
            return;
        }

        // Every section is rebuilt from its own code list. A flagged order swaps the price
        // section's list for the promo list. The insurance visibility check comes last, since it
        // reads extraLayout, which is filled just before it.
        fillSection(contactLayout, bookingState.getSecondaryCodes());
        fillSection(passengerLayout, bookingState.getPrimaryCodes());
        fillSection(policyLayout, bookingState.getTertiaryCodes());
        fillSection(feeLayout, bookingState.getQuaternaryCodes());
        fillSection(dateLayout, bookingState.getQuinaryCodes());
        if (orderViewModel != null && orderViewModel.isOrderFlagged()) {
            fillSection(priceLayout, bookingState.getPromoCodes());
        } else {
            fillSection(priceLayout, bookingState.getSenaryCodes());
        }
        fillSection(extraLayout, bookingState.getSeptenaryCodes());
        fillSection(serviceLayout, bookingState.getOctonaryCodes());
        fillSection(insuranceLayout, bookingState.getNonaryCodes());
        fillSection(tipsLayout, bookingState.getDenaryCodes());
        fillSection(footerLayout, bookingState.getUndecimCodes());
        refreshInsuranceVisibility();
    }

    private void fillSection(ViewGroup container, List<String> codeList) {
        if (ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 20) != null) {
            ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 20).accessFunc(20, new Object[]{container, codeList}, this);
            return;
        }
        if (container == null) {
            return;
        }
        // Recycling first means a refill never doubles a module's views. The container stays
        // hidden unless at least one module adds a child. Example: codes ["a","b"] where only "a"
        // is registered and adds a view leaves the container visible with one child; an empty or
        // null list leaves it hidden.
        viewCache.recycleViewGroup(container);
        container.setVisibility(View.GONE);
        if (codeList == null || codeList.isEmpty()) {
            return;
        }
        for (String code : codeList) {
            // Codes without a registered module are skipped. Modules attach in list order, which
            // sets the order they appear in on screen.
            OrderBookingModule module = moduleManager.getModule(code);
            if (module != null) {
                module.attachView(container);
            }
        }
        if (container.getChildCount() > 0) {
            container.setVisibility(View.VISIBLE);
        }
    }

    private void dismissProgress() {
        if (ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 21) != null) {
            ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 21).accessFunc(21, new Object[0], this);
            return;
        }
        if (progressDialog != null) {
            progressDialog.dismissSelf();
            progressDialog = null;
        }
    }

    private void showProgress() {
        if (ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 22) != null) {
            ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 22).accessFunc(22, new Object[0], this);
            return;
        }
        // Any dialog already open is dismissed before a new one is shown, so the field never loses
        // track of an open dialog.
        if (progressDialog != null) {
            progressDialog.dismissSelf();
        }
        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.PROGRESS, "");
        // The loading dialog cannot be closed with back, by a tap outside it, or by a business
        // cancel; only dismissProgress removes it.
        builder.setDialogContext("加载中");
        builder.setBackable(false);
        builder.setSpaceable(false);
        builder.setBussinessCancleable(false);

        progressDialog = (CtripProcessDialogFragmentV2) CtripDialogManager
                .showDialogFragment(getSupportFragmentManager(), builder.creat(), null, this);
    }

    private void refreshInsuranceVisibility() {
        if (ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 23) != null) {
            ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 23).accessFunc(23, new Object[0], this);
            return;
        }
        // Summary starts hidden and is shown when the extras container has children or
        // hasAddOptions returns true; despite its name, isAddItemsEmpty holds that hasAddOptions
        // result.
        HotelUtils.setViewVisiblity(summaryLayout, false);
        boolean isAddItemsEmpty = orderViewModel.hasAddOptions();
        if (extraLayout.getChildCount() > 0 || isAddItemsEmpty) {
            HotelUtils.setViewVisiblity(summaryLayout, true);
        }
        // The insurance row is only shown when hasAddOptions is true. It counts as having
        // insurance when either cancellation insurance or real accident insurance is present.
        if (isAddItemsEmpty) {
            HotelUtils.setViewVisiblity(insuranceView, true);
            boolean hasInsurance = false;
            if (orderViewModel.getCancelInsuranceModel().isHasInsurance ||
                    orderViewModel.getAccidentInsuranceModel().isRealHasAccidentInsurance()) {
                hasInsurance = true;
            }
            setInsuranceText(insuranceView, hasInsurance);
        } else {
            HotelUtils.setViewVisiblity(insuranceView, false);
        }
    }

    private void setInsuranceText(View insuranceView, boolean isOpenInsurance) {
        if (ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 24) != null) {
            ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 24).accessFunc(24, new Object[]{insuranceView, Byte.valueOf(isOpenInsurance ? (byte) 1 : 0)}, this);
            return;
        }
        if (insuranceView == null) {
            return;
        }
        if (!(insuranceView.findViewById(R.id.tv_title) instanceof TextView)) {
            return;
        }
        TextView tv_title = insuranceView.findViewById(R.id.tv_title);
        // The title joins the insurance label and the option title with "·". With insurance and
        // option "X" it reads "保险·X"; without insurance, "X"; with insurance and no option title,
        // "保险"; with neither, it is empty.
        StringBuilder sb = new StringBuilder("");
        if (isOpenInsurance) sb.append("保险");
        CharSequence addStr = orderViewModel.getOptionTitle();
        if (!TextUtils.isEmpty(addStr)) {
            if (sb.length() > 0) {
                sb.append("·");
            }
            sb.append(addStr);
        }
        tv_title.setText(sb);
    }

    private void notifyModulesWithCode(int what, int status) {
        if (ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 25) != null) {
            ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 25).accessFunc(25, new Object[]{Integer.valueOf(what), Integer.valueOf(status)}, this);
            return;
        }
        // Each visible module gets the data-change code and status. After a 2001 change the header
        // is rebound and event 1018 follows. If the registry returns no collection, nothing
        // happens, not even the header rebind.
        Collection<OrderBookingModule> items = moduleManager.getModules();
        if (items != null) {
            for (OrderBookingModule module : items) {
                if (module == null || module.isHidden()) {
                    continue;
                }
                module.onDataChanged(what, status);
            }
            if (what == 2001) {
                bindHotelHeader();
                notifyModules(1018);
            }
        }
    }

    private void notifyModules(int eventType) {
        if (ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 26) != null) {
            ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 26).accessFunc(26, new Object[]{Integer.valueOf(eventType)}, this);
            return;
        }
        // Passes the event code to onSelected of each non-null, visible module, in the order the
        // registry returns them.
        Collection<OrderBookingModule> items = moduleManager.getModules();
        if (items != null) {
            for (OrderBookingModule module : items) {
                if (module == null || module.isHidden()) {
                    continue;
                }
                module.onSelected(eventType);
            }
        }
    }

    private void submitOrder() {
        if (ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 27) != null) {
            ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 27).accessFunc(27, new Object[0], this);
            return;
        }
        // Event 1004 reaches the modules before any check runs, even when the date check then
        // stops the submit.
        notifyModules(1004);
        boolean isArrivedYesterdayBeforeDawn = isCheckInYesterdayBeforeDawn();
        // The check-in date is checked for the city together with the before-dawn flag. If it is
        // invalid, the page shows a date error whose button closes it, unless the stay started
        // yesterday and it is now before 6.
        boolean dateValid = HotelDoubleCalenarUtils.isValidDate(orderViewModel.getBasicInfoModel().getCityID(), orderViewModel.getBasicInfoModel().getCheckInDate(), orderViewModel.getBasicInfoModel().isTodayBeforeDawn());
        if (!dateValid) {
            HotelActionLogUtil.logCode("c_date_expired");
            if (isArrivedYesterdayBeforeDawn) {
                // In the yesterday-before-dawn case the flag is set and submission goes on. The
                // dialog callbacks built above are then not used.
                orderViewModel.getBasicInfoModel().setIsTodayBeforeDawn(true);
            }
            CtripDialogCallBackContainer callBackContainer = new CtripDialogCallBackContainer();
            callBackContainer.singleClickCallBack = new CtripDialogHandleEvent() {
                @Override
                public void callBack() {
                    if (ASMUtils.getInterface("311c6794a97cc1ac3e289df89b06b0ea", 1) != null) {
                        ASMUtils.getInterface("311c6794a97cc1ac3e289df89b06b0ea", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    finish();
                }
            };
            if (!isArrivedYesterdayBeforeDawn) {
                HotelUtils.popupDateErrors(this, callBackContainer);
                return;
            }
        }
        // The order-create request is sent only when every visible validating module passes;
        // otherwise allModulesValid has already scrolled to the failing module.
        if (allModulesValid()) {
            BookingTraceLogger.traceCreditSwitch(orderViewModel);
            orderViewModel.requestOrderCreate();
        }
    }

    /**
     * 入住日期为前一天且当前时间不到6点
     */
    private boolean isCheckInYesterdayBeforeDawn() {
        if (ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 28) != null) {
            return (Boolean) ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 28).accessFunc(28, new Object[0], this);
        }
        boolean isArrivedYesterdayBeforeDawn = false;
        // Both times are compared in the hotel city's current date from the cache, not the device
        // clock. Each calendar has its milliseconds set to 999, so that part of the difference is
        // zero.
        Calendar calendar = HotelCacheableDB.instance().getCurrentDateForHotel(orderViewModel.getBasicInfoModel().getCityID(), "", "");
        calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, calendar.get(Calendar.SECOND));
        calendar.set(Calendar.MILLISECOND, 999);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        Calendar checkInDate = DateUtil.getCalendarByDateStr(orderViewModel.getBasicInfoModel().getCheckInDate());
        checkInDate.set(Calendar.HOUR_OF_DAY, checkInDate.get(Calendar.HOUR_OF_DAY));
        checkInDate.set(Calendar.MINUTE, checkInDate.get(Calendar.MINUTE));
        checkInDate.set(Calendar.SECOND, checkInDate.get(Calendar.SECOND));
        checkInDate.set(Calendar.MILLISECOND, 999);
        // The difference is divided by 86400000 ms, one day. Example: at 03:00 with a check-in one
        // day back, the difference is 86400000, so dayCount is 1 and the hour is below 6: true. At
        // 07:00 the same date gives false, and so does a check-in two days back.
        int dayCount = (int) (DateUtil.compareCalendarByLevel(calendar, checkInDate, 2) / 86400000L);
        if (dayCount == 1 && hour < 6) {
            isArrivedYesterdayBeforeDawn = true;
        }
        return isArrivedYesterdayBeforeDawn;
    }

    private boolean allModulesValid() {
        if (ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 29) != null) {
            return (Boolean) ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 29).accessFunc(29, new Object[0], this);
        }
        // Only visible modules that implement Validator are checked, in the registry's order. The
        // first one that fails, and whose result does not ask to go on, stops the loop. An empty
        // collection passes.
        Collection<OrderBookingModule> items = moduleManager.getVisibleModules();
        for (OrderBookingModule module : items) {
            if (!(module instanceof Validator)) {
                continue;
            }
            Validator validator = (Validator) module;
            DataVeryResult check = validator.getValidationResult();
            if (!check.isVarifyPass() && !check.isShouldExcute()) {
                // Scrolls to the failing module so the user can see which field blocked the
                // submit.
                scrollToModule(module);
                return false;
            }
        }
        return true;
    }

    private void scrollToModule(final OrderBookingModule module) {
        if (ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 30) != null) {
            ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 30).accessFunc(30, new Object[]{module}, this);
            return;
        }
        // Nothing happens if the module has no view or the page has no scroll view.
        final View onScreenView = module.getModuleView();
        if (scrollView == null || onScreenView == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("c621f857b473516c02dc6f4854d87583", 1) != null) {
                    ASMUtils.getInterface("c621f857b473516c02dc6f4854d87583", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                final int[] location = new int[2];
                onScreenView.getLocationOnScreen(location);
                // Scrolls only when the module's top is above the screen. The target adds the
                // view's Y to its parent's Y, one level up. Example: parent at 1200, view at 300
                // gives a smooth scroll to 1500. A module already below the top is left where it
                // is.
                if (location[1] < 0) {
                    int dstY = (int) onScreenView.getY();
                    if (onScreenView.getParent() != null) {
                        int y = (int) ((ViewGroup) (onScreenView.getParent())).getY();
                        dstY = y + dstY;
                    }
                    scrollView.smoothScrollTo(0, dstY);
                }
            }
        });
    }

    private void openOrderFillPage() {
        if (ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 31) != null) {
            ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 31).accessFunc(31, new Object[0], this);
            return;
        }

        // A change order uses page id 5 and is checked first; otherwise a rebook uses 6, and any
        // other order uses 4.
        int pageId = 4;
        if (orderViewModel.isChangeOrder()) {
            pageId = 5;
        } else if (orderViewModel.isRebookOperation()) {
            pageId = 6;
        }

        // The fill page is told whether the source tag marks the H5 Kezhan entry, and it receives
        // the order id and page tag.
        boolean fromH5KeZhan = HotelUtils.isH5Kezhan(orderViewModel.getBasicInfoModel().getSourceTag());
        OrderFillUtils.startOrderDetailWithSourceTag(this, true, orderViewModel.getOrderId(), pageId, fromH5KeZhan, orderViewModel.getPageTag());
    }

    private void setupDividers(LinearLayout layout) {
        if (ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 32) != null) {
            ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 32).accessFunc(32, new Object[]{layout}, this);
            return;
        }
        if (layout == null) {
            return;
        }
        // Draws the shared divider drawable only between children, never before the first or after
        // the last.
        layout.setDividerDrawable(CustomViewDrawables.getDividerDrawable());
        layout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 50) != null) {
            ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 50).accessFunc(50, new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // The base class handles the result first; then each non-null, visible module receives it
        // in dispatchActivityResult.
        dispatchActivityResult(requestCode, resultCode, data);
    }

    private void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        if (ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 33) != null) {
            ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 33).accessFunc(33, new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this);
            return;
        }
        Collection<OrderBookingModule> modules = moduleManager.getModules();
        if (modules != null) {
            for (OrderBookingModule module : modules) {
                if (module == null || module.isHidden()) {
                    continue;
                }
                module.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private void handleSubmitResult(Message msg) {
        if (ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 34) != null) {
            ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 34).accessFunc(34, new Object[]{msg}, this);
            return;
        }

        if (!(msg.obj instanceof SharedUtils.ServiceRequestResult)) {
            return;
        }

        SharedUtils.ServiceRequestResult result = (SharedUtils.ServiceRequestResult) msg.obj;
        // A start notice shows progress. On success the response is applied, and passengers are
        // downloaded only after the first submit. The dialog is dismissed before the popups are
        // shown, and the view then scrolls to the first dirty module. On failure the dialog is
        // dismissed, then failure handling runs.
        if (result.isStart) {
            showProgress();
        } else if (result.isSuccess) {
            handleRoomReservationResponse(result);
            if (orderViewModel.getSubmitCount() == 1) {
                downloadPassengers();
            }
            dismissProgress();
            OrderBookingPopupHelper.showPopups(getSupportFragmentManager(), orderViewModel);
            moveDateLayoutAfterPriceIfNeeded();
        } else if (!result.isSuccess) {
            dismissProgress();
            handleSubmitFailure(result);
        } else {
            dismissProgress();
        }

        // For change orders the header is rebound after every notice on this code, including the
        // start notice.
        if (orderViewModel.isChangeOrder()) {
            bindHotelHeader();
        }
    }

    private void moveDateLayoutAfterPriceIfNeeded() {
        if (ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 35) != null) {
            ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 35).accessFunc(35, new Object[0], this);
            return;
        }
        // Despite its name, this moves no layout: it finds the first visible module that reports
        // isDirty and scrolls to it. It does nothing when there are no modules or none is dirty.
        if (moduleManager == null) {
            return;
        }
        OrderBookingModule module = null;
        Collection<OrderBookingModule> modules = moduleManager.getVisibleModules();
        if (modules == null || modules.size() == 0) {
            return;
        }
        for (OrderBookingModule item : modules) {
            if (item != null && item.isDirty()) {
                module = item;
                break;
            }
        }
        if (module == null) {
            return;
        }
        scrollToModule(module);
    }

    private void logServerTrace() {
        if (ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 36) != null) {
            ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 36).accessFunc(36, new Object[0], this);
            return;
        }
        // Sends the view model's service trace log id to the global log config for this page.
        if (orderViewModel != null) {
            HotelLogGlobalConfig.getInstance().logServerPageMapTrace(this, orderViewModel.getServiceTraceLogId());
        }
    }

    private void handleRoomReservationResponse(SharedUtils.ServiceRequestResult result) {
        if (ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 37) != null) {
            ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 37).accessFunc(37, new Object[]{result}, this);
            return;
        }
        // Results that do not carry a room reservation response are ignored.
        if (!(result.getResponseBean() instanceof HotelRoomReservationInfoResponse)) {
            return;
        }

        HotelRoomReservationInfoResponse response = (HotelRoomReservationInfoResponse) result.getResponseBean();
        // The response always reaches the view model. Only when priceChecker accepts the booking
        // are the log recorded, the sections rebuilt and the modules told with code 2001 and
        // status 2; otherwise the screen keeps its old content.
        orderViewModel.handleOrderCheckResponse(response);
        if (priceChecker.isBookingValid()) {
            recordPendingLog(result);
            if (result != null) {
                BookingTraceLogger.traceHotelTraceId(result.getTraceId(), result.getServiceId());
            }
            refreshAllSections();
            notifyModulesWithCode(2001, 2);
            logServerTrace();
        }
    }

    private void handleCommonInfo(Message msg) {
        if (ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 38) != null) {
            ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 38).accessFunc(38, new Object[]{msg}, this);
            return;
        }
        if (!(msg.obj instanceof SharedUtils.ServiceRequestResult)) {
            return;
        }
        if (orderViewModel == null) {
            return;
        }

        SharedUtils.ServiceRequestResult result = (SharedUtils.ServiceRequestResult) msg.obj;
        // Start notices, failures and other response types are ignored. A good response updates
        // the view model and refills only the contact section.
        if (!result.isSuccess || !(result.getResponseBean() instanceof HotelCommonInfoResponse)) {
            return;
        }

        HotelCommonInfoResponse response = (HotelCommonInfoResponse) result.getResponseBean();
        orderViewModel.handleCommonInfoResponse(response);
        fillSection(contactLayout, bookingState.getSecondaryCodes());
    }

    private void recordPendingLog(SharedUtils.ServiceRequestResult result) {
        if (ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 39) != null) {
            ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 39).accessFunc(39, new Object[]{result}, this);
            return;
        }
        // A new logger replaces any trace not yet logged. When the filtered optional extras list
        // is non-empty, the trace waits for the log-response broadcast; otherwise it is logged now
        // and cleared.
        pendingResultLog = new ServiceResultLogger(result, orderViewModel);

        if (!OrderFillUtils.filterOptionalExtList((List) orderViewModel.getOptionInfo().addOptionList).isEmpty()) {
            return;
        }
        pendingResultLog.logTrace();
        pendingResultLog = null;
    }

    private void registerLogReceiver() {
        if (ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 40) != null) {
            ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 40).accessFunc(40, new Object[0], this);
            return;
        }
        // Registered with LocalBroadcastManager, so only broadcasts sent inside this app reach it;
        // onDestroy unregisters it from the same manager.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.registerReceiver(logResponseReceiver, logResponseFilter);
    }

    /**
     * 处理提交失败结果
     */
    private void handleSubmitFailure(SharedUtils.ServiceRequestResult result) {
        if (ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 41) != null) {
            ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 41).accessFunc(41, new Object[]{result}, this);
            return;
        }
        // The failed result is still traced. With the remark switch off, priceChecker shows its
        // failure dialog. With it on, modules get code 2001 with status 3 and the error text is
        // shown as a long toast.
        recordPendingLog(result);
        if (result != null) {
            BookingTraceLogger.traceHotelTraceId(result.getTraceId(), result.getServiceId());
        }
        if (!orderViewModel.isRemarkSwitchOn()) {
            priceChecker.showServiceFailDialog(result);
        } else {
            notifyModulesWithCode(2001, 3);
            Toast.makeText(this, result.getErrorInfo(), Toast.LENGTH_LONG).show();
        }
    }

    private void handleRoomRefreshResult(Message msg) {
        if (ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 42) != null) {
            ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 42).accessFunc(42, new Object[]{msg}, this);
            return;
        }

        // A message without a result only closes any open progress dialog.
        if (!(msg.obj instanceof SharedUtils.ServiceRequestResult)) {
            dismissProgress();
            return;
        }

        SharedUtils.ServiceRequestResult result = (SharedUtils.ServiceRequestResult) msg.obj;
        // A start notice shows progress. Success dismisses it, then hands the response to the
        // controller's create-success path and logs the server trace. Failure notifies the modules
        // and toasts the error, dismisses the dialog, and hands the response to the create-failure
        // path.
        if (result.isStart) {
            showProgress();
        } else if (result.isSuccess) {
            dismissProgress();
            submitHelper.onCreateSuccess(result.getResponseBean());
            logServerTrace();
        } else {
            showRoomRefreshError(result);
            dismissProgress();
            submitHelper.onCreateFailure(result.getResponseBean());
        }
    }

    private void showRoomRefreshError(SharedUtils.ServiceRequestResult result) {
        if (ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 43) != null) {
            ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 43).accessFunc(43, new Object[]{result}, this);
            return;
        }
        // Modules get code 2002 with status 3. A toast is shown only when the error text is
        // non-empty.
        notifyModulesWithCode(2002, 3);
        if (!StringUtil.isEmpty(result.getErrorInfo())) {
            Toast.makeText(this, result.getErrorInfo(), Toast.LENGTH_LONG).show();
        }
    }

    private void handleInsuranceResult(Message msg) {
        if (ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 44) != null) {
            ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 44).accessFunc(44, new Object[]{msg}, this);
            return;
        }

        if (!(msg.obj instanceof SharedUtils.ServiceRequestResult)) {
            return;
        }

        SharedUtils.ServiceRequestResult result = (SharedUtils.ServiceRequestResult) msg.obj;
        // A start notice shows progress. Success and failure each report true or false to the
        // controller and then dismiss the dialog. A failure with non-empty error text also shows a
        // long toast.
        if (result.isStart) {
            showProgress();
        } else if (result.isSuccess) {
            submitHelper.onSubmitResult(true);
            dismissProgress();
        } else if (!result.isSuccess) {
            if (!StringUtil.isEmpty(result.getErrorInfo())) {
                Toast.makeText(this, result.getErrorInfo(), Toast.LENGTH_LONG).show();
            }
            submitHelper.onSubmitResult(false);
            dismissProgress();
        } else {
            dismissProgress();
        }
    }

    private void handlePriceUpdate(Message msg) {
        if (ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 45) != null) {
            ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 45).accessFunc(45, new Object[]{msg}, this);
            return;
        }

        // arg1 equal to 1 only shows progress. Otherwise a room info response goes to the view
        // model. This handler never dismisses the dialog.
        if (msg.arg1 == 1) {
            showProgress();
        } else if (msg.obj instanceof HotelRoomInfoResponse) {
            HotelRoomInfoResponse roomInfoResponse = (HotelRoomInfoResponse) msg.obj;
            orderViewModel.handleRoomInfoResponse(roomInfoResponse);
        }
    }

    private void handleLoadingState(Message msg) {
        if (ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 46) != null) {
            ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 46).accessFunc(46, new Object[]{msg}, this);
            return;
        }

        // Only arg1 equal to 1 acts, by showing progress; every other value is ignored.
        if (msg.arg1 == 1) {
            showProgress();
        }
    }

    private JSONObject createLoginChangeJson() {
        if (ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 47) != null) {
            return (JSONObject) ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 47).accessFunc(47, new Object[0], this);
        }
        // Builds the payload {"hasChange": 1} for the login-change event. put with a fixed key and
        // an int is not expected to throw, so the catch only prints a stack trace.
        JSONObject msgJson = new JSONObject();
        try {
            msgJson.put("hasChange", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msgJson;
    }

    private void handleFlagshipLogin(Message msg) {
        if (ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 48) != null) {
            ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 48).accessFunc(48, new Object[]{msg}, this);
            return;
        }

        if (!(msg.obj instanceof SharedUtils.ServiceRequestResult)) {
            return;
        }

        if (orderViewModel == null) {
            return;
        }

        SharedUtils.ServiceRequestResult result = (SharedUtils.ServiceRequestResult) msg.obj;
        // On success the login-change event goes out and the order check is requested again, so
        // that prices are reloaded for the new login. A failure shows the server's error text, or
        // a fixed retry message when that text is empty. Start notices are ignored.
        if (result.isSuccess) {
            CtripEventCenter.getInstance().sendMessage("HotelFlagshipLoginStatusChange", createLoginChangeJson());
            orderViewModel.requestOrderCheck();
        } else if (!result.isStart && !result.isSuccess) {
            String mErrorMessage = (!StringUtil.isEmpty(result.getErrorInfo()))
                    ? result.getErrorInfo()
                    : "服务失败，请再试一次";
            if (this != null && !this.isFinishing()) {
                Toast.makeText(this, mErrorMessage, Toast.LENGTH_LONG).show();
            }
        }
    }

    private void updateCachedLocation() {
        if (ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 49) != null) {
            ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 49).accessFunc(49, new Object[0], this);
            return;
        }
        // Once a location is available, the cached coordinate is written into the basic info as
        // latitude and longitude strings, to be used by later requests.
        locationHelper.doJobWithLocation(this, true, new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("014f58b9517f66cd11204f21631d4f66", 1) != null) {
                    ASMUtils.getInterface("014f58b9517f66cd11204f21631d4f66", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                CTCoordinate2D coordinate = CTLocationUtil.getCachedCoordinate();
                if (orderViewModel != null && orderViewModel.getBasicInfoModel() != null) {
                    orderViewModel.getBasicInfoModel().setLatitude(String.valueOf(coordinate.latitude));
                    orderViewModel.getBasicInfoModel().setLongitude(String.valueOf(coordinate.longitude));
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 51) != null) {
            return (Boolean) ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 51).accessFunc(51, new Object[]{Integer.valueOf(keyCode), event}, this);
        }

        // Key code 4 is KEYCODE_BACK. With an empty back stack, a view model that needs the record
        // action asks backHandler, and the base handler runs only if leaving is allowed; otherwise
        // exitBooking runs. The key counts as consumed in both cases unless the base handler says
        // otherwise.
        boolean isConsumed = true;
        int count = 0;
        if (getSupportFragmentManager() != null) {
            count = getSupportFragmentManager().getBackStackEntryCount();
        }

        if (4 == keyCode && count == 0) {
            if (orderViewModel != null && orderViewModel.needsRecordAction() && backHandler != null) {
                if (backHandler.canLeave()) {
                    isConsumed = super.onKeyDown(keyCode, event);
                }
            } else {
                exitBooking();
            }
        } else {
            if (4 == keyCode && count > 0) {
                FragmentManager fm = getSupportFragmentManager();
                int lastIndex = count - 1;
                FragmentManager.BackStackEntry backEntry = fm.getBackStackEntryAt(lastIndex);
                // The top fragment is looked up by its back-stack entry name, so fragments must be
                // added under a tag that matches that name.
                Fragment fragment = fm.findFragmentByTag(backEntry.getName());
                // The reward fragment runs its own back handling, and the base handler still runs
                // after it.
                if (fragment instanceof MemberPointRewardFragment) {
                    MemberPointRewardFragment rewardFragment = (MemberPointRewardFragment) fragment;
                    rewardFragment.onBackPressed();
                }
                // The edit page and the switch-room fragment consume back without the base
                // handler. For the switch-room fragment, back does nothing at all.
                if (fragment instanceof HotelOrderSexAdultChildAgeEditPage) {
                    HotelOrderSexAdultChildAgeEditPage editPage = (HotelOrderSexAdultChildAgeEditPage) fragment;
                    editPage.onBackPressed();
                    return isConsumed;
                }
                if (fragment instanceof OrderBookingSwitchRoomFragment) {
                    return isConsumed;
                }
            }
            isConsumed = super.onKeyDown(keyCode, event);
        }
        return isConsumed;
    }

    public void exitBooking() {
        if (ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 52) != null) {
            ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 52).accessFunc(52, new Object[0], this);
            return;
        }
        // Only the first matching branch runs. A price change signals and closes. Otherwise a
        // flagship login recorded as logged out but now logged in signals and stores the new
        // state. Otherwise a changed flagship status signals and is reset. Otherwise a pending
        // room-price refresh signals and is reset.
        if (actionListener != null && orderViewModel != null && orderViewModel.hasPriceChange()) {
            actionListener.validate();
        } else if (Session.getSessionInstance() != null
                && Session.getSessionInstance().hasAttribute("flagship_isLogin")) {
            boolean isOldLogin = (Boolean) Session.getSessionInstance().getAttribute("flagship_isLogin");
            boolean currentLogin = HotelUtils.isLogin();
            if (!isOldLogin && currentLogin) {
                actionListener.validate();
                Session.getSessionInstance().putAttribute("flagship_isLogin", currentLogin);
            }
        } else if (Session.getSessionInstance() != null
                && Session.getSessionInstance().hasAttribute("flagship_status_isChange")) {
            if ((Boolean) Session.getSessionInstance().getAttribute("flagship_status_isChange")) {
                actionListener.validate();
                Session.getSessionInstance().putAttribute("flagship_status_isChange", false);
            }
        } else if (actionListener != null && orderViewModel != null && orderViewModel.getPromotionsModel() != null
                && orderViewModel.getPromotionsModel().isRefreshRoomPrice()) {
            actionListener.validate();
            orderViewModel.getPromotionsModel().setIsRefreshRoomPrice(false);
        }
        // After the branch, the trace id is logged and the page closes, whether or not validate
        // already called finish.
        SharedUtils.traceHotelListDetail("o_hotel_traceid");
        finishCurrentActivity();
    }

    private void downloadPassengers() {
        if (ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 53) != null) {
            ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 53).accessFunc(53, new Object[0], this);
            return;
        }
        // Starts a passenger download with false as its argument; handleSubmitResult calls this
        // only after the first submit.
        CtripPassengerManager.getInstance().downloadPassenger(false);
    }

    @Override
    public void onClick(View view) {
        if (ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 54) != null) {
            ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 54).accessFunc(54, new Object[]{view}, this);
            return;
        }
        // Taps that come too quickly after the last one are ignored; only the header back button
        // is handled.
        if (CheckDoubleClick.isFastDoubleClick()) {
            return;
        }
        if (view != null && view.getId() == R.id.hotel_notice_top_backbtn) {
            HotelActionLogUtil.logCode("c_back");
            goBack();
        }
    }

    private void goBack() {
        if (ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 55) != null) {
            ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 55).accessFunc(55, new Object[0], this);
            return;
        }
        // Builds a back-key down event and passes it to onKeyDown, so the header button and image
        // taps follow the same path as the hardware back key.
        onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    public void clearTraceLogID() {
        if (ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 56) != null) {
            ASMUtils.getInterface("543e372eadb18a3bd1a645090e0c85de", 56).accessFunc(56, new Object[0], this);
            return;
        }
        // Resets the service trace log id that logServerTrace reports for this page.
        if (orderViewModel != null) {
            orderViewModel.setServiceTraceLogId("");
        }
    }

    /**
     * Holds a service result and the view model so the booking trace can be logged later, either
     * by the log-response receiver or at once by recordPendingLog.
     */
    private class ServiceResultLogger {
        SharedUtils.ServiceRequestResult result;
        OrderBookingViewModel viewModel;

        private ServiceResultLogger(SharedUtils.ServiceRequestResult result, OrderBookingViewModel viewModel) {
            this.result = result;
            this.viewModel = viewModel;
        }

        public void logTrace() {
            if (ASMUtils.getInterface("b7d5f205a25418e16f80cd640e0a89d9", 1) != null) {
                ASMUtils.getInterface("b7d5f205a25418e16f80cd640e0a89d9", 1).accessFunc(1, new Object[0], this);
                return;
            }
            BookingTraceLogger.traceBookingBasic(result, viewModel);
        }
    }
}
