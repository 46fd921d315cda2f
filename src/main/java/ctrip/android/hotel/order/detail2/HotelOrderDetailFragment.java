/*
 * Shows a hotel order's detail page inside an RN child fragment and carries out, in native code,
 * the actions that page asks for. The order lives in a HotelOrderDetailCacheBean taken from the
 * session in onAttach. Every detail fetch goes through sendOrderDetailService, and its callbacks
 * publish the bean's RN share data to the session and then show the RN fragment, creating or
 * re-initialising it when needed. These callbacks are built in initCallbacks, so they exist before
 * the first load in onCreate. RN events arrive as local broadcasts and are routed to click
 * listeners, dialogs and network requests for cancel, payment, cashback, invoices, sign-in and
 * corrections, many of which end by fetching the order again. Dialog results come back by tag
 * through the dialog callback interfaces, and onDestroy drops pending handler work, session data
 * and receivers.
 */
package ctrip.android.hotel.order.detail2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.basebusiness.pagedata.PageCacheBean;
import ctrip.android.basebusiness.sotp.BaseServerInterface;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.bus.Bus;
import ctrip.android.hotel.bus.H5HotelBusinessJob;
import ctrip.android.hotel.common.LocationHelper;
import ctrip.android.hotel.common.hoteldetail.HotelRoomInfoWrapper;
import ctrip.android.hotel.common.interf.SendServiceCallBack;
import ctrip.android.hotel.common.interf.SyncCallBack;
import ctrip.android.hotel.common.rn.HotelRNHostUtil;
import ctrip.android.hotel.model.model.HotelActionModel;
import ctrip.android.hotel.model.model.HotelEntranceInformationModel;
import ctrip.android.hotel.model.model.HotelInfoCorrectOptionItemModel;
import ctrip.android.hotel.model.model.HotelInsuranceReturnInfo;
import ctrip.android.hotel.model.model.HotelNearByInfoModel;
import ctrip.android.hotel.model.model.ValidationInfomationModel;
import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.android.hotel.order.bean.DelayOrderCacheBean;
import ctrip.android.hotel.order.bean.viewmodel.HotelCouponTicketInfoViewModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelOrderInfoViewModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelPaymentInfoViewModel;
import ctrip.android.hotel.order.common.OrderCommonUtil;
import ctrip.android.hotel.order.common.OrderTraceUtil;
import ctrip.android.hotel.order.detail2.operation.OrderOperator;
import ctrip.android.hotel.order.orderdetail.detail2.AbstractController;
import ctrip.android.hotel.order.orderdetail.detail2.HotelContactInfoFragment;
import ctrip.android.hotel.order.orderdetail.detail2.OrderPaymentHelper;
import ctrip.android.hotel.order.orderdetail.detail2.RoomDetailShower;
import ctrip.android.hotel.order.orderfill.common.OrderShareUtil;
import ctrip.android.hotel.order.R;
import ctrip.android.hotel.order.bean.viewmodel.HotelOrderDetailSelfHelpViewModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelOrderDetailUserActionViewModel;
import ctrip.android.hotel.order.view.detail.holder.HotelOrderDetailInvoiceHolder;
import ctrip.android.hotel.viewmodel.ExtraItemInfoModelViewModel;
import ctrip.android.hotel.order.sender.HotelInvoiceSender;
import ctrip.android.hotel.order.sender.HotelOrderCancelSender;
import ctrip.android.hotel.order.sender.HotelOrderSender;
import ctrip.android.hotel.order.sender.HotelRoomDetailSender;
import ctrip.android.hotel.order.view.detail.DelayArriveDialog;
import ctrip.android.hotel.order.view.detail.HotelInformationCorrectionDialog;
import ctrip.android.hotel.order.view.detail.OrderDetailViewUtil;
import ctrip.android.hotel.order.view.detail.invoice.InvoiceDetailController;
import ctrip.android.hotel.order.view.detail.sign.OnSignListener;
import ctrip.android.hotel.order.view.extend.HotelOrderExtendActivity;
import ctrip.android.hotel.storage.database.HotelDBUtils;
import ctrip.android.hotel.sender.hotel.HotelInquireMainSender;
import ctrip.android.hotel.sender.segmentLoad.HotelSegmentLoadSender;
import ctrip.android.hotel.order.orderfill.sender.task.detail.HotelOrderSignTask;
import ctrip.android.hotel.view.UI.detail.CallbackAgent;
import ctrip.android.hotel.view.UI.inquire.HotelInquireActivity;
import ctrip.android.hotel.view.UI.inquire.PermissionHelper;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.storage.session.Session;
import ctrip.android.hotel.view.common.view.HotelCustomDialog;
import ctrip.android.hotel.view.common.widget.CtripWordMenuDialogFragment;
import ctrip.android.hotel.viewmodel.citylist.HotelCity;
import ctrip.android.hotel.viewmodel.utils.HotelDefine;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.reactnative.CRNBaseFragment;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.android.view.h5.url.H5URL;
import ctrip.base.component.CtripBaseApplication;
import ctrip.base.component.CtripServiceFragment;
import ctrip.base.component.ForegroundCallbacks;
import ctrip.base.component.dialog.CtripCustomerFragmentCallBack;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.base.component.dialog.CtripSingleDialogFragmentCallBack;
import ctrip.base.ui.gallery.Gallery;
import ctrip.base.ui.gallery.ImageItem;
import ctrip.business.CtripBusinessBean;
import ctrip.business.citylist.CityModel;
import ctrip.business.login.CtripLoginManager;
import ctrip.business.login.CtripLoginModel;
import ctrip.business.map.MapNavigationUtil;
import ctrip.business.sotp.CtripBussinessExchangeModel;
import ctrip.business.sotp.CtripServerInterfaceNormal;
import ctrip.business.sotp.CtripServerManager;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.business.util.CheckDoubleClick;
import ctrip.business.util.ShareUtil;
import ctrip.foundation.util.EncryptUtil;
import ctrip.foundation.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements the three dialog callback interfaces so that dialogs shown with this fragment as host
 * come back here: getCustomerView supplies the custom view for a tag, and onPositiveBtnClick,
 * onNegtiveBtnClick and onSingleBtnClick branch on the same tag strings used when each dialog was
 * shown.
 */
public class HotelOrderDetailFragment extends CtripServiceFragment implements CtripCustomerFragmentCallBack, CtripHandleDialogFragmentEvent, CtripSingleDialogFragmentCallBack {

    /**
     * Values of invoiceActionModel.actionType that invoiceClick dispatches on: 1 mails the
     * e-invoice again, 2 asks addInvoiceHelper for a make-up invoice, and 4 opens the resend page
     * with action 16.
     */
    public static final int ACTION_RESEND_E_INVOICE = 1;

    public static final int ACTION_MAKEUP_INVOICE = 2;

    /**
     * Compared with invoiceActionModel.invoiceWay, not with actionType, in the last branch of
     * invoiceClick.
     */
    public static final int WAY_PRE_BOOK_INVOICE = 3;

    public static final int ACTION_RESEND_E_VOUCHER = 4;

    /**
     * Intent action that orderRefreshReceiver is registered for in onViewCreated; any broadcast
     * carrying it makes the page refetch the order behind the loading cover.
     */
    public static String ORDER_DETAIL_FILTER = "RefreshOrderDetail";

    /**
     * Intent action for chatReceiver; a broadcast with it refetches the order without the cover.
     */
    public static String ORDER_CHAT_FILTER = "RefreshChat";

    /**
     * Dialog tag for which getCustomerView returns priceDetailView.
     */
    public static final String PRICE_DETAIL_DIALOG = "PRICE_DETAIL_DIALOG";

    /**
     * Built by priceDetailClick and handed to the dialog manager through getCustomerView.
     */
    private View priceDetailView;

    /**
     * Set after the correction options load; returned by getCustomerView for the
     * "Information_Correction_Dialog" tag.
     */
    private View correctionDialogView;

    /**
     * Tag of the dialog shown after a successful cashback; its positive button leads to writing a
     * review in onPositiveBtnClick.
     */
    private static String commentCashReturnTag = "COMMENT_CASH_RETURN_SUCCESS_TAG";

    /**
     * Request code for the login screen opened by loadOrderDetailOnStart; onActivityResult
     * refetches the order only if the user is logged in afterwards.
     */
    public static final int REQUEST_CODE_LOGIN_FOR_DETAIL = 123;

    /**
     * Request codes checked in onActivityResult; 125 with RESULT_OK refetches through
     * contactUpdateCallback after the contact page returns.
     */
    public static final int REQUEST_CODE_CONTACT_WAY_PICK = 124;

    public static final int REQUEST_CODE_EDIT_CONTACT_INFO = 125;

    public static final int REQUEST_CODE_ADDITIONAL_SERVICE = 125;

    /**
     * Request codes set by gotoResendInfoActivity: 126 for the confirmation resend page, 127 for
     * the reimbursement voucher page; both refetch on RESULT_OK.
     */
    public static final int REQUEST_CODE_RESEND_INFO = 126;

    public static final int REQUEST_CODE_RESEND_REIMBURSEMENT_INFO = 127;

    /**
     * Order ids already opened in this process, shared by every instance because it is static;
     * recordOrderId uses it to tell buildRnUrl whether this order is seen for the first time.
     */
    private static List<Long> recentOrderIds = new ArrayList<>(20);

    private View rootView;

    /**
     * Holds the most recently started sign task; signTaskCallback and copySignResult read their
     * results from it, so they always reflect the last task sent.
     */
    private HotelOrderSignTask signTask;

    /**
     * Detail-fetch callbacks built in initCallbacks; they differ in what follows a success and in
     * how a failure or a cancelled load is handled.
     */
    private BaseServerInterface refreshCallback;

    private BaseServerInterface orderDetailCallback;

    private BaseServerInterface contactUpdateCallback;

    private BaseServerInterface loadCallback;

    /**
     * Shared order state: loaded from the session in onAttach, written back in
     * onSaveInstanceState, and read by nearly every method; most methods assume it is non-null
     * once the page is running.
     */
    private HotelOrderDetailCacheBean orderCacheBean;

    /**
     * Created in onAttach only when an order was found; roomInfoClick relies on its ongoing flag
     * to avoid sending a second room request while one is running.
     */
    private RoomDetailShower roomDetailShower;

    private OrderOperator orderOperator;

    /**
     * Created in initControllers; invoiceClick uses it for make-up invoice requests, and its
     * callback refetches the order whatever the result.
     */
    private InvoiceDetailController addInvoiceHelper;

    /**
     * Holds the listeners that bindClickListeners fills in; RN events call these with a null view,
     * so none of them may read the view argument.
     */
    private OrderDetailClickListeners clickListeners = new OrderDetailClickListeners();

    private OrderDetailController orderDetailController;

    private OrderDetailDialogHelper dialogHelper;

    /**
     * Index of the correction option awaiting confirmation; set in showCorrectionDialog and read
     * in onPositiveBtnClick, which checks it against the list again before use.
     */
    private int correctionItemIndex;

    /**
     * Receivers registered in onViewCreated and unregistered in onDestroy; the sign-in one is a
     * local broadcast receiver, the other two go through the activity.
     */
    private SignInReceiver signInReceiver = new SignInReceiver(this);

    private OrderRefreshReceiver orderRefreshReceiver = new OrderRefreshReceiver();

    private ChatRefreshReceiver chatReceiver = new ChatRefreshReceiver(this);

    /**
     * Set in onCreate; onResume refetches the order only while both this and skipResumeRefresh are
     * false.
     */
    private boolean firstCreate;

    /**
     * Set by insurancePayClick before payment starts; buildPrepayModel copies it into
     * isCanCrashNoGuarantee, and nothing in this class resets it.
     */
    private boolean crashNoGuarantee = false;

    /**
     * Added in onCreate and removed in onDestroy, so it only lives while the fragment does.
     */
    private ForegroundCallbacks.Listener foregroundListener = new ForegroundCallbacks.Listener() {

        @Override
        public void onBecameForeground() {
            // Checks that this fragment's activity is the one currently on top, so a page buried
            // under another screen does not send the foreground event.
            boolean isTopActivity = getActivity() == CtripBaseApplication.getInstance().getCurrentActivity();
            if (isTopActivity) {
                CtripEventCenter.getInstance().sendMessage("HotelDetailAppEnterForeGround", new JSONObject());
            }
        }

        @Override
        public void onBecameBackground() {
        }
    };

    /**
     * Used after a cancel attempt; on success it also stores the controller's status info, clears
     * the cached data list and asks for the invoice's mailing info.
     */
    public BaseServerInterface mOrderDetailAfterCancelCallback;

    /**
     * Set by onActivityResult and cleared at the end of onResume, so returning from a started
     * activity does not trigger the resume refetch on top of any fetch the result already started.
     */
    boolean skipResumeRefresh = false;

    /**
     * Filter for RN events; the receiver is registered in onResume and unregistered in onStop, so
     * RN events are handled only while the page is in the foreground.
     */
    IntentFilter rnEventFilter = new IntentFilter("ctrip.rn.action.EVENT");

    /**
     * Runs the navigation job in navToHotel, given whether the user's current location is needed.
     */
    private LocationHelper locationHelper = new LocationHelper();

    /**
     * Looked up or added under the "rn" tag in showRnFragment; initRnFragment configures it.
     */
    private CRNBaseFragment rnFragment;

    /**
     * Passed to OrderOperator.cancelOrder so the operator's confirm step can run this fragment's
     * own cancel request.
     */
    View.OnClickListener cancelOrderClick = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            cancelOrder();
        }
    };

    /**
     * Dispatches RN page events: the "event" extra picks the action, and "rnDetailAction" carries
     * a second "action" name. Several names map to the same listener. Unknown names are ignored.
     */
    private BroadcastReceiver localEventReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, final Intent intent) {
            // Guards against events that arrive after the fragment has left its activity, since
            // every branch needs the activity or the listeners.
            if (clickListeners == null || getActivity() == null) {
                return;
            }
            // Top-level event name; a missing extra matches none of the branches below, so the
            // event is dropped.
            String action = intent.getStringExtra("event");

            if ("roomInfoClick".equals(action)) {
                clickListeners.roomInfoClick.onClick(null);
            } else if ("pullDownToRefreshData".equals(action)) {
                sendOrderDetailService(orderDetailCallback, false);
                CtripActionLogUtil.logCode("c_pullDown_refresh");
            } else if ("backBarButtonAction".equals(action)) {
                clickListeners.backClick.onClick(null);
            } else if ("continuePaymentClick".equals(action)) {
                // The "type" extra defaults to 0 when absent, which treats the event as the main
                // order payment; 1 pays the insurance, 2 continues the invoice payment, and any
                // other value does nothing.
                switch (intent.getIntExtra("type", 0)) {
                    case 0:
                        clickListeners.urgeClick.onClick(null);
                        break;
                    case 2:
                        // Assumes invoicePayStatus was filled by the last detail fetch; its
                        // entranceType only decides which click is logged before payment starts.
                        onInvoiceContinuePay(orderCacheBean.orderInfo.invoicePayStatus.entranceType);
                        break;
                    case 1:
                        clickListeners.insurancePayClick.onClick(null);
                        break;
                }
            } else if ("clickAccount".equals(action)) {
                clickListeners.accountClick.onClick(null);
            } else if ("ApplyCashBack".equals(action) || "applyCashBack".equals(action)) {
                clickListeners.applyCashbackClick.onClick(null);
            } else if ("clickPriceDetail".equals(action)) {
                clickListeners.priceDetailClick.onClick(null);
            } else if ("goPayForORGuarantee".equals(action)) {
                clickListeners.urgeClick.onClick(null);
            } else if ("reSubmitOrder".equals(action)) {
                clickListeners.urgeClick.onClick(null);
            } else if ("urgeConfirmOperation".equals(action)) {
                clickListeners.urgeClick.onClick(null);
            } else if ("clickInsClaim".equals(action)) {
                // A phone number takes precedence over the URL; with neither present nothing
                // happens.
                String url = intent.getStringExtra("url");
                String phone = intent.getStringExtra("phone");
                if (!TextUtils.isEmpty(phone)) {
                    CtripActionLogUtil.logCode("c_insurence_claimant");
                    final ArrayList<String> numbers = new ArrayList<>();
                    numbers.add(phone);
                    OrderDetailHelper.callPhoneNumbers((CtripBaseActivity) getActivity(), numbers);
                } else if (!TextUtils.isEmpty(url)) {
                    CtripActionLogUtil.logCode("c_insurence_claimant");
                    HotelUtils.goHotelH5Page(getActivity(), url);
                }
            } else if ("confirmClick".equals(action)) {
                handleConfirmDocument(intent);
            } else if ("rnDetailAction".equals(action)) {
                String rnAction = intent.getStringExtra("action");
                if ("commentClick".equals(rnAction)) {
                    OrderDetailHelper.gotoComment(getActivity(), orderCacheBean);
                } else if ("uploadImage".equals(rnAction)) {
                    OrderDetailHelper.openPhotoUpload(orderCacheBean, getActivity());
                } else if ("actionviewModelClick".equals(rnAction)) {
                    // The "param" extra must be a fastjson JSONObject, and the action sits three
                    // levels down at param.param.action, with classToHandle beside actionModel.
                    com.alibaba.fastjson.JSONObject rnParam = (com.alibaba.fastjson.JSONObject) intent.getSerializableExtra("param");
                    String classToHandle = rnParam.getJSONObject("param").getJSONObject("param").getJSONObject("action").
                            getString("classToHandle");
                    com.alibaba.fastjson.JSONObject actionModelJson = rnParam.getJSONObject("param").getJSONObject("param").getJSONObject("action").
                            getJSONObject("actionModel");
                    // The parsed actionType is overwritten below; only classToHandle decides which
                    // case of handleHotelActionModel runs.
                    HotelActionModel hotelActionModel = JSON.parseObject(actionModelJson.toString(), HotelActionModel.class);
                    // Maps classToHandle to the numeric cases of handleHotelActionModel; Policy
                    // and Alert also copy actionArray into args, which cases 7 and 8 read as their
                    // payload.
                    if ("Call".equals(classToHandle)) {
                        hotelActionModel.actionType = 1;
                    } else if ("Policy".equals(classToHandle)) {
                        hotelActionModel.actionType = 7;
                        hotelActionModel.args = actionModelJson.getString("actionArray");
                    } else if ("Nav".equals(classToHandle)) {
                        hotelActionModel.actionType = 2;
                    } else if ("Msg".equals(classToHandle)) {
                        hotelActionModel.actionType = 5;
                    } else if ("ThirdParty".equals(classToHandle)) {
                        hotelActionModel.actionType = 4;
                    } else if ("UrlSchema".equals(classToHandle)) {
                        hotelActionModel.actionType = 3;
                    } else if ("ThirdNavParty".equals(classToHandle)) {
                        hotelActionModel.actionType = 6;
                    } else if ("Alert".equals(classToHandle)) {
                        hotelActionModel.args = actionModelJson.getString("actionArray");
                        hotelActionModel.actionType = 8;
                    } else {
                        // Any unknown class falls back to 1, the contact sheet.
                        hotelActionModel.actionType = 1;
                    }
                    // withService is false here, so the contact sheet leaves out entrances of type
                    // 4.
                    handleHotelActionModel(hotelActionModel, false);
                } else if ("ReserveInvoice".equals(rnAction)) {
                    clickListeners.reserveInvoiceClick.onClick(null);
                } else if ("ResendEInvoice".equals(rnAction) || "ReplenishInvoice".equals(rnAction)) {
                    clickListeners.invoiceClick.onClick(null);
                } else if ("DelayStay".equals(rnAction)) {
                    delayArriveHotel();
                } else if ("ShareOrder".equals(rnAction)) {
                    doShare();
                } else if ("CancelOrder".equals(rnAction)) {
                    // cancelSyncCallBack handles the outcome when the operator completes the
                    // cancel itself, and cancelOrderClick lets it fall back to this fragment's own
                    // cancelOrder.
                    orderOperator.cancelOrder(orderCacheBean, (CtripBaseActivity) getActivity(), cancelSyncCallBack, cancelOrderClick);
                } else if ("ModifyOrder".equals(rnAction)) {
                    orderOperator.modifyOrder(HotelOrderDetailFragment.this, orderCacheBean);
                } else if ("ExtendStay".equals(rnAction)) {
                    requestExtendStay();
                } else if ("ResendConfirmInfo".equals(rnAction)) {
                    // resendType comes from the last fetch; resendConfirmInfo turns it into the
                    // resend page's action bits.
                    int type = orderCacheBean.detailExtra.resendInfo.resendType;
                    resendConfirmInfo(type);
                } else if ("signIn".equals(rnAction)) {
                    startSignWithPermission();
                } else if ("ModifyContact".equals(rnAction)) {
                    modifyContactWay();
                } else if ("PrepayClick".equals(rnAction)) {
                    orderOperator.prepay(HotelOrderDetailFragment.this, orderCacheBean);
                } else if ("RepayOrder".equals(rnAction)) {
                    clickListeners.urgeClick.onClick(null);
                } else if ("CorrectHotelInfo".equals(rnAction)) {
                    fetchHotelInfoCorrectionOptionList();
                } else if ("copyAddress".equals(rnAction)) {
                    copyHotelAddress();
                } else if ("roomInfoClick".equals(rnAction)) {
                    clickListeners.roomInfoClick.onClick(null);
                } else if ("pullDownToRefreshData".equals(rnAction)) {
                    sendOrderDetailService(orderDetailCallback, false);
                    CtripActionLogUtil.logCode("c_pullDown_refresh");
                } else if ("backBarButtonAction".equals(rnAction)) {
                    clickListeners.backClick.onClick(null);
                } else if ("clickAccount".equals(rnAction)) {
                    clickListeners.accountClick.onClick(null);
                } else if ("ApplyCashback".equals(rnAction)) {
                    clickListeners.applyCashbackClick.onClick(null);
                } else if ("clickPriceDetail".equals(rnAction)) {
                    clickListeners.priceDetailClick.onClick(null);
                } else if ("goPayForORGuarantee".equals(rnAction)) {
                    clickListeners.urgeClick.onClick(null);
                } else if ("reSubmitOrder".equals(rnAction)) {
                    clickListeners.urgeClick.onClick(null);
                } else if ("confirmClick".equals(rnAction)) {
                    handleConfirmDocument(intent);
                } else if ("UrgeComfirm".equals(rnAction)) {
                    clickListeners.urgeClick.onClick(null);
                } else if ("UrgeCashback".equals(rnAction)) {
                    clickListeners.urgeClick.onClick(null);
                } else if ("UrgeThaw".equals(rnAction)) {
                    clickListeners.urgeClick.onClick(null);
                } else if ("UrgeCashbackAndThaw".equals(rnAction)) {
                    clickListeners.urgeClick.onClick(null);
                } else if ("PayOrder".equals(rnAction)) {
                    clickListeners.urgeClick.onClick(null);
                } else if ("GuaranteeOrder".equals(rnAction)) {
                    clickListeners.urgeClick.onClick(null);
                } else if ("RepayOrder".equals(rnAction)) {
                    clickListeners.urgeClick.onClick(null);
                } else if ("urgeConfirmOperation".equals(rnAction)) {
                    clickListeners.urgeClick.onClick(null);
                } else if ("jifenClick".equals(rnAction)) {
                    openRewardsH5();
                } else if ("ContactHotel".equals(rnAction)) {
                    showContactInfo(false);
                } else if ("NavToHotel".equals(rnAction)) {
                    OrderTraceUtil.trace("o_routenavigation", HotelOrderDetailFragment.this.orderCacheBean, "", false);
                    OrderDetailHelper.gotoMap(getActivity(), orderCacheBean, 128, false);
                } else if ("hotelOrderHurry".equals(rnAction)) {
                    clickListeners.urgeClick.onClick(null);
                } else if ("modifyOrderOptional".equals(rnAction)) {
                    clickListeners.optionalServiceClick.onClick(null);
                }
            } else if ("clickInsReturn".equals(action)) {
                // Only status and desc drive the branches below; the title is copied but not read
                // here.
                HotelInsuranceReturnInfo returnInfo = new HotelInsuranceReturnInfo();
                returnInfo.title = intent.getStringExtra("title");
                returnInfo.desc = intent.getStringExtra("desc");
                returnInfo.status = intent.getIntExtra("status", 0);
                int detailID = intent.getIntExtra("detailID", 0);
                int insurancesType = intent.getIntExtra("insurancesType", 0);
                // Status 1 starts the insurance return request, 5 shows the description with a
                // cancel-labelled button, any other non-zero status shows it with no such label,
                // and 0 only shows a toast that the return is in progress.
                if (returnInfo.status == 1) {
                    orderOperator.applyInsuranceReturn(HotelOrderDetailFragment.this, detailID, insurancesType);
                } else if (returnInfo.status == 5) {
                    OrderOperator.showInsuranceReturnDialog(HotelOrderDetailFragment.this, returnInfo.desc,
                            "取消", HotelOrderDetailFragment.this.orderCacheBean);
                } else if (returnInfo.status != 0) {
                    OrderOperator.showInsuranceReturnDialog(HotelOrderDetailFragment.this, returnInfo.desc,
                            null, HotelOrderDetailFragment.this.orderCacheBean);
                } else {
                    OrderDetailViewUtil.showToastTip(context, "正在为您火速退保");
                }
            } else if ("nearByBtnGoToMap".equals(action)) {
                // The "type" extra indexes the four POI categories from getPOIData; indexes at or
                // beyond the list size are ignored.
                int index = intent.getIntExtra("type", 0);
                List<HotelNearByInfoModel> poiData = getPOIData();
                if (index < poiData.size()) {
                    HotelNearByInfoModel poi = poiData.get(index);
                    navigateToNearby(orderCacheBean, poi);
                }
            } else if ("goToSignRoomInfoView".equals(action)) {
                urgeAction();
            } else if ("jifenClick".equals(action)) {
                openRewardsH5();
            } else if ("modifyOrderOptional".equals(action)) {
                clickListeners.optionalServiceClick.onClick(null);
            } else if ("hotelOrderHurry".equals(action)) {
                clickListeners.urgeClick.onClick(null);
            } else if ("switchToNative".equals(action)) {
                showRnFragment();
            } else if ("navToHotel".equals(action)) {
                // Reads useCurrent, poi and mapModel from param.param; they are captured as finals
                // so the deferred runnable can use them.
                com.alibaba.fastjson.JSONObject paramFromIntent = (com.alibaba.fastjson.JSONObject) intent.getSerializableExtra("param");
                com.alibaba.fastjson.JSONObject param = paramFromIntent.getJSONObject("param");
                final boolean useCurrent = param.getBoolean("type");
                final com.alibaba.fastjson.JSONObject poi = param.getJSONObject("poi");
                final com.alibaba.fastjson.JSONObject mapModel = param.getJSONObject("mapModel");
                // Deferred so that locationHelper can run it once the location question is
                // settled; the coordinates and address are read only when it runs.
                Runnable navRunnable = new Runnable() {

                    @Override
                    public void run() {
                        // With useCurrent the cached device coordinate and address are used as the
                        // start point, otherwise the POI's Latitude, Longitude and Name fields.
                        CTCoordinate2D coordinate = CTLocationUtil.getCachedCoordinate();
                        String latitude = useCurrent ? String.valueOf(coordinate.latitude) : poi.getString("Latitude");
                        String longitude = useCurrent ? String.valueOf(coordinate.longitude) : poi.getString("Longitude");
                        String addrName = useCurrent ? CTLocationUtil.getCachedFormattedAddress() : poi.getString("Name");
                        // orderType 2 marks the order as overseas, which selects how the hotel's
                        // coordinate list is packed into the bundle.
                        Bundle coordinateBundle = HotelUtils.getCoordinateBundle(
                                (HotelOrderDetailFragment.this.orderCacheBean.orderType == 2),
                                HotelOrderDetailFragment.this.orderCacheBean.orderInfo.coordinateItemList);
                        String hotelName = HotelOrderDetailFragment.this.orderCacheBean.orderInfo.hotelName;
                        // Three short map-type names from RN are renamed to the names
                        // openNavigation expects; any other value is passed on unchanged.
                        String type = mapModel.getString("type");
                        if ("baidu".equals(type)) {
                            type = "BaiduMap";
                        } else if ("google".equals(type)) {
                            type = "GoogleMap";
                        } else if ("autonavi".equals(type)) {
                            type = "AMap";
                        }
                        MapNavigationUtil.getInstance(getActivity())
                                .openNavigation(type, longitude, latitude, addrName, coordinateBundle, hotelName, "");
                    }
                };
                // useCurrent tells the helper whether the device location matters for this job.
                locationHelper.doJobWithLocation(getActivity(), useCurrent, navRunnable);
            }
        }

    };

    /**
     * 获取POI切换的数据源
     *
     * @return
     */
    public static List<HotelNearByInfoModel> getPOIData() {

        // Each row holds the category label, the flag later passed to gotoMap as its map flag, and
        // the type sent in the click log; all four types are 1.
        final String[][] poiDataSource = new String[][]{{"美食", String.valueOf(1), String.valueOf(1)},
                {"景点", String.valueOf(16), String.valueOf(1)},
                {"购物", String.valueOf(2), String.valueOf(1)},
                {"玩乐", String.valueOf(4), String.valueOf(1)},};

        // Rebuilt on every call, so callers get a fresh list they may keep or change.
        List<HotelNearByInfoModel> list = new ArrayList<>();
        for (String[] poi : poiDataSource) {
            HotelNearByInfoModel model = new HotelNearByInfoModel();
            model.hotelNearByName = poi[0];
            model.hotelNearByFlag = Integer.parseInt(poi[1]);
            model.hotelNearByType = Integer.parseInt(poi[2]);
            list.add(model);
        }
        return list;
    }

    /**
     * The "data" extra holds the image URL of the confirmation document; an empty value shows
     * nothing and logs nothing.
     */
    private void handleConfirmDocument(Intent intent) {
        String certificateType = intent.getStringExtra("data");
        if (!TextUtils.isEmpty(certificateType)) {
            CtripActionLogUtil.logCode("c_order_detail_confirm_document_look");
            showLargeImage(certificateType);
        }
    }

    /**
     * Outcome of a cancel driven by OrderOperator: success runs the sign task before
     * onCancelSuccess, and failure refetches so the page shows the order's real state.
     */
    SyncCallBack cancelSyncCallBack = new SyncCallBack() {

        @Override
        public void sycnSuccess(Object obj) {
            sendHotelSignTask();
            onCancelSuccess();
        }

        @Override
        public void sycnFail(Object obj) {
            // mOrderDetailAfterCancelCallback is used even on failure, so the invoice info request
            // and cache reset follow as long as the refetch itself succeeds.
            sendOrderDetailService(mOrderDetailAfterCancelCallback, false);
        }
    };

    /**
     * Runs before onCreate, so onCreate's load and controllers find the order already in place.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The bean is handed over through the session under this key; onSaveInstanceState puts it
        // back under the same key for recreation.
        orderCacheBean = (HotelOrderDetailCacheBean) Session.getSessionInstance()
                .getAttribute("key_hotel_order_cache_bean");
        if (orderCacheBean != null) {
            // Sets the static current order for the controllers that read it, and builds the room
            // shower with the host activity.
            AbstractController.currentOrder = orderCacheBean;
            roomDetailShower = new RoomDetailShower((CtripBaseActivity) getActivity(), orderCacheBean);
            PageCode = orderCacheBean.getPageCode();
        }
    }

    /**
     * Order matters: callbacks must exist before the first load uses loadCallback, the load starts
     * before the controllers exist, and the receiver and foreground listener are added last.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firstCreate = true;
        // loadOrderDetailOnStart passes loadCallback, so this must run first.
        initCallbacks();
        loadOrderDetailOnStart();
        // The controller is created after the load request is sent; callbacks that call it run
        // only when the response arrives.
        initControllers();
        initOrderOperator();
        bindClickListeners();
        registerLocalReceiver();
        // Paired with removeListener in onDestroy.
        ForegroundCallbacks.get().addListener(foregroundListener);
    }

    /**
     * Unregisters first so that repeated onResume calls never leave the same receiver registered
     * twice.
     */
    private void registerLocalReceiver() {
        // Registration uses the application instance and this call uses the activity; both reach
        // the same LocalBroadcastManager instance, which is tied to the application context.
        unregisterLocalReceiver();
        LocalBroadcastManager.getInstance(CtripBaseApplication.getInstance()).registerReceiver(localEventReceiver, rnEventFilter);
    }

    /**
     * The exception is swallowed so that onStop proceeds even when getActivity returns null or the
     * receiver was not registered.
     */
    private void unregisterLocalReceiver() {
        try {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(localEventReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * Uses an inflater from the activity, so it must run after the fragment is attached.
     */
    private void initOrderOperator() {
        orderOperator = new OrderOperator(LayoutInflater.from(getActivity()));
    }

    /**
     * Keeps the order in the session so onAttach of a recreated fragment can pick it up.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Session.getSessionInstance().putAttribute("key_hotel_order_cache_bean", orderCacheBean);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.detail_page_fragment, container, false);
    }

    /**
     * Delivers message 1, posted by scheduleOrderRefresh, which opens the photo upload page if the
     * activity is still alive.
     */
    @SuppressLint("HandlerLeak")
    private class DelayedActionHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // The activity checks stop the upload page from opening after the user has left or the
            // activity is finishing.
            if (msg.what == 1 && getActivity() != null && !getActivity().isFinishing()) {
                OrderDetailHelper.openPhotoUpload(orderCacheBean, getActivity());
            }
        }

    }

    /**
     * Message 1 is removed in scheduleOrderRefresh before each post and in onDestroy.
     */
    private DelayedActionHandler signHandler = new DelayedActionHandler();

    /**
     * Handles message 0 by sharing data with RN and showing the RN fragment; cancelPendingMessages
     * clears messages 0 and 1 in onDestroy.
     */
    private class RefreshHandler extends Handler {
        public void cancelPendingMessages() {
            removeMessages(0);
            removeMessages(1);
        }

        /**
         * Drops messages that arrive after the fragment has left its activity.
         */
        @Override
        public void handleMessage(Message message) {
            if (getActivity() == null) {
                return;
            }
            switch (message.what) {
                case 0:
                    onRefreshMessage(message);
                    break;
            }
        }

    }

    /**
     * Created with no looper argument, so it binds to the looper of the thread that builds the
     * fragment.
     */
    private RefreshHandler orderDetailHandler = new RefreshHandler();

    /**
     * Shares with refresh=false, so RN reads orderDetailRefreshed as false for this update.
     */
    private void onRefreshMessage(Message message) {
        shareDataWithRN(false);
        showRnFragment();
    }

    /**
     * Replaces the activity window's callback with a CallbackAgent; the overrides only defer to
     * it, so key and touch handling follow CallbackAgent.
     */
    private void installWindowCallback() {
        Window window = getActivity().getWindow();

        window.setCallback(new CallbackAgent(getActivity()) {
            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                return super.dispatchKeyEvent(event);
            }

            @Override
            public boolean dispatchTouchEvent(MotionEvent event) {
                return super.dispatchTouchEvent(event);
            }
        });

    }

    /**
     * Requires rootView, so it can only run after onViewCreated has set it.
     */
    private void showRnContainer() {

        rootView.findViewById(R.id.detail_page_rn_container).setVisibility(View.VISIBLE);
    }

    /**
     * Called after each successful fetch and on RN errors; it reuses an existing "rn" child
     * fragment and configures it only while it has no ReactInstanceManager.
     */
    private void showRnFragment() {
        showRnContainer();
        FragmentManager manager = getChildFragmentManager();
        // Finding the fragment by tag first keeps a second copy from being added after a fetch or
        // after state restore.
        rnFragment = (CRNBaseFragment) manager.findFragmentByTag("rn");
        if (rnFragment == null) {
            rnFragment = new CRNBaseFragment();
            // commitAllowingStateLoss lets this run from network callbacks that may land after the
            // state was saved.
            manager.beginTransaction().add(R.id.detail_page_rn_container, rnFragment, "rn").commitAllowingStateLoss();
        }
        // initRnFragment builds the URL arguments and listeners, so an already running instance is
        // not reconfigured.
        if (rnFragment.getReactInstanceManager() == null) {
            initRnFragment();
        }

        // Sent on every call, so the RN page is told to read the session data that shareDataWithRN
        // just wrote.
        CtripEventCenter.getInstance().sendMessage("HotelRNOrderDetail", new JSONObject());
    }

    /**
     * Builds the RN bundle URL from the order id, the module name, whether this order is new in
     * recentOrderIds, and the encrypted user id when logged in.
     */
    private String buildRnUrl() {

        long orderId = orderCacheBean.orderInfo.orderID;
        // Holds "true" the first time this process opens the order and "false" afterwards, so the
        // red packet flag is only set once per order.
        String redId = String.valueOf(recordOrderId(orderId));
        // Login requires both a member session and a non-empty user id; otherwise the encrypted
        // uid stays empty and is left out of the URL.
        boolean login = CtripLoginManager.isMemberLogin() && !StringUtil.emptyOrNull(CtripLoginManager.getUserModel()
                .userID);
        String encyptUID = null;
        try {
            // An encryption failure leaves encyptUID null, which the empty check below treats like
            // not being logged in.
            encyptUID = login ? EncryptUtil.encrypt(CtripLoginManager.getUserModel().userID) : "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> params = new HashMap<>();
        params.put("orderID", String.valueOf(orderId));
        params.put("CRNModuleName", "hotel_reservation");
        if (!TextUtils.isEmpty(redId)) {
            params.put("isShowRedPacket", redId);
        }
        if (!TextUtils.isEmpty(encyptUID)) {
            params.put("encoded_uid", encyptUID);
        }
        // HotelRNHostUtil adds the params map to the bundle path; the order of entries is up to
        // HashMap.
        return HotelRNHostUtil.Companion.getUrl(String.format("/%s/main.js?CRNType=1",
                "rn_hotelReservation"), params);
    }

    /**
     * Returns true only when the id was not yet recorded. Once the list holds more than 20 ids the
     * oldest is dropped before adding, so it keeps at most 21.
     */
    private boolean recordOrderId(long id) {
        boolean isNew = !recentOrderIds.contains(id);
        if (isNew) {
            if (recentOrderIds.size() > 20) {
                recentOrderIds.remove(0);
            }
            recentOrderIds.add(id);
        }
        return isNew;
    }

    /**
     * Sets the bundle URL as the fragment's arguments and adds two listeners: one that logs how
     * long the first React view took to show, and one that reacts to load errors.
     */
    private void initRnFragment() {
        // Measured from the start of setup, so the logged cost includes building the URL and the
        // RN load.
        final long startTime = SystemClock.elapsedRealtime();
        try {
            Bundle bundle = new Bundle();
            String rnUrl = buildRnUrl();
            bundle.putString("CRNURLKey", rnUrl);
            rnFragment.setArguments(bundle);
        } catch (Exception e) {
        }
        // The elapsed time in milliseconds is logged once the React view shows; for example, a
        // start at 1000 and a display at 1850 logs 850.
        rnFragment.setReactViewDisplayListener(new CRNBaseFragment.OnReactViewDisplayListener() {

            @Override
            public void reactViewDisplayed() {
                long now = SystemClock.elapsedRealtime();
                long cost = now - startTime;
                Log.d("HotelOrderRN", cost + "");
                CtripActionLogUtil.logMetrics("o_hotel_order_rn", (double) cost, null);
            }
        });
        // On a load error the order id is traced and showRnFragment runs again, which calls
        // initRnFragment if the fragment still has no ReactInstanceManager.
        rnFragment.setLoadRNErrorListener(new CRNBaseFragment.OnLoadRNErrorListener() {
            @Override
            public void onErrorBrokeCallback(int errorCode, String errorMessage) {
                CtripActionLogUtil.logTrace("o_hotel_order_rn", "onErrorBrokeCallback:" + orderCacheBean.orderInfo.orderID);
                showRnFragment();
            }
        });
    }

    /**
     * Unregisters the RN event receiver before the base class stops; onResume registers it again.
     */
    @Override
    public void onStop() {
        unregisterLocalReceiver();
        super.onStop();
    }

    /**
     * rootView must be set before showRnContainer; the receivers registered here are removed in
     * onDestroy.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Installed before any view work so window events go through CallbackAgent from the start.
        installWindowCallback();
        rootView = view.findViewById(R.id.detail_page_root);
        if (getActivity() != null) {
            // Gives the H5 business job this activity as its current context so H5 actions can
            // start from it.
            H5HotelBusinessJob.getInstance();
            H5HotelBusinessJob.setCurrentContext(getActivity());
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("h5_sign_in_success");
            // Local receiver for sign-in success from H5; it starts the sign task again.
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(signInReceiver, intentFilter);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ORDER_DETAIL_FILTER);
        // These two use the activity's global registerReceiver, unlike the local receivers, and
        // are unregistered through the same activity in onDestroy.
        getActivity().registerReceiver(orderRefreshReceiver, intentFilter);
        getActivity().registerReceiver(chatReceiver, new IntentFilter(ORDER_CHAT_FILTER));
        showRnContainer();
    }

    /**
     * Looks up the login activity class through Bus; if no class is returned, no login screen
     * opens.
     */
    private void startLoginForResult(int requestCode) {
        CtripLoginModel model = new CtripLoginModel.LoginModelBuilder(2,
                "hotel_order_detail_to_login_from_push_action").creat();

        if (getActivity() != null) {
            // The result goes to this fragment's onActivityResult with requestCode.
            Class loginClass = (Class) Bus.callData(getActivity(), "login/getLoginActivity");
            if (loginClass != null) {
                Intent intent = new Intent(CtripBaseApplication.getInstance(), loginClass);
                Bundle bundle = new Bundle();
                bundle.putSerializable("LoginModelBuilder", model.builder);
                intent.putExtras(bundle);
                // Starting it from the fragment keeps the request code routed back to this
                // fragment.
                startActivityForResult(intent, requestCode);
            }
        }
    }

    /**
     * Sets skipResumeRefresh first, because onResume follows the result and would otherwise add
     * another fetch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        skipResumeRefresh = true;
        // After a login, the order is fetched only if the login succeeded; a cancelled login
        // leaves the page as it is.
        if (REQUEST_CODE_LOGIN_FOR_DETAIL == requestCode) {
            if (CtripLoginManager.isMemberLogin()) {
                sendOrderDetailService(refreshCallback, true);
            }
        } else if (REQUEST_CODE_CONTACT_WAY_PICK == requestCode) {

        } else if (REQUEST_CODE_EDIT_CONTACT_INFO == requestCode && resultCode == Activity.RESULT_OK) {
        } else if (requestCode == 5) {
            handleMessageResult(resultCode, data);
        }
        // The RESULT_OK branch runs after the first chain, so code 125 can match in both chains.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == REQUEST_CODE_RESEND_INFO) {
                sendOrderDetailService(refreshCallback, true);
            } else if (requestCode == REQUEST_CODE_RESEND_REIMBURSEMENT_INFO) {
                sendOrderDetailService(refreshCallback, true);
            } else if (requestCode == REQUEST_CODE_EDIT_CONTACT_INFO) {
                sendOrderDetailService(contactUpdateCallback, true);
            }
        }
    }

    /**
     * Code 5 is the room-number message result; on success the page shows a sent toast, marks the
     * order for refresh and refetches without the cover.
     */
    private void handleMessageResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            data.getStringExtra("messageContent");
            HotelUtils.showToast(getString(R.string.detail_page_room_number_sent), 2000);
            orderCacheBean.needRefresh = true;
            sendOrderDetailService(orderDetailCallback, false);
        }
    }

    /**
     * A logged-out user who did not come from the SMS page is sent to log in, but the first fetch
     * is still sent at once; the login result refetches again if the login succeeds.
     */
    private void loadOrderDetailOnStart() {
        if (orderCacheBean != null) {
            boolean isLogOut = CtripLoginManager.isLoginOut();
            // Both sides are evaluated as plain booleans; the result equals that of a
            // short-circuit and.
            if (orderCacheBean.fromPage != HotelDefine.OrderDetailFromPage.SMSPage & isLogOut) {
                startLoginForResult(REQUEST_CODE_LOGIN_FOR_DETAIL);
            }
            // The first fetch always shows the loading cover and goes through loadCallback.
            sendOrderDetailService(loadCallback, true);
        }
    }

    /**
     * Common fetch path: showLoading controls both the cover and the progress text, and the
     * request can be cancelled, which calls the callback's bussinessCancel.
     */
    public void sendOrderDetailService(BaseServerInterface callback, boolean showLoading) {
        if (orderCacheBean == null) {
            return;
        }
        // The validation model is removed unless the page came from SMS, so only SMS-opened orders
        // send it with the fetch.
        if (orderCacheBean.fromPage != HotelDefine.OrderDetailFromPage.SMSPage) {
            Session.getSessionInstance().removeAttribute("key_validationInfomationModel");
        }
        SenderResultModel senderResultModel = HotelOrderSender.getInstance().sendOrderDetail((PageCacheBean) orderCacheBean,
                orderCacheBean.orderInfo.orderID, (ValidationInfomationModel) Session.getSessionInstance()
                        .getAttribute("key_validationInfomationModel"));
        // The new request's token is registered under the "order_detail_service" key with
        // cancelOtherSession.
        cancelOtherSession("order_detail_service", senderResultModel.getToken());
        CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(senderResultModel);
        builder.setbIsCancleable(true).setbShowCover(showLoading).setbShowProcess(showLoading).setProcessText("正在加载 ...");
        builder.addServerInterface(callback);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Without an activity the request is built but never sent.
            CtripServerManager.getTargetNow(builder.create(), null, activity);
        }
    }

    /**
     * Handles the urge-confirmation result: success marks the order for refresh, refetches without
     * the cover and tells the controller; failure shows the error layout and a toast.
     */
    private CtripServerInterfaceNormal reminderCallback = new CtripServerInterfaceNormal() {

        @Override
        public void bussinessSuccess(String callerToken,
                                     ResponseModel resultObj, boolean isCache) {
            // isDetached guards against a response that lands after the fragment was detached.
            if (!HotelOrderDetailFragment.this.isDetached()) {
                orderCacheBean.needRefresh = true;
                sendOrderDetailService(orderDetailCallback, false);
                orderDetailController.onReminderSuccess();
            }
        }

        @Override
        public void bussinessFail(String callerToken, ResponseModel error,
                                  boolean isCache) {
            if (!HotelOrderDetailFragment.this.isDetached()) {
                HotelUtils.setLoadingLayoutError(error, getResources().getString(R.string.detail_page_load_fail), null);
                CommonUtil.showToast(error.getErrorInfo());
            }
        }
    };

    /**
     * Runs the reminder request only through PermissionHelper with the "login" entry.
     */
    public void sendReminderConfirmService() {
        CtripActionLogUtil.logCode("c_reminder_order");
        PermissionHelper.startJobWithPermission(new Runnable() {

            @Override
            public void run() {
                sendReminderRequest();
            }
        }, new String[]{"login"});
    }

    /**
     * Shows progress and a cover while sending the urge request; reminderCallback handles the
     * result.
     */
    private void sendReminderRequest() {

        SenderResultModel senderResultModel = HotelOrderSender.getInstance().sendUrgeConfirm(
                orderCacheBean);
        CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(senderResultModel);
        builder.setbShowProcess(true).setbShowCover(true).addServerInterface(reminderCallback)
                .setProcessText("加载中...");
        CtripServerManager
                .getTargetNow(builder.create(), null, (CtripBaseActivity) getActivity());
    }

    /**
     * Uses message what 3 and action 8. EmailResultHandler only has fixed texts for 200 and 500,
     * so for what 3 the toast text comes only from a non-empty String placed in obj.
     */
    public void sendInvoiceToEmailService(final String email) {
        CtripActionLogUtil.logCode("c_invoice_electronic");
        sendEmailService(email, "", 3, 8);
    }

    /**
     * The obtained Message is handed to the sender, which reports the outcome through
     * emailHandler; error info and progress are hidden, the cover is shown and the request cannot
     * be cancelled.
     */
    public void sendEmailService(String email, String phone, int messageWhat, int action) {
        Message message = emailHandler.obtainMessage(messageWhat);
        SenderResultModel senderResultModel = HotelOrderSender.getInstance()
                .sendEmail(orderCacheBean.orderInfo.orderID, email, phone, 0, action,
                        message);
        CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(senderResultModel);
        builder.setbIsShowErrorInfo(false).setJumpFirst(false).setbShowProcess(false).setbIsCancleable(false)
                .setbShowCover(true).setProcessText("发送中");
        CtripServerManager.getTargetNow(builder.create(), this, (CtripBaseActivity) getActivity());
    }

    /**
     * Turns an email result into a toast: what 500 gives the failure text, what 200 the success
     * text with a log and a refetch under the cover, and any non-empty String in obj replaces
     * either text.
     */
    private class EmailResultHandler extends Handler {

        public static final int EMAIL_ONLY = 200;
        public static final int EMAIL_FAIL = 500;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String message = "";
            // For 200 the refetch runs even when obj later replaces the text.
            if (msg.what == EMAIL_FAIL) {
                message = "确认邮件发送失败";
            } else if (msg.what == EMAIL_ONLY) {
                message = "确认邮件发送成功";
                if (isOversea()) {
                    CtripActionLogUtil.logCode("c_oversea_repeat_confirmEmail");
                } else {
                    CtripActionLogUtil.logCode("c_inland_confirmEmail");
                }
                sendOrderDetailService(refreshCallback, true);
            }
            // The server text in obj wins over the fixed text, so a what 500 with obj set shows
            // obj.
            if (msg.obj instanceof String
                    && !StringUtil.emptyOrNull((String) msg.obj)) {
                message = (String) msg.obj;
            }
            if (!StringUtil.emptyOrNull(message)) {
                Toast toast = Toast.makeText(getContext(), message,
                        Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }

        /**
         * Called in onDestroy so a late email result cannot show a toast or refetch for a dead
         * page.
         */
        public void cancelEmailMessages() {
            removeMessages(EMAIL_ONLY);
            removeMessages(EMAIL_FAIL);
        }

    }

    private EmailResultHandler emailHandler = new EmailResultHandler();

    /**
     * Sends a synthetic back key-down through the decor view, so back goes through the window's
     * normal key handling, including CallbackAgent.
     */
    private void dispatchBackKey() {
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN,
                KeyEvent.KEYCODE_BACK);
        getActivity().getWindow().getDecorView().dispatchKeyEvent(event);
    }

    /**
     * Fills the listener holder; each listener may be called with a null view from RN events.
     */
    private void bindClickListeners() {

        clickListeners.backClick = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CtripActionLogUtil.logCode("c_back");
                dispatchBackKey();
            }
        };

        // Covers payment, guarantee, resubmit, rebook, upgrade and reminder; urgeAction picks
        // which one applies from the order state.
        clickListeners.urgeClick = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                urgeAction();

            }
        };

        clickListeners.priceDetailClick = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CtripActionLogUtil.logCode("c_expense_detail");
                priceDetailView = OrderDetailViewUtil.createPriceDetailView(getActivity(),
                        HotelOrderDetailFragment.this, orderCacheBean);
            }
        };

        clickListeners.accountClick = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                HotelUtils.goHotelH5Page(getActivity(), "/wallet/index.html#useraccount");
            }
        };

        clickListeners.roomInfoClick = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CtripActionLogUtil
                        .logCode("c_roomtype_name");
                // setOngoing is called before the request, so repeated taps while loading are
                // ignored until the shower clears its flag.
                if (!roomDetailShower.isOngoing()) {
                    roomDetailShower.setOngoing();
                    refreshRoomDetail();
                }
            }
        };

        // Nothing happens without an invoiceActionModel; a model with none of the matched types
        // does nothing.
        clickListeners.invoiceClick = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (orderCacheBean.invoiceActionModel != null) {
                    if (orderCacheBean.invoiceActionModel.actionType == HotelOrderDetailFragment.ACTION_RESEND_E_INVOICE) {
                        sendInvoiceToEmailService(orderCacheBean.invoiceActionModel.email);
                    } else if (orderCacheBean.invoiceActionModel.actionType == HotelOrderDetailFragment.ACTION_MAKEUP_INVOICE) {
                        CtripActionLogUtil.logCode("c_invoice_addtion");
                        addInvoiceHelper.sendInvoiceRequest(0);
                    } else if (orderCacheBean.invoiceActionModel.actionType == HotelOrderDetailFragment.ACTION_RESEND_E_VOUCHER) {
                        // Action 16 makes gotoResendInfoActivity open the e-voucher page with
                        // request code 127.
                        gotoResendInfoActivity(getActivity(), orderCacheBean, 16);
                    } else if (!orderCacheBean.invoiceActionModel.needInvoice
                            && orderCacheBean.invoiceActionModel.invoiceWay == HotelOrderDetailFragment.WAY_PRE_BOOK_INVOICE) {
                    }
                }
            }
        };

        clickListeners.optionalServiceClick = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                CtripActionLogUtil.logCode("c_additional_service");
                openOptionPage();
            }
        };

        clickListeners.applyCashbackClick = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                applyRefund();
            }
        };

        clickListeners.insurancePayClick = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Set before payment so that buildPrepayModel reads it in handlePrePayAction.
                crashNoGuarantee = true;
                CtripActionLogUtil.logCode("c_travelInsurance_pay");
                handlePrePayAction();
            }
        };

        clickListeners.reserveInvoiceClick = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Fast double taps are dropped so the invoice is not booked twice.
                if (!CheckDoubleClick.isFastDoubleClick()) {
                    orderOperator.reserveInvoice(orderCacheBean, getContext());
                }
            }
        };

    }

    /**
     * The rewards page URL is the hybrid module host with a fixed path; no member id is added.
     */
    private void openRewardsH5() {
        String host = H5URL.getHybridModuleURL(null);
        String urlWithoutMemId = host + "/rewards/index.html";
        CtripH5Manager.goToH5AdvContainerWithWebviewHistoryBack(getActivity(), urlWithoutMemId, "");
    }

    /**
     * entranceType 6 and 7 only pick which click is logged; any value still starts the invoice
     * payment.
     */
    private void onInvoiceContinuePay(int entranceType) {
        if (entranceType == 6) CtripActionLogUtil.logCode("c_invoice_rePayment");
        else if (entranceType == 7) CtripActionLogUtil.logCode("c_invoice_continuePay");
        handleInvoicePayment();
    }

    /**
     * Turns the resend type into action bits for the resend page. Type 0 counts as 3; bit 1 sets
     * flag 2 and bit 2 sets flag 4. For example 0 becomes 3 and gives 6, 1 gives 2, and 2 gives 4.
     */
    private void resendConfirmInfo(int type) {
        CtripActionLogUtil.logCode("c_orderDetail_ConfrimInfor");
        int actionFlag = 0;
        if (type == 0) {
            type = 3;
        }
        actionFlag = (type & 1) == 1 ? (actionFlag | 2) : actionFlag;
        actionFlag = (type & 2) == 2 ? (actionFlag | 4) : actionFlag;
        gotoResendInfoActivity(getActivity(), orderCacheBean, actionFlag);
    }

    /**
     * A null entrance is ignored; a disabled one shows its second subtitle, or its title when that
     * is empty, as a short toast; an enabled one opens its URL.
     */
    public void selectRoom(HotelEntranceInformationModel entranceModel) {
        CtripActionLogUtil.logCode("c_online_selectRoom");
        if (entranceModel == null) {
        } else {
            if (!entranceModel.isEnable) {
                String msg = TextUtils.isEmpty(entranceModel.entranceSubTitle2) ? entranceModel.entranceTitle : entranceModel.entranceSubTitle2;
                HotelUtils.showToast(msg, Toast.LENGTH_SHORT);
            } else {
                HotelUtils.goHotelH5Page(getActivity(), entranceModel.entranceURL);
            }
        }
    }

    /**
     * applyBtn 2 means the cashback window has passed and only a toast shows; 1 applies; any other
     * value does nothing.
     */
    public void applyRefund() {
        int applyButton = orderCacheBean.orderInfo.refundInfoPackageModel.applyBtn;
        if (applyButton == 2) {
            CtripActionLogUtil.logCode("c_wexin_cashback_timeout");
            CommonUtil.showToast(getString(R.string.detail_page_cashback_expired));
        } else if (applyButton == 1) {
            applyCashback();
        }
    }

    /**
     * Checks run in a fixed order, so a possible resubmit always wins over a pending action, and
     * both win over the right button's value.
     */
    public void urgeAction() {
        int button = orderCacheBean.orderInfo.orderStatusPackage.rightBtnAction;

        // A successful resubmit opens the modify-order page for this order; a failure tells the
        // controller.
        if (orderDetailController.canResubmit()) {
            CtripActionLogUtil.logCode("c_orderdetail_resubmit");
            orderDetailController.resubmit(this, new OrderDetailServerCallback(this) {
                @Override
                public void onSuccess(String callerToken, ResponseModel response, boolean isCache) {
                    // c2=1 is sent as a fixed value with the order id as c1.
                    String jumpUrl = "ctrip://wireless/hotel_inland_modifyorder?c1=" + orderCacheBean.orderInfo.orderID + "&c2=1";
                    CtripH5Manager.openUrl(getActivity(), jumpUrl, "");
                }

                @Override
                public void onFail(String callerToken, ResponseModel e, boolean isCache) {
                    orderDetailController.onResubmitFailed();
                }
            });

        } else if (orderDetailController.hasPendingAction()) {
            orderDetailController.handlePendingAction();
            OrderTraceUtil.traceOrder(orderCacheBean);
        } else if (button == 7) {
            CtripActionLogUtil.logCode("c_Re_booking");
            orderDetailController.rebook();
        } else if (button == 8) {
            CtripActionLogUtil.logCode("c_Re_booking");
            orderDetailController.rebookAdd();
        } else if (orderDetailController.isUpgradeAction(button)) {
            OrderTraceUtil.traceButton(button);
            OrderDetailViewUtil.handleUpgrade(orderCacheBean, getActivity(), this);
        } else {
            // The fallback sends the urge-confirmation request.
            OrderTraceUtil.trace("o_urgeconfirm", orderCacheBean, "", false);
            CtripActionLogUtil.logCode("c_reminder");
            sendReminderConfirmService();
        }
    }

    /**
     * Returns through onActivityResult with request code 125, which on RESULT_OK refetches through
     * contactUpdateCallback.
     */
    public void modifyContactWay() {
        CtripActionLogUtil.logCode("c_orderDetail_modify");
        HotelOrderInfoViewModel model = orderCacheBean.orderInfo;
        CtripActionLogUtil.logCode("c_modify_contact_way");
        Intent intent = new Intent();
        intent.setClass(getActivity(), HotelOrderModifyContactWay.class);
        Bundle bundle = new Bundle();
        bundle.putLong("orderId", orderCacheBean.orderInfo.orderID);
        bundle.putString("phone", model.contactPhone);
        bundle.putString("email", model.contactEmail);
        bundle.putString("countryCode", model.countryCode);
        // orderType 2 is passed on as the overseas flag.
        bundle.putBoolean("isOversea", orderCacheBean.orderType == 2);
        bundle.putString("modifyContactTrans", orderCacheBean.modifyContactTrans);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_CODE_EDIT_CONTACT_INFO);
    }

    /**
     * The dialog gets the order and its type; it handles the delay itself.
     */
    public void delayArriveHotel() {
        CtripActionLogUtil.logCode("c_delay");
        OrderTraceUtil.trace("c_delay", orderCacheBean, "", false);
        final DelayArriveDialog dialog = new DelayArriveDialog(
                (CtripBaseActivity) getActivity(), orderCacheBean);
        dialog.setHotelType(orderCacheBean.orderType);
        dialog.show();
    }

    /**
     * Shows the contact sheet once: if a fragment with the "contactInfo" tag already exists,
     * nothing happens.
     */
    private void showContactInfo(boolean withService) {
        CtripActionLogUtil
                .logCode("c_orderdetail_connect_hotel");
        // The tag check keeps repeated taps from stacking several sheets.
        Fragment contactInfoFragment = getFragmentManager().findFragmentByTag("contactInfo");
        if (contactInfoFragment == null) {
            HotelContactInfoFragment fragment = new HotelContactInfoFragment();
            Bundle bundle = new Bundle();
            ArrayList<HotelEntranceInformationModel> serviceEntranceInfo = new ArrayList<>();
            // Without service, entrances of type 4 are left out; that type is the one case 5 of
            // handleHotelActionModel uses for its message title.
            if (withService) {
                serviceEntranceInfo.addAll(orderCacheBean.orderInfo.serviceEntranceList);
            } else {
                for (HotelEntranceInformationModel informationModel : orderCacheBean.orderInfo.serviceEntranceList) {
                    if (4 != informationModel.entranceType) {
                        serviceEntranceInfo.add(informationModel);
                    }
                }
            }
            bundle.putSerializable("contactInfos", serviceEntranceInfo);
            fragment.setArguments(bundle);
            fragment.show(getFragmentManager(), "contactInfo");
        }
    }

    /**
     * Runs the action chosen by actionType; a null model or an unknown type does nothing beyond
     * logging.
     */
    public void handleHotelActionModel(HotelActionModel actionModel, boolean withService) {
        if (actionModel != null) {
            // The model's own log code is logged before any action.
            CtripActionLogUtil.logCode(actionModel.actionLog);
            switch (actionModel.actionType) {
                case 1:
                    showContactInfo(withService);
                    break;
                case 2:
                    OrderTraceUtil.trace("o_routenavigation", HotelOrderDetailFragment.this.orderCacheBean, "", false);
                    OrderDetailHelper.gotoMap(getActivity(), orderCacheBean, 128, false);
                    break;
                // Case 3 opens args as a URL, case 4 starts an activity for args as an Intent data
                // URI.
                case 3:
                    CtripH5Manager.openUrl(getActivity(), actionModel.args, "");
                    break;
                case 4:
                    // The intent has data but no explicit action; a device with no matching
                    // activity only prints the exception.
                    final Uri uri = Uri.parse(actionModel.args);
                    Intent viewIntent = new Intent();
                    viewIntent.setData(uri);
                    try {
                        startActivity(viewIntent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;
                // Cases 2 and 6 both open the map with flag 128 and differ only in the last
                // argument.
                case 6:
                    OrderDetailHelper.gotoMap(getActivity(), orderCacheBean, 128, true);
                    break;
                case 5:
                    CtripActionLogUtil.logCode("c_orderdetail_hotelmassage");
                    final HotelCustomDialog dialog = new HotelCustomDialog();
                    // The title comes from the message model, or, when empty, from the first
                    // service entrance of type 4; with neither the title stays empty.
                    String entranceTitle = orderCacheBean.orderInfo.leaveMsgModel.entranceTitle;
                    if (TextUtils.isEmpty(entranceTitle)) {
                        for (HotelEntranceInformationModel informationModel : orderCacheBean.orderInfo.serviceEntranceList) {
                            if (4 == informationModel.entranceType) {
                                entranceTitle = informationModel.entranceTitle;
                                break;
                            }
                        }
                    }
                    final String title = entranceTitle;
                    // The dialog content is the service time text chosen by isOversea; the right
                    // button opens email with the title.
                    String content = HotelUtils.getOrderDetailServiceTimeDesc(isOversea());
                    dialog.setTitle(title);
                    dialog.setContent(content, "取消", "留言");
                    dialog.setDialogBtnClick(new HotelCustomDialog.HotelDialogBtnClickListener() {

                        @Override
                        public void leftBtnClick(HotelCustomDialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void rightBtnClick(HotelCustomDialog dialog) {
                            dialog.dismiss();
                            HotelUtils.makeEmail(getActivity(), title);
                        }
                    });
                    dialog.show(getFragmentManager(), "levalTag");
                    break;
                case 7:
                    Bus.callData(getActivity(), "hotel_detail/show_hotel_policy", actionModel.args);
                    break;
                case 8:
                    showCallDialog(actionModel.args);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Only the first element of the JSON array is used; an empty array shows nothing.
     */
    private void showCallDialog(String args) {
        JSONArray array = JSON.parseArray(args);
        // Reads title, msg, phoneNum and the two button labels; msg is trimmed only when present.
        if (array.size() >= 1) {
            com.alibaba.fastjson.JSONObject model = (com.alibaba.fastjson.JSONObject) array.get(0);
            String title = model.getString("title");
            String message = model.getString("msg");
            if (message != null) {
                message = message.trim();
            }
            final String phoneNum = model.getString("phoneNum");
            String btnCancle = model.getString("cancle");
            String btnOther = model.getString("other");

            final HotelCustomDialog dialog = new HotelCustomDialog();

            dialog.setTitle(title);
            dialog.setContent(message, btnCancle, btnOther);

            dialog.setDialogBtnClick(new HotelCustomDialog.HotelDialogBtnClickListener() {

                @Override
                public void leftBtnClick(HotelCustomDialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void rightBtnClick(HotelCustomDialog dialog) {
                    dialog.dismiss();
                    HotelUtils.makeCall((CtripBaseActivity) getActivity(), phoneNum);
                }
            });

            dialog.show(getFragmentManager(), "levalTag");

        }
    }

    /**
     * RN reads the full response under hotelOrderDetailResponse, the share data under the order id,
     * and whether this was a refresh under orderDetailRefreshed.
     */
    public void shareDataWithRN(boolean refresh) {
        // The share data comes from the last fetch; the order id key is removed again in
        // removeDataWithRN.
        long orderId = orderCacheBean.orderInfo.orderID;
        Session.getSessionInstance().putAttribute("hotelOrderDetailResponse",
                orderCacheBean.rnShareData.detailResponse);
        Session.getSessionInstance().putAttribute(orderId + "",
                orderCacheBean.rnShareData);
        Session.getSessionInstance().putAttribute("orderDetailRefreshed", refresh);
    }

    /**
     * Only the order-id entry is removed; the response and refresh flag entries stay in the
     * session.
     */
    public void removeDataWithRN() {
        if (orderCacheBean != null) {
            long orderId = orderCacheBean.orderInfo.orderID;
            Session.getSessionInstance().removeAttribute(orderId + "");
        }
    }

    /**
     * The prepay model carries the insurance flag and the invoice pay type; mPaySuccessCallBack
     * shows a toast two seconds after success.
     */
    public void handlePrePayAction() {

        OrderPaymentHelper.startPayment(buildPrepayModel(), orderCacheBean, getActivity(), mPaySuccessCallBack, false);

    }

    /**
     * Used for the main payment; the invoice payment uses buildPaymentModel instead.
     */
    private HotelPaymentInfoViewModel buildPrepayModel() {
        HotelPaymentInfoViewModel model = new HotelPaymentInfoViewModel();
        model.isCanCrashNoGuarantee = crashNoGuarantee;
        model.payAction = OrderPaymentHelper.getInvoicePayType(orderCacheBean);
        return model;
    }

    /**
     * Marks the payment as invoice-after-pay for the invoice's sub-order.
     */
    private HotelPaymentInfoViewModel buildPaymentModel() {
        HotelPaymentInfoViewModel model = new HotelPaymentInfoViewModel();
        model.isCanInvoiceAfterPay = true;
        model.subOrderID = orderCacheBean.orderInfo.invoiceModel.subOrderID;
        return model;
    }

    /**
     * Every outcome, including cancel, asks OrderCommonUtil to refresh the order detail with the
     * same arguments, so the page reloads whatever the payment result.
     */
    private void handleInvoicePayment() {
        OrderPaymentHelper.startPayment(buildPaymentModel(), orderCacheBean, getActivity(), new SyncCallBack() {
            public void sycnCancel(Object o) {
                OrderCommonUtil.refreshOrderDetail(getActivity(), true, true,
                        orderCacheBean.orderInfo.orderID, orderCacheBean.needRefresh);
            }

            @Override
            public void sycnSuccess(Object o) {
                OrderCommonUtil.refreshOrderDetail(getActivity(), true, true,
                        orderCacheBean.orderInfo.orderID, orderCacheBean.needRefresh);
            }

            @Override
            public void sycnFail(Object o) {
                OrderCommonUtil.refreshOrderDetail(getActivity(), true, true,
                        orderCacheBean.orderInfo.orderID, orderCacheBean.needRefresh);
            }
        }, false);
    }

    /**
     * Static so callers that only have an activity can use it. The result goes to that activity,
     * not to this fragment.
     */
    public static void gotoResendInfoActivity(Activity activity, HotelOrderDetailCacheBean orderDetailCacheBean, int action) {
        Intent intent = new Intent();
        intent.setClass(activity, HotelOrderDetailResendInfoActivity.class);
        Bundle bundle;
        int requestCode;
        // Action 16 selects the e-voucher bundle and request code 127; any other action builds the
        // resend bundle with the action bits and request code 126.
        if (action == 16) {
            bundle = OrderDetailHelper.buildEVoucherBundle(orderDetailCacheBean);
            requestCode = REQUEST_CODE_RESEND_REIMBURSEMENT_INFO;
        } else {
            bundle = OrderDetailHelper.buildResendBundle(orderDetailCacheBean, action);
            requestCode = REQUEST_CODE_RESEND_INFO;
        }
        if (bundle != null) {
            bundle.putInt("RESEND_INFO_REQUESTCODE", requestCode);
            bundle.putLong("RESEND_INFO_ORDER_ID", orderDetailCacheBean.orderInfo.orderID);
            intent.putExtras(bundle);
        }
        // The activity starts even when the bundle is null; it then gets no extras.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Shows a single-item menu to copy the address; an empty address shows nothing.
     */
    private void copyHotelAddress() {
        Resources resource = CtripBaseApplication.getInstance()
                .getResources();
        if (resource != null) {
            final String address = orderCacheBean.orderInfo.hotelAddress;
            if (!StringUtil.emptyOrNull(address)) {
                ArrayList<String> menus = new ArrayList<String>();
                menus.add(resource.getString(R.string.detail_page_copy_address));
                ArrayList<View.OnClickListener> listeners = new ArrayList<View.OnClickListener>();
                listeners.add(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        CtripActionLogUtil.logCode("c_copy_hoteladdress");
                        ShareUtil.getInstance(getActivity()).ShareInfo2Copy(address);
                    }
                });
                // One menu line, spaceable and cancelable, with no title.
                showWordMenu("", menus, listeners, true, true, 1);
            }
        }

    }

    /**
     * Adds the menu dialog through a transaction with no tag; without a fragment manager nothing
     * is shown.
     */
    private void showWordMenu(String title, ArrayList<String> menus,
                              ArrayList<View.OnClickListener> listeners, boolean spaceable,
                              boolean cancelable, float showLines) {
        CtripWordMenuDialogFragment dialog = new CtripWordMenuDialogFragment();
        dialog.setTitle(title);
        dialog.setSpaceable(spaceable);
        dialog.setCancleable(cancelable);
        dialog.setMenuText(menus);
        dialog.setListeners(listeners);
        dialog.setShowLines(showLines);
        if (getFragmentManager() != null) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.add(dialog, null);
            // commitAllowingStateLoss keeps this from failing when called after the state was
            // saved.
            transaction.commitAllowingStateLoss();
        }
    }

    @SuppressLint("Transit")
    private void applyCashback() {
        OrderTraceUtil.trace("o_applycashback", orderCacheBean, "", false);
        CtripActionLogUtil.logCode("c_wexin_cashback");
        if (!StringUtil.emptyOrNull(orderCacheBean.orderInfo.rebateToastRemark)) {
            String remark = orderCacheBean.orderInfo.rebateToastRemark;
            // Each "|" in the remark becomes a line break, for example "a|b" shows as two lines.
            if (remark.contains("|")) remark = remark.replace("|", "\n");
            HotelCustomDialog hotelCustomDialog = new HotelCustomDialog();
            hotelCustomDialog.setContent(remark, getResources().getString(2131231915), null);
            hotelCustomDialog.setDialogBtnClick(new HotelCustomDialog.HotelDialogBtnClickListener() {

                @Override
                public void rightBtnClick(HotelCustomDialog dialog) {

                }

                @Override
                public void leftBtnClick(HotelCustomDialog dialog) {
                    // The left button removes the dialog by its "rebateToastDialog" tag, and only
                    // when it is visible.
                    Fragment dialogFragment = getFragmentManager().findFragmentByTag("rebateToastDialog");
                    if (dialogFragment != null && dialogFragment.isVisible()) {
                        getFragmentManager().beginTransaction().remove(dialogFragment).commitAllowingStateLoss();
                    }
                }
            });
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            hotelCustomDialog.show(ft, "rebateToastDialog");
        } else {
            sendCashbackRequest();
        }
    }

    /**
     * The request shows progress and errors and cannot be cancelled; only success and failure are
     * handled.
     */
    private void sendCashbackRequest() {
        SenderResultModel sendresult = HotelOrderSender.getInstance().sendApplyCashback(orderCacheBean);
        CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(sendresult);
        builder.setbIsShowErrorInfo(true).setJumpFirst(false).setbShowProcess(true)
                .setProcessText(getString(R.string.detail_page_cashback_applying)).setbShowCover(true).setbIsCancleable(false);
        CtripBussinessExchangeModel bemodel = builder.create();
        bemodel.addServerInterface(new BaseServerInterface() {

            @Override
            public void bussinessStar(SenderResultModel senderResult) {

            }

            @Override
            public void bussinessSuccess(String callerToken, final ResponseModel resultObj,
                                         boolean isCache) {
                // isDetached stops a late response from touching a detached fragment.
                if (!isDetached()) {
                    onCashbackSuccess();
                }
            }

            @Override
            public void bussinessFail(String callerToken, final ResponseModel error, boolean isCache) {
                if (!isDetached()) {
                    HotelUtils.setLoadingLayoutError(error, getResources().getString(R.string.detail_page_load_fail), null);
                    Toast.makeText(getActivity(), error.getErrorInfo(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void bussinessCancel(String callerToken, ResponseModel resultObj) {

            }

        });

        CtripServerManager.getTargetNow(bemodel, this, (CtripBaseActivity) getActivity());
    }

    /**
     * Refetches under the cover, then offers to write a review if the order allows it; otherwise
     * only a toast is shown.
     */
    private void onCashbackSuccess() {
        sendOrderDetailService(refreshCallback, true);
        // The dialog's tag is commentCashReturnTag, so its positive button reaches
        // gotoWriteComment through onPositiveBtnClick.
        if (orderCacheBean.orderState.isCanCommitOrder) {
            OrderDetailViewUtil.showDialog(HotelOrderDetailFragment.this, CtripDialogType.EXCUTE,
                    commentCashReturnTag,
                    getResources().getString(2131231915),
                    HotelUtils.getStringFromId(R.string.detail_page_cashback_success),
                    getResources().getString(R.string.detail_page_write_comment),
                    "", true, true);
        } else {
            Toast.makeText(getActivity(),
                    getResources().getString(
                            R.string.detail_page_cashback_applied),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the RN options page URL: fixed query parameters, the order id, and the order's
     * optional list as URL-encoded JSON in optionInfo.
     */
    private void openOptionPage() {
        String orderOptionalList = JSON.toJSONString(orderCacheBean.orderInfo.orderOptionalList);
        String hostPrefix = "/rn_hotelorderdetail/main.js?platform=android&dev=false&CRNModuleName=orderdetail_pages&CRNType=1&isHideNavBar=YES&inavbarhidden=1&initial_page=OptionPage&orderID=";
        String url = hostPrefix + orderCacheBean.orderInfo.orderID + "&optionInfo="
                + "";
        // UTF-8 is always supported by the JVM, so the catch is not reached in practice; if it
        // were, optionInfo would stay empty.
        try {
            url += URLEncoder.encode(orderOptionalList, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HotelUtils.goHotelH5Page(getActivity(), url);
    }

    /**
     * Logs the category's name and type, then opens the map with the category's flag.
     */
    private void navigateToNearby(HotelOrderDetailCacheBean orderCacheBean, HotelNearByInfoModel nearByInfo) {
        Map<String, Object> logMap = new HashMap<String, Object>();
        logMap.put("hotelnearbyname", nearByInfo.hotelNearByName);
        logMap.put("hotelnearbytype", nearByInfo.hotelNearByType);
        CtripActionLogUtil.logCode("c_nearby_item", logMap);
        OrderDetailHelper.gotoMap(getActivity(), orderCacheBean, nearByInfo.hotelNearByFlag, false);
    }

    /**
     * Requests the correction options; on success the dialog is built from the bean's
     * correctOptions and its view stored for getCustomerView.
     */
    public void fetchHotelInfoCorrectionOptionList() {
        CtripActionLogUtil.logCode("c_information_correct");
        SenderResultModel senderResultModel = HotelOrderSender.getInstance().sendGetCorrectionOptions(orderCacheBean);
        CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(
                senderResultModel);
        builder.setbIsShowErrorInfo(true).setJumpFirst(false).setbShowProcess(true).setbShowCover(true)
                .setbIsCancleable(false);
        CtripBussinessExchangeModel bemodel = builder.create();
        bemodel.addServerInterface(new BaseServerInterface() {

            @Override
            public void bussinessStar(SenderResultModel senderResult) {

            }

            @Override
            public void bussinessSuccess(String callerToken,
                                         ResponseModel response, boolean isCache) {
                // Assumes correctOptions was filled when the response arrived, since
                // showCorrectionDialog reads it at once.
                if (!isDetached()) {
                    correctionDialogView = showCorrectionDialog(getActivity());
                }
            }

            @Override
            public void bussinessFail(String callerToken,
                                      ResponseModel error, boolean isCache) {
                if (!isDetached()) {
                    CommonUtil.showToast(error.getErrorInfo());
                }
            }

            @Override
            public void bussinessCancel(String callerToken,
                                        ResponseModel resultObj) {

            }
        });
        CtripServerManager.getTargetNow(bemodel, this, (CtripBaseActivity) getActivity());
    }

    /**
     * Shows the correction options in a custom dialog. An item with a jump URL opens it and closes
     * the dialog; any other item asks for confirmation, and onPositiveBtnClick submits its
     * content.
     */
    private View showCorrectionDialog(final Context context) {
        HotelInformationCorrectionDialog dialog = new HotelInformationCorrectionDialog(
                context);
        dialog.init(orderCacheBean.correctOptions);
        dialog.setOnDetailItemClickListener(new HotelInformationCorrectionDialog.OnDetailItemClickListener() {

            @Override
            public void onClose() {
                dialogHelper.dismissDialog("Information_Correction_Dialog");
            }

            @Override
            public void onItemClick(int index) {
                // Drops out-of-range indexes and clicks after the activity is gone.
                if (index < 0 || orderCacheBean.correctOptions.size() <= index ||
                        getActivity() == null) {
                    return;
                }

                CtripActionLogUtil.logCode("c_correct_item");

                HotelInfoCorrectOptionItemModel hotelInfoCorrectOptionItemModel = orderCacheBean.correctOptions.get(index);
                if (!StringUtil.emptyOrNull(hotelInfoCorrectOptionItemModel.jumpUrl)) {
                    HotelUtils.goHotelH5Page(getActivity(), hotelInfoCorrectOptionItemModel.jumpUrl);
                    dialogHelper.dismissDialog("Information_Correction_Dialog");
                } else {
                    // The confirmation quotes the option's content; the index is saved after it is
                    // shown and is read when the positive button is pressed.
                    String result = "您确认\"" + hotelInfoCorrectOptionItemModel.content + "\"吗?";
                    dialogHelper.showDialog(CtripDialogType.EXCUTE, "Information_Correction_Dialog", context.getResources().getString(R.string.detail_page_cancel_keep),
                            context.getString(R.string.detail_page_confirm), result, "", true, true);
                    correctionItemIndex = index;
                }
            }
        });

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);

        dialog.setLayoutParams(params);

        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(
                CtripDialogType.CUSTOMER,
                "Information_Correction_Dialog");
        builder.setHasTitle(false).setSpaceable(true);
        CtripDialogExchangeModel dialogExchanged = builder.creat();
        CtripDialogManager.showDialogFragment(getFragmentManager(),
                dialogExchanged, this, null);

        // The returned view is stored in correctionDialogView by the caller.
        return dialog.getView();
    }

    /**
     * Sends the chosen option's content; on success it closes the correction dialog and shows a
     * success tip.
     */
    public void submitHotelInfoCorrectionContent(String errorContent) {
        SenderResultModel senderResultModel = HotelOrderSender.getInstance().sendCorrection(
                orderCacheBean, errorContent);
        CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(
                senderResultModel);
        builder.setbIsShowErrorInfo(true).setJumpFirst(false).setbShowProcess(true).setbShowCover(true)
                .setbIsCancleable(false);
        CtripBussinessExchangeModel bemodel = builder.create();
        bemodel.addServerInterface(new BaseServerInterface() {

            @Override
            public void bussinessStar(SenderResultModel senderResult) {

            }

            @Override
            public void bussinessSuccess(String callerToken,
                                         ResponseModel response, boolean isCache) {
                // The tip needs a live activity, and the dialog helper exists only after
                // initControllers.
                if (getActivity() != null) {
                    if (dialogHelper != null) {
                        dialogHelper.dismissDialog("Information_Correction_Dialog");
                        dialogHelper.showSuccessTip(getActivity(), getActivity().getResources().getString(R.string.detail_page_correction_sent));
                    }
                }
            }

            @Override
            public void bussinessFail(String callerToken,
                                      ResponseModel error, boolean isCache) {
                if (!isDetached()) {
                    CommonUtil.showToast(error.getErrorInfo());
                }
            }

            @Override
            public void bussinessCancel(String callerToken,
                                        ResponseModel resultObj) {
            }
        });
        CtripServerManager.getTargetNow(bemodel, this, (CtripBaseActivity) getActivity());
    }

    /**
     * Unknown tags get null.
     */
    @Override
    public View getCustomerView(String tag) {
        if (PRICE_DETAIL_DIALOG.equals(tag)) {
            return priceDetailView;
        } else if ("Information_Correction_Dialog".equals(tag)) {
            return correctionDialogView;
        }
        return null;
    }

    /**
     * Starts sign-in only after fine location permission; signCallback starts the sign task once
     * signing ends.
     */
    private void startSignWithPermission() {
        PermissionHelper.startJobWithPermission(new Runnable() {
            @Override
            public void run() {
                OrderDetailHelper.signIn(orderCacheBean, getActivity(),
                        HotelOrderDetailFragment.this, signCallback);
            }
        }, new String[]{"android.permission.ACCESS_FINE_LOCATION"});
    }

    /**
     * Copies the order into a delay-order bean and the room info into the session, then sends the
     * extend-stay request; the server manager opens HotelOrderExtendActivity with that bean.
     */
    private void sendDelayOrderRequest() {
        DelayOrderCacheBean preBookViewModel = new DelayOrderCacheBean();
        // The page path string tells syncToPage which fields to copy into the delay bean.
        orderCacheBean.syncToPage("hotel_inland_orderdetail#hotel_inland_delayorder#hotel_inland_orderdetail", preBookViewModel);
        Session.getSessionInstance().putAttribute("key_room_info_model", orderCacheBean.roomInfo.getRoomInfo());
        SenderResultModel senderResultModel = HotelOrderSender.getInstance().sendExtendStay(preBookViewModel);
        CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(senderResultModel);
        // setJumpFirst(true) makes the server manager open the extend activity as part of the
        // request.
        builder.setJumpClass(HotelOrderExtendActivity.class).setJumpFirst(true)
                .setViewData(preBookViewModel);
        CtripServerManager.getTargetNow(builder.create(), this, (CtripBaseActivity) getActivity());
    }

    /**
     * Logs the stay-longer click before sending the request.
     */
    private void requestExtendStay() {
        OrderTraceUtil.trace("o_staylonger", orderCacheBean, "", false);
        CtripActionLogUtil.logCode("c_commit_late_order");
        sendDelayOrderRequest();
    }

    /**
     * Opens the gallery at index 0 with a single image built from the URL.
     */
    private void showLargeImage(String url) {
        ArrayList<ImageItem> list = new ArrayList<ImageItem>();
        ImageItem item = new ImageItem();
        item.largeUrl = url;
        list.add(item);
        Gallery.showLargeImages(getActivity(), list, 0);
    }

    /**
     * Fragment's own cancel path: on success the page closes or reloads; on failure a dialog shows
     * the error and the order is fetched again.
     */
    private void cancelOrder() {
        // Marks the order for refresh before the request, so later refreshes know the order
        // changed.
        orderCacheBean.needRefresh = true;
        SenderResultModel sendresult = HotelOrderCancelSender.getInstance().sendCancelOrder(orderCacheBean);
        CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(sendresult);
        builder.setbIsShowErrorInfo(true).setJumpFirst(false).setbShowProcess(true)
                .setProcessText(getString(2131231358)).setbShowCover(true).setbIsCancleable(false);
        CtripBussinessExchangeModel bemodel = builder.create();
        bemodel.addServerInterface(new BaseServerInterface() {

            @Override
            public void bussinessStar(SenderResultModel senderResult) {

            }

            @Override
            public void bussinessSuccess(String callerToken,
                                         ResponseModel response, boolean isCache) {
                // The finishing check avoids running the cancel-success steps on a closing
                // activity.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    onCancelSuccess();
                    if (orderCacheBean.keepPageAfterCancel) sendHotelSignTask();
                }
            }

            @Override
            public void bussinessFail(String callerToken,
                                      final ResponseModel error, boolean isCache) {
                if (!isDetached()) {
                    OrderDetailViewUtil.showDialog(HotelOrderDetailFragment.this, CtripDialogType.SINGLE,
                            "cancel_fail_error",
                            getString(2131231915), "", error.getErrorInfo(),
                            CtripBaseApplication.getInstance().getString(2131231792), true, true);
                    // Refetches after a failure so the page shows the order's current state.
                    sendOrderDetailService(mOrderDetailAfterCancelCallback, false);
                }
            }

            @Override
            public void bussinessCancel(String callerToken,
                                        final ResponseModel resultObj) {

            }
        });

        CtripServerManager.getTargetNow(bemodel, this, (CtripBaseActivity) getActivity());
    }

    /**
     * When the page is not kept, it goes home if needGoHome, otherwise finishes through
     * HotelOrderDetailActivity; when kept, it refetches behind the cover.
     */
    private void onCancelSuccess() {
        HotelUtils.showToast("取消订单成功", Toast.LENGTH_SHORT);
        // The second argument is true when the page will close.
        OrderDetailViewUtil.onOrderCancelled(getActivity(), !orderCacheBean.keepPageAfterCancel);
        // Casting getActivity to HotelOrderDetailActivity requires the page to be hosted by that
        // activity.
        if (!orderCacheBean.keepPageAfterCancel) {
            if (orderCacheBean.needGoHome) goHome(1);
            else
                ((HotelOrderDetailActivity) getActivity()).finishCurrentActivity();
        } else {
            sendOrderDetailService(mOrderDetailAfterCancelCallback, true);
        }
    }

    /**
     * Builds a sign task from the order's coupon flags and sends it quietly with no progress,
     * cover or error; a null order does nothing.
     */
    public void sendHotelSignTask() {
        if (orderCacheBean != null) {
            HotelCouponTicketInfoViewModel couponModel = orderCacheBean.orderInfo.couponTicketModel;
            long orderID = orderCacheBean.orderInfo.orderID;
            boolean isCheckDevice = false, isCheckSign = false;
            // Without a coupon model both check flags stay false.
            if (couponModel != null) {
                isCheckDevice = couponModel.isCheckDevice;
                isCheckSign = couponModel.isCheckSign;
            }
            // The task is kept in signTask so that signTaskCallback can read its results.
            signTask = new HotelOrderSignTask(orderID, HotelOrderSignTask.SOURCE_FROM_ORDER, isCheckDevice, isCheckSign);
            SenderResultModel senderResultModel = HotelSegmentLoadSender.getInstance()
                    .sendSingleTask(signTask);
            CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(
                    senderResultModel);
            builder.setbIsShowErrorInfo(false).setJumpFirst(false).setbShowProcess(false)
                    .setProcessText(null)
                    .setbShowCover(false);
            CtripBussinessExchangeModel bemodel = builder.create();
            bemodel.addServerInterface(signTaskCallback);
            CtripServerManager.getTargetNow(bemodel, this, (CtripBaseActivity) getActivity());
        }
    }

    /**
     * On success, and only while the activity is alive, copies the sign results into the bean,
     * parses the sign click info for RN and re-shares the data.
     */
    private CtripServerInterfaceNormal signTaskCallback = new CtripServerInterfaceNormal() {
        @Override
        public void bussinessSuccess(String token, ResponseModel response, boolean isCache) {
            super.bussinessSuccess(token, response, isCache);
            if (getActivity() != null && !getActivity().isFinishing()) {
                copySignResult(orderCacheBean);
                // Parsed from the last task's raw response and stored in the RN share data before
                // the share.
                orderCacheBean.rnShareData.signClickInfo = OrderDetailViewUtil.parseSignClickInfo(signTask.response);
                shareDataWithRN(false);
                showRnFragment();
            }
        }
    };


    /**
     * Copies the five sign fields from signTask into src.signInfo.
     */
    private void copySignResult(HotelOrderDetailCacheBean src) {
        src.signInfo.mSignStatus = signTask.mSignStatus;
        src.signInfo.mSignMessage = signTask.mSignMessage;
        src.signInfo.mDescription = signTask.mDescription;
        src.signInfo.mSignGoType = signTask.mSignGoType;
        src.signInfo.mSignUrl = signTask.mSignUrl;
    }

    /**
     * Fills in hotel and room ids before wrapping the room info; the shower's loading state ends
     * in onLoadSuccess or onLoadFailed.
     */
    private void refreshRoomDetail() {
        roomDetailShower.showLoading();
        // The ids come from the order, so the room request matches the booked room.
        orderCacheBean.roomInfo.getRoomInfo().hotelID = orderCacheBean.orderInfo.hotelID;
        orderCacheBean.roomInfo.getRoomInfo().roomID = orderCacheBean.roomInfo.getRoomId();
        final HotelRoomInfoWrapper roomInfo = new HotelRoomInfoWrapper(orderCacheBean.roomInfo.getRoomInfo());

        SenderResultModel senderResultModel = HotelRoomDetailSender.getInstance().sendRoomDetail(roomInfo);
        // The token is registered under its own key with cancelOtherSession, separate from the
        // detail fetch.
        cancelOtherSession("GET_ROOM_DETAIL_DATA_REQUEST", senderResultModel.getToken());
        CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(senderResultModel);
        builder.setbIsShowErrorInfo(false).setJumpFirst(false).setbShowProcess(false);
        CtripBussinessExchangeModel bemodel = builder.create();
        bemodel.addServerInterface(new BaseServerInterface() {

            @Override
            public void bussinessStar(SenderResultModel senderResult) {
            }

            @Override
            public void bussinessSuccess(String callerToken,
                                         ResponseModel response, boolean isCache) {
                if (getActivity() != null && orderCacheBean != null) {
                    roomDetailShower.onLoadSuccess(roomInfo);
                }
            }

            @Override
            public void bussinessFail(String callerToken,
                                      ResponseModel error, boolean isCache) {
                if (getActivity() != null && orderCacheBean != null) {
                    roomDetailShower.onLoadFailed();
                    HotelUtils.setLoadingLayoutError(error, getResources().getString(R.string.detail_page_load_fail), null);
                    showExchangeDialog(CtripDialogType.EXCUTE,
                            "ROOM_DETAIL_TAG",
                            getResources()
                                    .getString(2131231915),
                            getString(R.string.detail_page_retry),
                            error.getErrorInfo(), "", true, true);

                }
            }

            @Override
            public void bussinessCancel(String callerToken,
                                        ResponseModel resultObj) {
            }
        });
        CtripServerManager.getTargetNow(bemodel, this, (CtripBaseActivity) getActivity());
    }

    /**
     * Called when sign-in finishes; sends the sign task to pick up the new status.
     */
    OnSignListener signCallback = new OnSignListener() {

        @Override
        public void onSigned() {
            sendHotelSignTask();
        }
    };

    /**
     * Bound to the main looper; paySuccessToast is posted here and removed in onDestroy.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Clears any earlier message 1, then posts a new one after 100 ms only for one origin page
     * value and a live activity, so the photo upload opens at most once per schedule.
     */
    private void scheduleOrderRefresh() {
        // Removing first keeps two quick loads from opening the upload page twice.
        signHandler.removeMessages(1);
        if (orderCacheBean.fromPage == HotelDefine.OrderDetailFromPage.MyCtripPage
                && getActivity() != null && !getActivity().isFinishing()) {
            signHandler.sendEmptyMessageDelayed(1, 100);
        }
    }

    /**
     * Builds the five fetch callbacks; each success shares data with RN and shows the RN fragment,
     * with extra steps for load, refresh and after-cancel.
     */
    private void initCallbacks() {

        // The status info comes from the controller, so this callback relies on initControllers
        // having run before the response.
        mOrderDetailAfterCancelCallback = new OrderDetailServerCallback(HotelOrderDetailFragment.this) {

            @Override
            public void onSuccess(String callerToken, ResponseModel response, boolean isCache) {
                shareDataWithRN(true);
                showRnFragment();
                // The cached data list is cleared after a cancel so old items are not shown with
                // the new status.
                orderCacheBean.detailExtra.statusInfo = orderDetailController.getStatusInfo();
                orderCacheBean.cachedDataList.clear();
                sendInvoiceInfoRequest();
            }

            @Override
            public void onFail(String callerToken, ResponseModel e, boolean isCache) {
                CommonUtil.showToast(getString(R.string.detail_page_reload_fail));
            }
        };

        // Load failures show a non-backable dialog tagged "orderdetail_error", which
        // onSingleBtnClick turns into going home or going back.
        loadCallback = new OrderDetailServerCallback(HotelOrderDetailFragment.this) {
            @Override
            public void onSuccess(String callerToken, ResponseModel response, boolean isCache) {
                shareDataWithRN(true);
                showRnFragment();
                scheduleOrderRefresh();
            }

            @Override
            public void onFail(String callerToken, ResponseModel e, boolean isCache) {
                if (getActivity() != null) {
                    HotelUtils.setLoadingLayoutError(e, getResources().getString(R.string.detail_page_load_fail), null);
                    OrderDetailViewUtil.showDialog(HotelOrderDetailFragment.this, CtripDialogType.SINGLE, "orderdetail_error",
                            getString(2131231915), "", e.getErrorInfo(),
                            CtripBaseApplication.getInstance().getString(2131231792), false, false);
                }
            }

            // A cancelled first load leaves the page: the inquire page if needGoHome, otherwise
            // the activity finishes.
            @Override
            public void bussinessCancel(String callerToken, ResponseModel resultObj) {
                if (orderCacheBean != null && orderCacheBean.needGoHome) {
                    openInquireActivity();
                } else {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            }
        };

        contactUpdateCallback = new OrderDetailServerCallback(HotelOrderDetailFragment.this) {

            @Override
            public void onSuccess(String callerToken, ResponseModel response, boolean isCache) {
                shareDataWithRN(true);
                showRnFragment();
            }
        };

        // Like loadCallback but refreshes: a success also asks for the time-zone gap of overseas
        // orders.
        refreshCallback = new OrderDetailServerCallback(HotelOrderDetailFragment.this) {
            @Override
            public void onSuccess(String callerToken, ResponseModel response, boolean isCache) {
                shareDataWithRN(true);
                showRnFragment();
                // Only orders with orderType 2 send the request.
                sendOverseaTimeGapService();
            }

            @Override
            public void onFail(String callerToken, ResponseModel e, boolean isCache) {
                HotelUtils.setLoadingLayoutError(e, getResources().getString(R.string.detail_page_load_fail), null);
                OrderDetailViewUtil.showDialog(HotelOrderDetailFragment.this, CtripDialogType.SINGLE, "orderdetail_error",
                        getString(2131231915), "", e.getErrorInfo(),
                        CtripBaseApplication.getInstance().getString(2131231792), false, false);
            }

            @Override
            public void bussinessCancel(String callerToken, ResponseModel resultObj) {
                if (orderCacheBean != null && orderCacheBean.needGoHome) {
                    openInquireActivity();
                } else {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            }
        };

        // Used for quiet refreshes; unlike load and refresh it does not close the page on cancel.
        orderDetailCallback = new OrderDetailServerCallback(HotelOrderDetailFragment.this) {

            @Override
            public void onSuccess(String callerToken, ResponseModel response, boolean isCache) {
                shareDataWithRN(true);
                showRnFragment();
            }

            @Override
            public void onFail(String callerToken, ResponseModel e, boolean isCache) {
                HotelUtils.setLoadingLayoutError(e, getResources().getString(R.string.detail_page_load_fail), null);
                OrderDetailViewUtil.showDialog(HotelOrderDetailFragment.this, CtripDialogType.SINGLE, "orderdetail_error",
                        getString(2131231915), "", e.getErrorInfo(),
                        CtripBaseApplication.getInstance().getString(2131231792), false, false);
            }
        };
    }

    /**
     * Success posts paySuccessToast after two seconds; failure and cancel do nothing.
     */
    public SyncCallBack mPaySuccessCallBack = new SyncCallBack() {

        @Override
        public void sycnSuccess(Object obj) {
            // Posted on mainHandler and removed in onDestroy so the toast cannot show after the
            // page is gone.
            mainHandler.postDelayed(paySuccessToast, 2000L);
        }

        @Override
        public void sycnFail(Object obj) {
        }

        public void sycnCancel(Object obj) {
        }
    };

    /**
     * Shows a default tip, replaced by the second "|" segment of the stored remark when it exists
     * and is not empty.
     */
    private Runnable paySuccessToast = new Runnable() {
        @Override
        public void run() {
            StringBuilder tip = new StringBuilder("保费支付成功");
            String remarkTip = HotelDBUtils.getRemarkSpecialOfferByID(
                    151440, true);
            if (!StringUtil.emptyOrNull(remarkTip)) {
                // For example "a|b" gives "b"; a remark with no "|" keeps the default tip.
                final String[] remarkTipsListArray = remarkTip.split("[|]");
                if (remarkTipsListArray.length >= 2
                        && !StringUtil.emptyOrNull(remarkTipsListArray[1])) {
                    tip.setLength(0);
                    tip.append(remarkTipsListArray[1]);
                }
            }
            CommonUtil.showToast(tip.toString());
        }
    };

    /**
     * Only orders whose invoice has a post number request the mailing info.
     */
    private void sendInvoiceInfoRequest() {
        // An empty post number means no mailing info is requested.
        if (TextUtils.isEmpty(orderCacheBean.orderInfo.invoiceModel.postNo))
            return;
        SenderResultModel sendresult = HotelInvoiceSender.getInstance().sendInvoiceInfo(orderCacheBean);
        CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(sendresult);
        builder.setbIsCancleable(true).setbIsShowErrorInfo(false).setJumpFirst(false).setbShowCover(false);
        builder.addServerInterface(new CtripServerInterfaceNormal() {

            @Override
            public void bussinessSuccess(String callerToken, ResponseModel resultObj, boolean isCache) {
                FragmentActivity activity = HotelOrderDetailFragment.this.getActivity();
                if (isDetached() || activity == null) {
                    return;
                }
            }

            @Override
            public void bussinessFail(String callerToken, ResponseModel error, boolean isCache) {
                if (isDetached()) {
                    return;
                }
            }
        });

        CtripServerManager.getTargetNow(builder.create(), null, getActivity());
    }

    /**
     * CLEAR_TOP brings an existing inquire page to the front and closes the screens above it.
     */
    private void openInquireActivity() {
        Intent intent = new Intent(getActivity(), HotelInquireActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * "orderdetail_error" goes home or back depending on needGoHome; "title_orderdetail_error"
     * always goes back.
     */
    public void onSingleBtnClick(String tag) {
        if (tag.equals("orderdetail_error")) {
            if (orderCacheBean != null && orderCacheBean.needGoHome) {
                openInquireActivity();
            } else {
                goBack();
            }
        } else if ("title_orderdetail_error".equals(tag)) {
            goBack();
        }
    }

    /**
     * The exception is swallowed so a missing activity does not crash the dialog callback.
     */
    public void goBack() {
        try {
            getActivity().onBackPressed();
        } catch (Exception e) {
        }
    }

    /**
     * Only EXCUTE dialogs get the positive and negative labels; the others get content, title and
     * the back and space flags only.
     */
    private void showExchangeDialog(CtripDialogType dialogType, String tag, String negStr, String posStr, String dialogContent,
                                    String title, boolean backable, boolean spaceable) {
        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(
                dialogType, tag);
        // Other dialog types ignore negStr and posStr.
        if (dialogType == CtripDialogType.EXCUTE) {
            builder.setPostiveText(posStr)
                    .setNegativeText(negStr);
        }
        builder.setDialogContext(dialogContent);
        builder.setDialogTitle(title)
                .setBackable(backable)
                .setSpaceable(spaceable);
        CtripDialogExchangeModel model = builder.creat();
        CtripDialogManager.showDialogFragment(getFragmentManager(), model,
                this, (CtripBaseActivity) getActivity());
    }

    /**
     * Run after the first load is sent; the invoice controller refetches without the cover on
     * success and on failure.
     */
    private void initControllers() {
        orderDetailController = new OrderDetailController(this, orderCacheBean);
        // Needs the activity, so it must run after attach.
        addInvoiceHelper = InvoiceDetailController.create((CtripBaseActivity) getActivity(),
                new SyncCallBack() {

                    @Override
                    public void sycnSuccess(Object obj) {
                        sendOrderDetailService(orderDetailCallback, false);
                    }

                    @Override
                    public void sycnFail(Object obj) {
                        sendOrderDetailService(orderDetailCallback, false);
                    }
                });
        addInvoiceHelper.setDetailModel(orderCacheBean);
        dialogHelper = new OrderDetailDialogHelper(this);
    }

    /**
     * Tags are matched without case, so the strings must match those used when the dialogs were
     * shown.
     */
    @Override
    public void onPositiveBtnClick(String tag) {
        if (tag.equalsIgnoreCase("cancel_order")) {
            CtripActionLogUtil.logCode("c_cancel_confirm");
            cancelOrder();
        } else if (tag.equalsIgnoreCase("Information_Correction_Dialog")) {
            // The index is checked again because correctOptions can change between choosing and
            // confirming.
            if (correctionItemIndex >= 0 && orderCacheBean.correctOptions.size() > correctionItemIndex) {
                submitHotelInfoCorrectionContent(orderCacheBean.correctOptions.get(correctionItemIndex).content);
            }
        } else if (tag.equalsIgnoreCase(commentCashReturnTag)) {
            OrderDetailViewUtil.gotoWriteComment((Activity) getActivity(), orderCacheBean);
        } else if (tag.equalsIgnoreCase("modify_order")) {
            orderOperator.modifyOrder(HotelOrderDetailFragment.this, orderCacheBean);
        }
    }

    /**
     * Only the cancel-order tag does anything here, logging the wrong-cancel click.
     */
    @Override
    public void onNegtiveBtnClick(String tag) {
        if (tag.equalsIgnoreCase("cancel_order")) {
            CtripActionLogUtil.logCode("c_cancel_wrong");
        } else if (tag.equalsIgnoreCase("Information_Correction_Dialog")) {
        }
    }

    public void handlePrePayActionForGuarantee() {
    }

    /**
     * Refetches the order quietly whether cancelling the guarantee succeeds or fails.
     */
    public void sendCancleGuaranteeService(int guaranteeType, int operateType) {
        HotelOrderSender.getInstance().sendCancelGuarantee(orderCacheBean.orderInfo.orderID, guaranteeType, this,
                orderCacheBean, operateType, new SendServiceCallBack() {

                    @Override
                    public void sendServiceSuccess(CtripBusinessBean bean) {
                        sendOrderDetailService(orderDetailCallback, false);
                    }

                    @Override
                    public void sendServiceFail(CtripBusinessBean bean) {
                        sendOrderDetailService(orderDetailCallback, false);
                    }
                });
    }

    /**
     * Needs a bean, an activity and orderType 2; the city is marked as global.
     */
    public void sendOverseaTimeGapService() {
        if (orderCacheBean != null && getActivity() != null && orderCacheBean.orderType == 2) {
            HotelCity city = new HotelCity();
            city.cityID = orderCacheBean.orderInfo.cityID;
            city.countryEnum = CityModel.CountryEnum.Global;
            HotelInquireMainSender.getInstance().sendGetTimeZoneGap(city, "", "");
        }
    }

    public void doShare() {
        OrderShareUtil.share(getActivity(), orderCacheBean);
    }

    public void gotoOrderModifyPage() {
        orderDetailController.gotoModifyPage();
    }

    /**
     * Registers the RN receiver again, marks the page as shown in the session, and may refetch
     * quietly; skipResumeRefresh is always cleared at the end.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onStop's unregister so RN events are handled while the page is in the
        // foreground.
        registerLocalReceiver();
        Session.getSessionInstance().putAttribute(
                "isAppear", true);
        // The refetch needs an order and neither firstCreate nor skipResumeRefresh set.
        if (orderCacheBean != null && !firstCreate && !skipResumeRefresh) {
            sendOrderDetailService(orderDetailCallback, false);
        }
        // Cleared after the check so only the resume that directly follows a result is skipped.
        skipResumeRefresh = false;
    }

    /**
     * Removes everything that could call back into this fragment later: handler messages, the
     * toast runnable, session data and receivers.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears each handler's own messages; signHandler's message 1 would otherwise open the
        // upload page after destroy.
        orderDetailHandler.cancelPendingMessages();
        mainHandler.removeCallbacks(paySuccessToast);
        emailHandler.cancelEmailMessages();
        signHandler.removeMessages(1);
        // Removes the order-id entry written by shareDataWithRN.
        removeDataWithRN();
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(signInReceiver);
            getActivity().unregisterReceiver(orderRefreshReceiver);
            // The chat receiver was registered in onViewCreated with the refresh receiver; the
            // catch keeps onDestroy running should unregisterReceiver throw.
            try {
                getActivity().unregisterReceiver(chatReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ForegroundCallbacks.get().removeListener(foregroundListener);

    }

    // ---- called by HotelOrderDetailActivity ----

    /** Reloads the order behind the loading cover. */
    public void refreshHotelOrderDetail() {
        sendOrderDetailService(refreshCallback, true);
    }

    /**
     * Returns null when no order has been loaded; otherwise a new holder on each call.
     */
    public HotelOrderDetailInvoiceHolder getHotelOrderDetailInvoiceHolder() {
        return orderCacheBean == null ? null : new HotelOrderDetailInvoiceHolder((CtripBaseActivity) getActivity(), orderCacheBean);
    }

    /** A self-help entry picked on the operation sheet: cancel, modify, extend or the invoice booked ahead. */
    public void handSelfHelpItemOnClick(HotelOrderDetailSelfHelpViewModel item) {
        // Cancel goes through OrderOperator with the same callbacks as the RN cancel event.
        if (item.viewId == R.id.detail_page_cancel) {
            orderOperator.cancelOrder(orderCacheBean, (CtripBaseActivity) getActivity(), cancelSyncCallBack, cancelOrderClick);
        } else if (item.viewId == R.id.detail_page_modify) {
            orderOperator.modifyOrder(this, orderCacheBean);
        } else if (item.viewId == R.id.detail_page_extend) {
            requestExtendStay();
        } else if (item.viewId == R.id.container_pre_purchase && item.btnStatus) {
            clickListeners.reserveInvoiceClick.onClick(null);
        }
    }

    /** A guest action picked on the operation sheet: the sign-in at the hotel. */
    public void handSelfHelpItemOnClick(HotelOrderDetailUserActionViewModel item) {
        if (item.viewId == R.id.detail_page_sign_in) {
            startSignWithPermission();
        }
    }

    /** The order's invoice and its mailing steps. */
    public void handleViewInvoice() {
        // Passes the invoice and its mailing steps as extras under "INVOICE" and "INVOICEPOST".
        Intent intent = new Intent(getActivity(), ctrip.android.hotel.order.view.detail.HotelOrderDetailInvoiceInfoActivity.class);
        intent.putExtra("INVOICE", orderCacheBean.invoiceInfo);
        intent.putExtra("INVOICEPOST", orderCacheBean.postSteps);
        startActivity(intent);
    }

    public void showExtraItemSuggest(ExtraItemInfoModelViewModel item) {
        HotelUtils.goHotelH5Page(getActivity(), item.mUrl);
    }

    /** Back from the background: the order is fetched again without the cover. */
    public void onBringFromBackGround() {
        // Uses orderDetailCallback, so a failure shows the error dialog but a cancel does not
        // close the page.
        sendOrderDetailService(orderDetailCallback, false);
    }

    public void gotoResendInfoActivity(int action) {
        gotoResendInfoActivity(getActivity(), orderCacheBean, action);
    }

    /**
     * Orders with orderType 2 count as overseas throughout this class.
     */
    private boolean isOversea() {
        return (2 == orderCacheBean.orderType);
    }

    /**
     * Holds the fragment weakly so the receiver does not keep a destroyed fragment alive; only the
     * h5_sign_in_success action starts the sign task.
     */
    private class SignInReceiver extends BroadcastReceiver {

        private WeakReference<Fragment> fragmentRef;

        public SignInReceiver(Fragment fragment) {
            this.fragmentRef = new WeakReference<Fragment>(fragment);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The instanceof check is false once the fragment has been collected.
            if ("h5_sign_in_success".equals(intent.getAction()) &&
                    fragmentRef.get() instanceof HotelOrderDetailFragment) {
                sendHotelSignTask();
            }
        }
    }

    /**
     * Any broadcast it receives refetches behind the cover; the filter set in onViewCreated limits
     * it to ORDER_DETAIL_FILTER.
     */
    private class OrderRefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            sendOrderDetailService(orderDetailCallback, true);
        }
    }

    /**
     * Checks both the action and the weakly held fragment before a quiet refetch.
     */
    private class ChatRefreshReceiver extends BroadcastReceiver {

        private WeakReference<Fragment> fragmentRef;

        public ChatRefreshReceiver(Fragment fragment) {
            this.fragmentRef = new WeakReference<Fragment>(fragment);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (HotelOrderDetailFragment.ORDER_CHAT_FILTER.equals(intent.getAction())
                    && fragmentRef.get() instanceof HotelOrderDetailFragment) {
                sendOrderDetailService(orderDetailCallback, false);
            }
        }
    }

}
