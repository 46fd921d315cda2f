/*
 * Shows one hotel order's detail page, built on an order cache bean that the session stores under
 * "key_hotel_order_cache_bean" and that the page's fragments can read through getCacheBean. On
 * create it copies payment flags from the intent into that bean, checks login unless the page was
 * opened from SMS, and sends the order detail request. A successful load refreshes the header and
 * then tells every HotelOrderDetailBaseFragment to redraw. The actionType passed with the request
 * decides what follows success or failure. Pull-to-refresh, results from child activities and the
 * exit path all feed back into this load or route to another screen.
 */
package ctrip.android.hotel.order.view.detail;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import ctrip.android.activity.CtripBaseActivityV2;
import ctrip.android.activity.interfaces.BaseServerInterface;
import ctrip.android.activity.interfaces.CtripServerInterfaceNormal;
import ctrip.android.activity.manager.CtripLoginManager;
import ctrip.android.activity.manager.CtripServerManager;
import ctrip.android.activity.model.CtripDialogType;
import ctrip.android.fragment.dialog.CtripSingleDialogFragmentCallBack;
import ctrip.android.hotel.model.model.ValidationInfomationModel;
import ctrip.android.hotel.order.R;
import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.android.hotel.order.common.HotelOrderLogger;
import ctrip.android.hotel.order.sender.OrderSenderManager;
import ctrip.android.hotel.order.view.detail.fragment.HotelOrderDetailBaseFragment;
import ctrip.android.hotel.order.view.detail.fragment.HotelOrderDetailCrashRelatedFragment;
import ctrip.android.hotel.order.view.detail.fragment.HotelOrderDetailRoomInfoFragment;
import ctrip.android.hotel.order.view.detail.fragment.HotelOrderDetailSelfHelpFragment;
import ctrip.android.hotel.order.view.detail.fragment.HotelOrderDetailStatusFragment;
import ctrip.android.hotel.order.view.invoice.HotelInvoiceFragment;
import ctrip.android.hotel.view.UI.inquire.HotelInquireActivity;
import ctrip.android.hotel.view.common.constant.HotelConstant;
import ctrip.android.hotel.monitor.HotelLogUtil;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.storage.session.Session;
import ctrip.android.hotel.view.common.widget.DragHandler;
import ctrip.android.hotel.view.common.widget.DraggableLayout;
import ctrip.android.hotel.viewmodel.utils.HotelDefine;
import ctrip.android.view.h5.url.H5URL;
import ctrip.base.core.util.CommonUtil;
import ctrip.base.logical.component.CtripBaseApplication;
import ctrip.base.logical.model.exchangeModel.CtripBussinessExchangeModel;
import ctrip.base.logical.model.exchangeModel.CtripLoginModel;
import ctrip.base.logical.util.CtripActionLogUtil;
import ctrip.business.viewmodel.ResponseModel;
import ctrip.foundation.util.StringUtil;
import ctrip.sender.SenderResultModel;

import java.util.ArrayList;
import java.util.List;

public class HotelOrderDetailActivityV2 extends CtripBaseActivityV2 implements CtripSingleDialogFragmentCallBack {

    /**
     * Request code tested by handleRefreshResult; a result with this code, RESULT_OK and non-null
     * data reloads the order with actionType 1. The field is public static and not final, so any
     * code can change the value that is matched.
     */
    public static int refreshRequestCode = 100;
    /**
     * Taken from the session in loadCacheAndIntent and may be null; when it is null, no order
     * request is ever sent and most handlers skip their work.
     */
    private HotelOrderDetailCacheBean cacheBean;
    /**
     * Created in loadCacheAndIntent; the error dialog it shows carries the tag
     * "orderdetail_error", which comes back to onSingleBtnClick.
     */
    private CancelDialogHelper dialogHelper;
    /**
     * The four fragment fields are filled by initFragments from the inflated layout; a fragment
     * missing from the layout leaves its field null.
     */
    private HotelOrderDetailStatusFragment statusFragment;
    private HotelOrderDetailCrashRelatedFragment crashRelatedFragment;
    private HotelOrderDetailSelfHelpFragment selfHelpFragment;
    private HotelOrderDetailRoomInfoFragment roomInfoFragment;
    /**
     * Rebuilt by setupReminderDialog each time a login result carries the matching tag, replacing
     * any earlier panel.
     */
    private OrderActionPanel reminderDialog;
    private View backArrowView;
    private TextView hotelNameView;
    private TextView customServiceView;
    /**
     * The draggable layout, with its tip text and animated loading image, is driven by the pull
     * listener and by finishRefresh.
     */
    private DraggableLayout draggableLayout;
    private TextView tipText;
    private ImageView loadingProgress;

    @Override
    public void onSingleBtnClick(String tag) {
        // Answers the error dialog from a failed first load: go to the inquire screen when
        // cacheBean.isPaymentProcessing is set, otherwise go back.
        if (tag.equals("orderdetail_error")) {
            if (cacheBean != null && cacheBean.isPaymentProcessing) {
                openInquireActivity();
            } else {
                onBackPressed();
            }
        }
    }

    /**
     * Order matters: the cache bean and its intent flags are set before the request goes out, and
     * the fragments and views are looked up after it is sent; the request callbacks later use
     * both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadCacheAndIntent();
        setContentView(R.layout.hotel_order_detail_activity_v2);
        checkLoginAndLoad();
        initFragments();
        initViews();
    }

    /**
     * getBooleanExtra defaults to false, so a missing extra resets isPreparePaySuccess and
     * isAlreadyPay rather than keeping values left in the shared bean. Nothing is copied when the
     * intent or the bean is null, and the source tag is traced only when it is non-empty.
     */
    private void loadCacheAndIntent() {
        cacheBean = (HotelOrderDetailCacheBean) Session.getSessionInstance().getAttribute("key_hotel_order_cache_bean");
        dialogHelper = new CancelDialogHelper(this);
        Intent intent = getIntent();
        if (intent != null) {
            if (cacheBean != null) {
                cacheBean.isPreparePaySuccess = intent.getBooleanExtra("prepare_pay_is_sucess", false);
                cacheBean.isAlreadyPay = intent.getBooleanExtra("is_already_pay", false);
                String sourceTag = intent.getStringExtra("source_from_tag");
                if (!StringUtil.emptyOrNull(sourceTag)) {
                    HotelLogUtil.traceLog("o_orderdetail_source_from_tag", sourceTag);
                }
            }
        }
    }

    /**
     * Returns the shared bean itself, so changes a caller makes are seen by this activity and by
     * the session.
     */
    public HotelOrderDetailCacheBean getCacheBean() {
        return this.cacheBean;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked. On grant the cancel helper runs again with
        // signTaskCallback, whose confirm sends the sign task.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && this.selfHelpFragment != null) {
            new CancelOrderHelper(this.selfHelpFragment, this.cacheBean, this.signTaskCallback).execute();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Package-private callback handed to CancelOrderHelper once the permission is granted; its
     * confirm does nothing when selfHelpFragment is null.
     */
    CancelOrderHelper.CancelOrderCallback signTaskCallback = new CancelOrderHelper.CancelOrderCallback() {
        @Override
        public void onConfirm() {
            if (HotelOrderDetailActivityV2.this.selfHelpFragment != null) {
                HotelOrderDetailActivityV2.this.selfHelpFragment.sendHotelSignTask();
            }
        }
    };

    /**
     * initPullToRefresh must run first because it assigns backArrowView and customServiceView,
     * which initClickListeners dereferences.
     */
    private void initViews() {
        initPullToRefresh();
        initClickListeners();
    }

    /**
     * The tip text and the progress image are looked up inside draggableLayout rather than in the
     * whole window.
     */
    private void initPullToRefresh() {
        this.backArrowView = findViewById(R.id.backArrowButton);
        this.hotelNameView = (TextView) findViewById(R.id.hotelNameTextView);
        this.customServiceView = (TextView) findViewById(R.id.customServiceButton);
        this.draggableLayout = (DraggableLayout) findViewById(R.id.mDraggableLayout);
        this.tipText = (TextView) this.draggableLayout.findViewById(R.id.mTipText);
        this.loadingProgress = (ImageView) this.draggableLayout.findViewById(R.id.mLoadingProgress);
        // The drawable of loadingProgress is cast to AnimationDrawable both here and in
        // finishRefresh, so the layout's image must hold a frame animation. onPullEffected
        // switches the tip between the pull hint and the release hint, depending on whether the
        // pull has passed the layout's threshold.
        this.draggableLayout.setOnPullStateListener(new DragHandler.OnPullStateListener() {
            @Override
            public void onPullDistanceChanged(int range, int distance) {
            }

            @Override
            public void onPullStarted(int dest) {
                ((AnimationDrawable) HotelOrderDetailActivityV2.this.loadingProgress.getDrawable()).start();
                HotelOrderDetailActivityV2.this.tipText.setText("下拉刷新");
            }

            @Override
            public void onPullEffected(boolean pullEffective, int distance) {
                String hintText = pullEffective ? "松开刷新" : "下拉刷新";
                HotelOrderDetailActivityV2.this.tipText.setText(hintText);
            }

            @Override
            public void onPullReleased(boolean pullEffective, int distance) {
                // Only a release past the threshold reloads; a short pull just lets the layout
                // settle.
                if (pullEffective) {
                    HotelOrderDetailActivityV2.this.tipText.setText("正在刷新");
                    // Runs with actionType 0 and no cover or progress. Because bussinessFail
                    // reports errors only when showProgress is true, a failed pull refresh only
                    // shows the failure hint from finishRefresh.
                    HotelOrderDetailActivityV2.this.requestOrderDetailData(0, false);
                    CtripActionLogUtil.logCode("c_pullDown_refresh");
                }
            }
        });
    }

    /**
     * Both listeners dereference views found in initPullToRefresh.
     */
    private void initClickListeners() {
        this.backArrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CtripActionLogUtil.logCode("c_back");
                // The arrow sends a back-key press through normal key dispatch instead of
                // finishing directly.
                HotelOrderDetailActivityV2.this.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            }
        });
        // Opens the service page or the service picker through showServiceOptions.
        this.customServiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CtripActionLogUtil.logCode("c_contact_service");
                HotelOrderDetailActivityV2.this.showServiceOptions();
            }
        });
    }

    /**
     * statusFragment gets every request code first, even when data is null. The other handlers run
     * only with data, and each filters by its own request code or login tag. The tag is read from
     * the extras key "login fragment tag", and both tag handlers accept a null tag.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.statusFragment.handleContinuePayCallBack(requestCode);
        if (data != null) {
            String tag = data.getExtras().getString("login fragment tag");
            setupReminderDialog(tag);
            handleLoginTag(tag);
            handleRegisterResult(requestCode, data);
            handleRefreshResult(requestCode, resultCode, data);
            handleInvoiceResult(requestCode, resultCode, data);
        }
    }

    /**
     * For request code 1001 the result is passed to the invoice fragment found by its tag, through
     * that fragment's two-argument onActivityResult. When no such fragment is attached, the result
     * is dropped.
     */
    private void handleInvoiceResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1001:
                if (getSupportFragmentManager().findFragmentByTag("Hotel_Invoice_Fragment_Tag") != null) {
                    ((HotelInvoiceFragment) getSupportFragmentManager().findFragmentByTag("Hotel_Invoice_Fragment_Tag")).onActivityResult(resultCode, data);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Completes the login started in checkLoginAndLoad, which sends this same tag, by loading the
     * order with actionType 0 and progress shown.
     */
    private void handleLoginTag(String tag) {
        if (tag != null && tag.equals("hotel_order_detail_to_login_from_push_action")) {
            requestOrderDetailData(0, true);
        }
    }

    /**
     * Request code 16385 passes the returned data to roomInfoFragment, if it exists.
     */
    private void handleRegisterResult(int requestCode, Intent data) {
        if (requestCode == 16385 && this.roomInfoFragment != null && data != null) {
            this.roomInfoFragment.onUserRegisterCallBack(data);
        }
    }

    /**
     * Only a confirm result reaches statusFragment; a cancel result does nothing.
     */
    private void setupReminderDialog(String tag) {
        if (tag != null && tag.equals("hotel_order_detail_tag")) {
            this.reminderDialog = new OrderActionPanel();
            this.reminderDialog.setCacheBean(this.cacheBean);
            this.reminderDialog.setCallback(new OrderActionPanel.Callback() {
                @Override
                public void onResult(boolean confirm) {
                    if (confirm) {
                        HotelOrderDetailActivityV2.this.statusFragment.handleReminderConfirmButtonAction();
                    }
                }
            });
        }
    }

    /**
     * Needs all three: the matching code, RESULT_OK and non-null data.
     */
    private void handleRefreshResult(int requestCode, int resultCode, Intent data) {
        // The reload uses actionType 1, which clears cacheBean.cachedDataList on success.
        if (refreshRequestCode == requestCode && resultCode == Activity.RESULT_OK && data != null) {
            requestOrderDetail(1);
        }
    }

    /**
     * The casts assume each id names a fragment of the matching class in
     * hotel_order_detail_activity_v2.
     */
    private void initFragments() {
        FragmentManager fm = getSupportFragmentManager();
        this.statusFragment = (HotelOrderDetailStatusFragment) fm.findFragmentById(R.id.hotel_order_detail_status_fragment);
        this.crashRelatedFragment = (HotelOrderDetailCrashRelatedFragment) fm.findFragmentById(R.id.HotelOrderDetailCrashRelatedFragment);
        this.selfHelpFragment = (HotelOrderDetailSelfHelpFragment) fm.findFragmentById(R.id.HotelOrderDetailSelfHelpFragment);
        this.roomInfoFragment = (HotelOrderDetailRoomInfoFragment) fm.findFragmentById(R.id.HotelOrderDetailRoomInfoFragment);
    }

    /**
     * Runs after every successful load. The name comes from setHotelNameText, with the masked name
     * passed as the first argument.
     */
    private void updateHotelHeader() {
        setHotelNameText(this.cacheBean.orderInfo.maskedHotelName, this.cacheBean.orderInfo.hotelName);
        if (this.customServiceView != null) {
            // The service button shows only when selfServiceURL is non-empty.
            this.customServiceView.setVisibility(View.GONE);
        }
        if (!StringUtil.emptyOrNull(this.cacheBean.orderInfo.selfServiceURL)) {
            this.customServiceView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A non-empty selfServiceURL logs "c_server" and opens that H5 page directly. Otherwise a
     * picker is shown with request code 1. Inside the picker branch selfServiceURL is always
     * empty, so the first option always gets the blue style, and notEnabledIndex is always 0 when
     * passed. Overseas hotels get four options: the self-service title, the hotel, emergency
     * assistance and the phone line. Other hotels get three: the self-service title, the hotel
     * emergency entry and the phone line.
     */
    private void showServiceOptions() {
        int notEnabledIndex = 1;
        boolean isOverseasHotel = this.cacheBean.hotelDataType == HotelConstant.HotelDataType.OverseasHotel;
        if (StringUtil.emptyOrNull(this.cacheBean.orderInfo.selfServiceURL)) {
            String optionTitle;
            ArrayList<CharSequence> list = new ArrayList();
            // The self-service title falls back to the string resource when the order supplies
            // none.
            if (StringUtil.emptyOrNull(this.cacheBean.orderInfo.selfServiceTitle)) {
                optionTitle = getString(R.string.order_detail_customer_help);
            } else {
                optionTitle = this.cacheBean.orderInfo.selfServiceTitle;
            }
            SpannableStringBuilder title = new SpannableStringBuilder("请选择需要的服务类型：");
            // Applied over the whole text.
            title.setSpan(new TextAppearanceSpan(this, R.style.detail_service_popup_style), 0, title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            String[] values;
            if (isOverseasHotel) {
                values = new String[4];
                values[0] = optionTitle;
                values[1] = getString(R.string.order_detail_customer_hotel);
                values[2] = getString(R.string.order_detail_customer_intl_travel_emergency_assistance);
                values[3] = getString(R.string.order_detail_customer_gat_tel_400);
            } else {
                values = new String[3];
                values[0] = optionTitle;
                values[1] = getString(R.string.order_detail_customer_intl_hotel_emergency);
                values[2] = getString(R.string.order_detail_customer_gat_tel_400);
            }
            // Each option gets a span over its whole text, so the picker shows the styles chosen
            // here.
            for (int i = 0; i < values.length; i++) {
                SpannableStringBuilder stringTitle = new SpannableStringBuilder(values[i]);
                if (StringUtil.emptyOrNull(this.cacheBean.orderInfo.selfServiceURL) && i == 0) {
                    stringTitle.setSpan(new TextAppearanceSpan(this, R.style.detail_service_blue_style), 0, stringTitle.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    stringTitle.setSpan(new TextAppearanceSpan(this, R.style.detail_service_default_style), 0, stringTitle.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                list.add(stringTitle);
            }
            if (StringUtil.emptyOrNull(this.cacheBean.orderInfo.selfServiceURL)) {
                notEnabledIndex = 0;
            } else {
                notEnabledIndex = -1;
            }
            startOptionPicker(this, list, title, -1, notEnabledIndex, 1);
            return;
        }
        CtripActionLogUtil.logCode("c_server");
        HotelUtils.goHotelH5Page(this, this.cacheBean.orderInfo.selfServiceURL);
    }

    /**
     * Sends an implicit PICK intent with the "ctrip.android.data/option" type, restricted to this
     * app's package, so only a picker inside the app can receive it. The choice returns to the
     * given activity's onActivityResult under requestCode. The extra keys, including
     * "titel_backgroud", are read by the picker as they are spelled here.
     */
    public static void startOptionPicker(Activity activity, ArrayList options, CharSequence title, int oldOption, int notEnabledIndex, int requestCode) {
        Intent intent = new Intent("android.intent.action.PICK");
        intent.putStringArrayListExtra("options", options);
        intent.putExtra("current_index", oldOption);
        intent.putExtra("not_enable_index", notEnabledIndex);
        intent.putExtra("title", title);
        intent.putExtra("title_gravity", Gravity.START);
        intent.putExtra("pick_item_gravity", Gravity.CENTER);
        intent.putExtra("pick_item_size", 15);
        intent.putExtra("noshow_deleteicon", true);
        intent.putExtra("titel_backgroud", R.drawable.pickerview_rect_selector);
        intent.setType("ctrip.android.data/option");
        intent.setPackage(activity.getPackageName());
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * For a WiseHotel order with hotelName "Lakeside" and wiseHotelName "LS Inn", the title reads
     * "Lakeside(LS Inn)". With an empty hotelName, a WiseHotel shows only wiseHotelName. Any other
     * type with an empty hotelName leaves the view's text unchanged.
     */
    private void setHotelNameText(String wiseHotelName, String hotelName) {
        boolean isWiseHotel = this.cacheBean.hotelDataType == HotelConstant.HotelDataType.WiseHotel;
        if (!StringUtil.emptyOrNull(hotelName)) {
            SpannableStringBuilder spannableTitle = new SpannableStringBuilder(hotelName);
            if (isWiseHotel && !StringUtil.emptyOrNull(wiseHotelName)) {
                spannableTitle.append("(" + wiseHotelName + ")");
            }
            this.hotelNameView.setText(spannableTitle);
        } else if (isWiseHotel) {
            this.hotelNameView.setText(wiseHotelName);
        }
    }

    /**
     * SMS entry loads without any login check. Other entries start login when the user is logged
     * out, and the tag they pass makes handleLoginTag load after the user returns. A null bean
     * sends nothing.
     */
    private void checkLoginAndLoad() {
        if (this.cacheBean != null) {
            if (this.cacheBean.fromPage != HotelDefine.OrderDetailFromPage.SMSPage) {
                if (CtripLoginManager.isLoginOut()) {
                    CtripLoginManager.goLogin(new CtripLoginModel.LoginModelBuilder(2, "hotel_order_detail_to_login_from_push_action").creat(), this);
                    return;
                }
                requestOrderDetailData(0, true);
                return;
            }
            requestOrderDetailData(0, true);
        }
    }

    /**
     * Called by the load callbacks whether or not the load came from a pull. The layout returns to
     * its resting state 500 ms after the result text is shown.
     */
    private void finishRefresh(boolean succeed) {
        String hintText = succeed ? "刷新成功" : "刷新失败";
        ((AnimationDrawable) this.loadingProgress.getDrawable()).stop();
        this.tipText.setText(hintText);
        this.draggableLayout.postDelayed(new Runnable() {
            public void run() {
                HotelOrderDetailActivityV2.this.draggableLayout.restoreState();
            }
        }, 500);
    }

    /**
     * Public entry that always shows the cover and progress. actionType picks the follow-up in the
     * callbacks: 2 shows the cancel-success toast, 1 and 2 clear cachedDataList on success, and 0
     * opens the error dialog on failure.
     */
    public void requestOrderDetail(int actionType) {
        requestOrderDetailData(actionType, true);
    }

    /**
     * The order id is sent as a string. For any entry other than SMS, the stored validation model
     * is removed from the session before it is read back and passed to the sender builder.
     */
    public void requestOrderDetailData(final int actionType, final boolean showProgress) {
        if (this.cacheBean != null) {
            String orderDetailId = String.valueOf(this.cacheBean.orderInfo.orderID);
            String HOTEL_VALIDATION_INFORMATION = "key_validationInfomationModel";
            if (this.cacheBean.fromPage != HotelDefine.OrderDetailFromPage.SMSPage) {
                Session.getSessionInstance().removeAttribute(HOTEL_VALIDATION_INFORMATION);
            }
            SenderResultModel orderDetailSenderModel = OrderSenderManager.getInstance().buildOrderDetailSender(this.cacheBean, orderDetailId, (ValidationInfomationModel) Session.getSessionInstance().getAttribute(HOTEL_VALIDATION_INFORMATION));
            CtripBussinessExchangeModel.BussinessSendModelBuilder sendModelBuilder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(orderDetailSenderModel);
            // The request can be cancelled, and the cover and progress follow showProgress.
            sendModelBuilder.setbIsCancleable(true).setbShowCover(showProgress).setbShowProcess(showProgress).setProcessText("正在加载 ...");
            sendModelBuilder.addServerInterface(new BaseServerInterface() {
                public void bussinessStar(SenderResultModel model) {
                }

                // A cancelled load leaves nothing to show, so the page closes, or goes to the
                // inquire screen when cacheBean.isPaymentProcessing is set.
                public void bussinessCancel(String taskID, ResponseModel responseModel) {
                    HotelOrderDetailActivityV2.this.finishRefresh(false);
                    if (HotelOrderDetailActivityV2.this.cacheBean != null && HotelOrderDetailActivityV2.this.cacheBean.isPaymentProcessing) {
                        HotelOrderDetailActivityV2.this.openInquireActivity();
                    } else {
                        HotelOrderDetailActivityV2.this.finish();
                    }
                }

                // With showProgress false, only finishRefresh runs. With actionType 1, no further
                // message is shown. With actionType 2, the cancel-success toast and
                // onOrderCanceled run even on this failure path. With actionType 0, the loading
                // error is recorded and the single-button dialog is shown.
                public void bussinessFail(String taskID, ResponseModel responseModel, boolean isScheduled) {
                    HotelOrderDetailActivityV2.this.finishRefresh(false);
                    if (showProgress) {
                        if (actionType == 2) {
                            CommonUtil.showToast(HotelOrderDetailActivityV2.this.getString(R.string.order_detail_cancel_success));
                            HotelOrderDetailActivityV2.this.onOrderCanceled();
                        } else if (actionType == 0) {
                            HotelUtils.setLoadingLayoutError(responseModel, HotelOrderDetailActivityV2.this.getResources().getString(R.string.order_detail_loading_failed), null);
                            // The "orderdetail_error" tag routes the dialog's button back to
                            // onSingleBtnClick.
                            HotelOrderDetailActivityV2.this.dialogHelper.showDialog(CtripDialogType.SINGLE, "orderdetail_error", HotelOrderDetailActivityV2.this.getString(R.string.hotel_error_message_default), "", responseModel.getErrorInfo(), CtripBaseApplication.getInstance().getString(R.string.know), false, false);
                        }
                    }
                }

                // A result that arrives while the activity is finishing is ignored, so no views
                // are touched after that point.
                public void bussinessSuccess(String taskID, ResponseModel responseModel, boolean isScheduled) {
                    if (!HotelOrderDetailActivityV2.this.isFinishing()) {
                        HotelOrderDetailActivityV2.this.finishRefresh(true);
                        if (actionType == 2) {
                            CommonUtil.showToast(HotelOrderDetailActivityV2.this.getString(R.string.order_detail_cancel_success));
                        }
                        // Reloads for actionType 1 or 2 clear cacheBean.cachedDataList before the fragments
                        // redraw from the new data.
                        if (actionType == 2 || actionType == 1) {
                            HotelOrderDetailActivityV2.this.cacheBean.cachedDataList.clear();
                        }
                        // The page is refreshed before the invoice post query, so the query reads
                        // the order data just loaded.
                        HotelOrderDetailActivityV2.this.refreshPage();
                        HotelOrderDetailActivityV2.this.queryInvoicePost();
                    }
                }
            });
            // Sends the built request with this activity as the host; results arrive in the
            // interface added above.
            CtripServerManager.getTargetNow(sendModelBuilder.create(), null, this);
        }
    }

    /**
     * statusFragment is handled first. For WiseHotel orders the title then shows only the masked
     * name. After that, every attached HotelOrderDetailBaseFragment gets
     * updateStatusAfterOrderCancel.
     */
    private void onOrderCanceled() {
        this.statusFragment.refreshOrderDetailPageAfterCancel();
        if (this.cacheBean.hotelDataType == HotelConstant.HotelDataType.WiseHotel && this.hotelNameView != null) {
            this.hotelNameView.setText(this.cacheBean.orderInfo.maskedHotelName);
        }
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof HotelOrderDetailBaseFragment) {
                ((HotelOrderDetailBaseFragment) fragment).updateStatusAfterOrderCancel();
            }
        }
    }

    /**
     * PageCode is set before refreshPageCode and logPageTrace, so the trace uses the overseas or
     * inland code of the order just loaded. The header is refreshed before the fragments redraw.
     */
    void refreshPage() {
        PageCode = this.cacheBean.hotelDataType == HotelConstant.HotelDataType.OverseasHotel ? "hotel_oversea_orderdetail" : "hotel_inland_orderdetail";
        HotelLogUtil.refreshPageCode(PageCode);
        logPageTrace();
        updateHotelHeader();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HotelOrderDetailBaseFragment) {
                ((HotelOrderDetailBaseFragment) fragment).onOrderDetailSenderSuccess();
            }
        }
    }

    /**
     * Traces only when both the bean and its orderInfo exist, choosing the overseas or inland
     * trace key.
     */
    private void logPageTrace() {
        if (this.cacheBean != null) {
            if (this.cacheBean.orderInfo != null) {
                HotelOrderLogger.logTrace(this.cacheBean.hotelDataType == HotelConstant.HotelDataType.OverseasHotel ? "o_hotel_oversea_orderdetail_trace" : "o_hotel_inland_orderdetail_trace", this.cacheBean, "", false);
            }
        }
    }

    /**
     * Runs only when the invoice has a post number. The request shows no cover or error info, and
     * success asks roomInfoFragment to load the post status. A failure is not handled here.
     */
    private void queryInvoicePost() {
        if (!TextUtils.isEmpty(this.cacheBean.orderInfo.invoiceModel.postNo)) {
            SenderResultModel invoicePostSenderModel = OrderSenderManager.getInstance().buildInvoicePostSender(this.cacheBean);
            CtripBussinessExchangeModel.BussinessSendModelBuilder modelBuilder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(invoicePostSenderModel);
            modelBuilder.setbIsCancleable(true).setbIsShowErrorInfo(false).setJumpFirst(false).setbShowCover(false);
            modelBuilder.addServerInterface(new CtripServerInterfaceNormal() {
                @Override
                public void bussinessSuccess(String taskID, ResponseModel responseModel, boolean isScheduled) {
                    if (HotelOrderDetailActivityV2.this.roomInfoFragment != null) {
                        HotelOrderDetailActivityV2.this.roomInfoFragment.onLoadInvoicePostStatus();
                    }
                }
            });
            CtripServerManager.getTargetNow(modelBuilder.create(), null, this);
        }
    }

    /**
     * Used by the error dialog, by a cancelled load and by finishCurrentActivity whenever
     * cacheBean.isPaymentProcessing is set.
     */
    private void openInquireActivity() {
        Intent intent = new Intent();
        intent.setClass(this, HotelInquireActivity.class);
        // An existing inquire screen is reused and the activities above it are closed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void finishCurrentActivity() {
        super.finishCurrentActivity();
        if (this.cacheBean != null) {
            // Checked in this order: cacheBean.isPaymentProcessing, then cacheBean.isPreparePaySuccess (order list page), then SMS
            // entry (home alone when logged out, else home and order list), then push entry. Any
            // other entry just finishes.
            if (this.cacheBean.isPaymentProcessing) {
                openInquireActivity();
            } else if (this.cacheBean.isPreparePaySuccess) {
                HotelUtils.goToH5Container(this, H5URL.getHybridModleFolderPath() + "myctrip/index.html#" + "orders/hotelorderlist");
            } else if (this.cacheBean.fromPage == HotelDefine.OrderDetailFromPage.SMSPage) {
                if (CtripLoginManager.isLoginOut()) {
                    goHome(1);
                } else {
                    goHomeAndOrders();
                }
            } else if (this.cacheBean.fromPage == HotelDefine.OrderDetailFromPage.PushPage) {
                goHomeAndOrders();
            }
        }
    }

    /**
     * Goes home first and then opens the hotel order list in the H5 container, the same page the
     * isPreparePaySuccess exit opens.
     */
    private void goHomeAndOrders() {
        goHome(1);
        HotelUtils.goToH5Container(this, H5URL.getHybridModleFolderPath() + "myctrip/index.html#" + "orders/hotelorderlist");
    }

    /**
     * When the user is logged out, finish is called as well after the base class handles the key.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (CtripLoginManager.isLoginOut()) {
            finish();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The keyboard hides when a touch starts outside the focused EditText, and the event is
        // still passed on.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isOutsideEditText(view, ev)) {
                hideKeyboard(view.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    // True only when the focused view is an EditText and the touch lies outside its bounds.
    private boolean isOutsideEditText(View view, MotionEvent ev) {
        if (view == null || !(view instanceof EditText)) {
            return false;
        }
        // Window coordinates of the focused field. Edges count as outside: with left 100 and width
        // 200, x values of 100 and 300 are outside and 150 is inside; the same test applies to top
        // and bottom.
        int[] location = new int[]{0, 0};
        view.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        int bottom = top + view.getHeight();
        return ev.getX() <= ((float) left) || ev.getX() >= ((float) (view.getWidth() + left)) || ev.getY() <= ((float) top) || ev.getY() >= ((float) bottom);
    }

    /**
     * A null token, as when the view has no window, skips the call. HIDE_NOT_ALWAYS leaves a
     * keyboard that was shown with SHOW_FORCED open.
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
