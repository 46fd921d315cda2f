/*
 * Runs a hotel order detail screen whose content is drawn by an embedded React Native fragment,
 * while this fragment loads the order, performs native actions and passes results back. Order
 * state lives in a HotelOrderCacheBean taken from the session in onAttach. Each detail request
 * goes through sendOrderDetailService with one of several callbacks, and a successful load writes
 * the data back to the session through shareDataWithRN before loadRnFragment shows or refreshes
 * the RN page. User actions arrive from the RN page as local broadcasts, are decoded by
 * rnEventReceiver and handleRnDetailAction, and are routed to shared click listeners or action
 * methods that send cancel, cashback, reminder, email, sign-in and correction requests, many of
 * which end in another detail refresh. onCreate must build the callbacks before the first load,
 * and the receivers registered in onResume and onViewCreated are removed in onStop and onDestroy.
 */
package ctrip.android.hotel.order.orderdetail.detail2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.basebusiness.sotp.BaseServerInterface;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.bus.Bus;
import ctrip.android.hotel.bus.H5HotelBusinessJob;
import ctrip.android.hotel.common.LocationHelper;
import ctrip.android.hotel.common.OrderDetailDefinition;
import ctrip.android.hotel.common.SharedUtils;
import ctrip.android.hotel.common.hoteldetail.HotelRoomInfoWrapper;
import ctrip.android.hotel.common.interf.SyncCallBack;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.common.rn.HotelRNHostUtil;
import ctrip.android.hotel.model.HotelRoomInfoResponse;
import ctrip.android.hotel.model.model.HotelAction;
import ctrip.android.hotel.model.model.HotelEntranceInformation;
import ctrip.android.hotel.model.model.HotelNearByInfo;
import ctrip.android.hotel.model.model.ValidationInfomation;
import ctrip.android.hotel.order.bean.HotelOrderCacheBean;
import ctrip.android.hotel.order.bean.viewmodel.HotelCouponTicketInfoViewModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelPaymentInfoViewModel;
import ctrip.android.hotel.order.orderdetail.detail2.action.OrderDetailActionHandler;
import ctrip.android.hotel.order.orderfill.common.OrderShareUtil;
import ctrip.android.hotel.order.orderfill.common.OrderTraceUtil;
import ctrip.android.hotel.order.orderfill.sender.HotelRoomInfoHelper;
import ctrip.android.hotel.order.orderfill.sender.OrderCancelSenderFactory;
import ctrip.android.hotel.order.orderfill.sender.OrderInvoiceSenderFactory;
import ctrip.android.hotel.order.orderfill.sender.OrderSenderFactory;
import ctrip.android.hotel.order.view.detail.DelayArriveHelper;
import ctrip.android.hotel.order.view.detail.OrderDetailDialogUtil;
import ctrip.android.hotel.order.view.detail.invoice.InvoiceHelper;
import ctrip.android.hotel.order.view.detail.sign.SignTaskCallback;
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
import ctrip.android.hotel.view.common.widget.PrimeBenefitDialogFragment;
import ctrip.android.hotel.viewmodel.citylist.HotelCity;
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
import ctrip.business.BusinessResponseEntity;
import ctrip.business.citylist.CityModel;
import ctrip.business.login.CtripLoginManager;
import ctrip.business.map.MapNavigationUtil;
import ctrip.business.sotp.CtripBussinessExchangeModel;
import ctrip.business.sotp.CtripBussinessExchangeModel.BussinessSendModelBuilder;
import ctrip.business.sotp.CtripServerInterfaceNormal;
import ctrip.business.sotp.CtripServerManager;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.business.util.CheckDoubleClick;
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
 * Also serves as the callback target for its own dialogs: positive, negative and single-button
 * clicks and custom dialog views are all matched on the tag string passed when each dialog was
 * shown.
 */
public class HotelOrderDetailFragment extends CtripServiceFragment implements CtripCustomerFragmentCallBack, CtripHandleDialogFragmentEvent, CtripSingleDialogFragmentCallBack {
	
    public static final String ORDER_DETAIL_PRIME_BENEFIT_FLOAT = "primeBenefitFloat";
    public static final String PRICE_DETAIL_DIALOG = "PRICE_DETAIL_DIALOG";
    private static String commentCashReturnTag = "COMMENT_CASH_RETURN_SUCCESS_TAG";
    /**
     * Static, so every instance in the process shares it. recordOrderId uses it to tell whether an
     * order id is being opened for the first time while the list holds it, and that result becomes
     * the isShowRedPacket parameter of the RN URL.
     */
    private static List<Long> orderIds = new ArrayList(20);
    /**
     * The detail callbacks built in initCallbacks differ only in what follows a response. The
     * loading variant also requests the overseas time gap, the silent one only refreshes the RN
     * page, and the RN variant defines no failure handling of its own.
     */
    private BaseServerInterface refreshWithLoadingCallback;
    private BaseServerInterface silentRefreshCallback;
    private BaseServerInterface rnRefreshCallback;
    
    private CRNBaseFragment rnFragment;
    /**
     * Holds all order state for the screen. It stays null when the session had no bean at attach
     * time; sendOrderDetailService and loadInitialOrderDetail then skip their requests.
     */
    private HotelOrderCacheBean cacheBean;
    private RoomDetailShower roomDetailShower;
    private View priceDetailView;
    private InvoiceHelper invoiceHelper;
    private View rootView;
    /**
     * Used after a cancel attempt. On success it resets the cached status and items and queries
     * invoice logistics; on failure it shows a toast.
     */
    public BaseServerInterface mOrderDetailAfterCancelCallback;
    private HotelOrderSignTask signTask;
    private CorrectionDialog correctionDialog;
    private View correctionView;
    private int correctionIndex;
    private OrderActionHelper actionHelper;
    
    /**
     * Set true only in onCreate and false in onPause and onStop. The first onResume therefore
     * skips its silent refresh, because onCreate already loaded the order, and every later resume
     * performs one.
     */
    private boolean isInForeground;

    private OrderDetailActionHandler orderAction;
    private BaseServerInterface loadCallback;

    private ButtonClickListeners buttonListeners = new ButtonClickListeners();
    /**
     * Set true by the insurance pay listener and never cleared in this class. buildPrePayViewModel
     * copies it into every pre-pay model from then on.
     */
    private boolean isCrashNoGuarantee = false;

    private SignInReceiver signInReceiver = new SignInReceiver(this);
    private RefreshReceiver refreshReceiver = new RefreshReceiver();
    private ChatReceiver chatReceiver = new ChatReceiver(this);

    /**
     * Posts the foreground event only when this fragment's activity is the application's current
     * activity, so a detail screen hidden under another page does not react to the app returning.
     */
    private ForegroundCallbacks.Listener foregroundListener = new ForegroundCallbacks.Listener() {
        @Override
        public void onBecameForeground() {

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
     * Set in onActivityResult and cleared at the end of onResume. Android delivers the result
     * before resuming, so onResume can skip its silent refresh when the result handler has already
     * started one.
     */
    boolean isReturningFromActivity = false;
    IntentFilter rnEventFilter = new IntentFilter("ctrip.rn.action.EVENT");
    private LocationHelper locationHelper = new LocationHelper();

    /**
     * 处理RN页面发来的事件
     */
    private BroadcastReceiver rnEventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts can arrive after the fragment has lost its activity. Every handler below
            // needs the activity to show a page or dialog, so such events are dropped.
            if (buttonListeners == null || getActivity() == null) {
                return;
            }
            // Dispatch uses the 'event' extra. Several unrelated event names all go to
            // urgeListener, whose urgeAction picks the real operation from the order state rather
            // than from the event name.
            String event = intent.getStringExtra("event");
            if ("roomInfoClick".equals(event)) {
                buttonListeners.roomInfoListener.onClick(null);
            } else if ("continuePaymentClick".equals(event)) {
                // 'type' selects what is paid. 0, also the default when the extra is absent, goes
                // through urgeAction; 1 pays insurance; 2 pays an invoice using the entrance type
                // from invoicePayStatus. Any other value does nothing.
                int type = intent.getIntExtra("type", 0);
                if (type == 0) {
                    buttonListeners.urgeListener.onClick(null);
                } else if (type == 2) {
                    handleInvoicePay(cacheBean.orderDetail.invoicePayStatus.entranceType);
                } else if (type == 1) {
                    buttonListeners.insurancePayListener.onClick(null);
                }
            } else if ("ApplyCashBack".equals(event) || "applyCashBack".equals(event)) {
                buttonListeners.cashbackListener.onClick(null);
            } else if ("goPayForORGuarantee".equals(event)) {
                buttonListeners.urgeListener.onClick(null);
            } else if ("reSubmitOrder".equals(event)) {
                buttonListeners.urgeListener.onClick(null);
            } else if ("urgeConfirmOperation".equals(event)) {
                buttonListeners.urgeListener.onClick(null);
            } else if ("clickInsClaim".equals(event)) {
                String url = intent.getStringExtra("url");
                String phone = intent.getStringExtra("phone");
                // A non-empty phone number takes priority and opens the phone dialog with that
                // single number. The URL is opened only when no phone is given, and nothing
                // happens when both are empty.
                if (!TextUtils.isEmpty(phone)) {
                    HotelActionLogUtil.logCode("c_insurence_claimant");
                    ArrayList<String> phones = new ArrayList<>();
                    phones.add(phone);
                    OrderDetailUtil.showPhoneDialog((CtripBaseActivity) getActivity(), phones);
                } else if (!TextUtils.isEmpty(url)) {
                    HotelActionLogUtil.logCode("c_insurence_claimant");
                    HotelUtils.goHotelH5Page(getActivity(), url);
                }
            } else if ("confirmClick".equals(event)) {
                handleConfirmIntent(intent);
            } else if ("rnDetailAction".equals(event)) {
                handleRnDetailAction(intent);
            } else if ("nearByBtnGoToMap".equals(event)) {
                // 'type' is an index into the four rows of getPOIData. For example, 1 selects the
                // second row and navigates with its flag 16, while 4 or higher is ignored.
                int type = intent.getIntExtra("type", 0);
                List<HotelNearByInfo> poiData = getPOIData();
                if (type < poiData.size()) {
                    HotelNearByInfo info = poiData.get(type);
                    logNearbyAndNavigate(cacheBean, info);
                }
            } else if ("goToSignRoomInfoView".equals(event)) {
                urgeAction();
            } else if ("jifenClick".equals(event)) {
                openRewardsH5();
            } else if ("modifyOrderOptional".equals(event)) {
                buttonListeners.optionalServiceListener.onClick(null);
            } else if ("hotelOrderHurry".equals(event)) {
                buttonListeners.urgeListener.onClick(null);
            } else if ("switchToNative".equals(event)) {
                // Only re-shows the RN container and resends the refresh event. No new data is
                // written to the session first, so the page sees whatever shareDataWithRN stored
                // last.
                loadRnFragment();
            } else if ("navToHotel".equals(event)) {
                // The serializable extra is a fastjson object whose nested 'param' holds a boolean
                // 'type', a 'poi' object and a 'mapModel' object. When 'type' is true the route
                // starts from the cached current location; otherwise it starts from the poi's
                // Latitude, Longitude and Name.
                com.alibaba.fastjson.JSONObject param = ((com.alibaba.fastjson.JSONObject) intent.getSerializableExtra("param"))
                        .getJSONObject("param");
                final boolean useCurrentLocation = param.getBoolean("type");
                final com.alibaba.fastjson.JSONObject poi = param.getJSONObject("poi");
                final com.alibaba.fastjson.JSONObject mapModel = param.getJSONObject("mapModel");
                Runnable navigation = new Runnable() {
                    @Override
                    public void run() {
                        // The coordinate is read inside the runnable, so the cached location is
                        // the one available when locationHelper runs the job, not when the
                        // broadcast arrived.
                        CTCoordinate2D cachedCoordinate = CTLocationUtil.getCachedCoordinate();
                        String latitude = useCurrentLocation ? String.valueOf(cachedCoordinate.latitude) : poi.getString("Latitude");
                        String longitude = useCurrentLocation ? String.valueOf(cachedCoordinate.longitude) : poi.getString("Longitude");
                        String address = useCurrentLocation ? CTLocationUtil.getCachedFormattedAddress() : poi.getString("Name");
                        // The hotel's coordinates are bundled with an overseas flag (hotelType 2),
                        // so the navigation util can choose among the hotel's coordinate items.
                        Bundle coordinateBundle = HotelUtils.getCoordinateBundle(cacheBean.hotelType == 2,
                                cacheBean.orderDetail.coordinateItemList);
                        String hotelName = cacheBean.orderDetail.hotelName;
                        // The RN map identifiers are rewritten to the names that MapNavigationUtil
                        // expects. Any other identifier is passed through unchanged.
                        String mapType = mapModel.getString("type");
                        if ("baidu".equals(mapType)) {
                            mapType = "BaiduMap";
                        } else if ("google".equals(mapType)) {
                            mapType = "GoogleMap";
                        } else if ("autonavi".equals(mapType)) {
                            mapType = "AMap";
                        }
                        MapNavigationUtil.getInstance(getActivity())
                                .openNavigation(mapType, longitude, latitude, address, coordinateBundle, hotelName, "");
                    }
                };
                // The location flag goes along with the runnable, so the helper knows whether a
                // current location is needed before running the navigation.
                locationHelper.doJobWithLocation(getActivity(), useCurrentLocation, navigation);
            }
        }
    };

    /**
     * Completion of OrderDetailUtil.signIn triggers a new sign-status query. signCallback then
     * copies that result into the cache bean and refreshes the RN page.
     */
    SignTaskCallback signTaskCallback = new SignTaskCallback() {
        @Override
        public void onSignFinished() {
            sendHotelSignTask();
        }
    };

    /**
     * Given to the cancel dialog for the RN 'CancelOrder' action. Success re-queries the sign
     * status and then leaves or reloads through onCancelOrderSuccess; failure reloads the detail
     * silently with the after-cancel callback.
     */
    SyncCallBack cancelOrderCallback = new SyncCallBack() {
        @Override
        public void sycnSuccess(Object arg0) {
            sendHotelSignTask();
            onCancelOrderSuccess();
        }

        @Override
        public void sycnFail(Object arg0) {
            sendOrderDetailService(mOrderDetailAfterCancelCallback, false);
        }
    };

    View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            cancelOrder();
        }
    };

    /**
     * Receives the sign-status response for the task created in sendHotelSignTask and refreshes
     * the RN page without a network reload of the order.
     */
    private CtripServerInterfaceNormal signCallback = new CtripServerInterfaceNormal(){
        public void bussinessSuccess(String fragmentTag, ResponseModel responseModel, boolean bolCache) {
            super.bussinessSuccess(fragmentTag, responseModel, bolCache);
            // The response can arrive after the user has left. This check keeps the cache writes
            // and the fragment transaction below from running for a finishing activity.
            if(getActivity() == null || getActivity().isFinishing())
                return;
            copySignInfo(cacheBean);
            // signTask is the field assigned in sendHotelSignTask just before the request was
            // sent. The parsed model is stored in rnShareData, and shareDataWithRN(false) then
            // publishes it with the refresh flag false.
            cacheBean.rnShareData.signModel = OrderDetailDialogUtil.parseSignModel(signTask.response);
            shareDataWithRN(false);
            loadRnFragment();
        }
    };

    private RoomInfoHandler roomInfoHandler = new RoomInfoHandler();
    private RefreshHandler refreshHandler = new RefreshHandler();
    private ToastHandler toastHandler = new ToastHandler();
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private Runnable paySuccessToast = new Runnable() {
        @Override
        public void run() {
            String remark = "保费支付成功";
            // The default text is replaced by the second '|'-separated part of a remark record
            // when that part exists and is non-empty. A stored 'x|y' shows 'y', while 'x' or 'x|'
            // keeps the default.
            String specialOffer = HotelDBUtils.getRemarkSpecialOfferByID(151440, true);
            if (!StringUtil.emptyOrNull(specialOffer)) {
                String[] colors = specialOffer.split("[|]");
                if (colors.length >= 2 && !StringUtil.emptyOrNull(colors[1])) {
                    remark = colors[1];
                }
            }
            CommonUtil.showToast(remark);
        }
    };

    public SyncCallBack mPaySuccessCallBack = new SyncCallBack() {

        @Override
        public void sycnSuccess(Object arg0) {
            // The toast is delayed 2000 ms after payment succeeds. onDestroy removes the pending
            // runnable, so it does not fire once the fragment is destroyed.
            mainHandler.postDelayed(paySuccessToast, 2000);
        }

        @Override
        public void sycnFail(Object arg0) {

        }

        public void sycnCancel(Object t) {

        }
    };

    private void registerPrimeBenefitListener() {
        // The same string is used as both the event name and the registration key. The listener
        // exists only between onResume and onStop, so the float event opens the dialog only while
        // the fragment is visible.
        CtripEventCenter.getInstance().register(ORDER_DETAIL_PRIME_BENEFIT_FLOAT, ORDER_DETAIL_PRIME_BENEFIT_FLOAT, new CtripEventCenter.OnInvokeResponseCallback() {
            @Override
            public void invokeResponseCallback(String s, JSONObject jsonObject) {
                showPrimeBenefitDialog();
            }
        });
    }

    private void unregisterPrimeBenefitListener() {
        CtripEventCenter.getInstance().unregister(ORDER_DETAIL_PRIME_BENEFIT_FLOAT, ORDER_DETAIL_PRIME_BENEFIT_FLOAT);
    }

    private void showPrimeBenefitDialog() {
        // Does nothing without an activity, without a cache bean, or when there are no benefits to
        // show.
        if (getActivity() == null || cacheBean == null || HotelUtils.isListEmpty(cacheBean.primeBenefitList)) {
            return;
        }
        FragmentManager fm = getActivity().getSupportFragmentManager();
        // If the dialog fragment is already present under its tag, a repeated event does not stack
        // a second copy.
        if (fm.findFragmentByTag(PrimeBenefitDialogFragment.sFragmentTag) != null) {
            return;
        }

        PrimeBenefitDialogFragment fragment = PrimeBenefitDialogFragment.getNewInstance(cacheBean.primeBenefitList);
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // Added over the whole activity content and put on the back stack, so the back key removes
        // it. commitAllowingStateLoss lets an event show it even after the state has been saved.
        fragmentTransaction.add(android.R.id.content, fragment, PrimeBenefitDialogFragment.sFragmentTag);
        fragmentTransaction.addToBackStack(PrimeBenefitDialogFragment.sFragmentTag);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 查看确认单大图
     * @param intent
     */
    private void handleConfirmIntent(Intent intent) {
        // The 'data' extra is the URL of the confirmation image. When it is empty or absent,
        // nothing is logged or shown.
        String confirm = intent.getStringExtra("data");
        if (!TextUtils.isEmpty(confirm)) {
            HotelActionLogUtil.logCode("c_order_detail_confirm_document_look");
            showLargeImage(confirm);
        }
    }

    /**
     * 处理RN详情页的action事件
     * @param intent
     */
    private void handleRnDetailAction(Intent intent) {
        // Dispatch uses the 'action' extra. Many action names share the same listener, and unknown
        // names are ignored.
        String action = intent.getStringExtra("action");
        if ("commentClick".equals(action)) {
            OrderDetailUtil.openComment(getActivity(), cacheBean);
        } else if ("uploadImage".equals(action)) {
            OrderDetailUtil.uploadImage(cacheBean, getActivity());
        } else if ("actionviewModelClick".equals(action)) {
            // The model sits three levels deep, at param.param.param.action. 'classToHandle' names
            // the kind of action and 'actionModel' is deserialised into a HotelAction.
            com.alibaba.fastjson.JSONObject paramJson = (com.alibaba.fastjson.JSONObject) intent.getSerializableExtra("param");
            String classToHandle = paramJson.getJSONObject("param").getJSONObject("param")
                    .getJSONObject("action").getString("classToHandle");
            com.alibaba.fastjson.JSONObject actionModelJson = paramJson.getJSONObject("param")
                    .getJSONObject("param").getJSONObject("action").getJSONObject("actionModel");
            HotelAction hotelAction = JSON.parseObject(actionModelJson.toString(), HotelAction.class);
            // Each class name is turned into the actionType code that handleHotelActionModel
            // switches on: Call 1, Nav 2, UrlSchema 3, ThirdParty 4, Msg 5, ThirdNavParty 6,
            // Policy 7, Alert 8, and 1 for anything else. Policy and Alert also copy 'actionArray'
            // into args, which the policy page and showAlertDialog read.
            if ("Call".equals(classToHandle)) {
                hotelAction.actionType = 1;
            } else if ("Policy".equals(classToHandle)) {
                hotelAction.actionType = 7;
                hotelAction.args = actionModelJson.getString("actionArray");
            } else if ("Nav".equals(classToHandle)) {
                hotelAction.actionType = 2;
            } else if ("Msg".equals(classToHandle)) {
                hotelAction.actionType = 5;
            } else if ("ThirdParty".equals(classToHandle)) {
                hotelAction.actionType = 4;
            } else if ("UrlSchema".equals(classToHandle)) {
                hotelAction.actionType = 3;
            } else if ("ThirdNavParty".equals(classToHandle)) {
                hotelAction.actionType = 6;
            } else if ("Alert".equals(classToHandle)) {
                hotelAction.args = actionModelJson.getString("actionArray");
                hotelAction.actionType = 8;
            } else {
                hotelAction.actionType = 1;
            }
            // showAll is false, so a contact request from this path hides the message entrance
            // (entranceType 4).
            handleHotelActionModel(hotelAction, false);
        } else if ("ReserveInvoice".equals(action)) {
            buttonListeners.preBookInvoiceListener.onClick(null);
        } else if ("ResendEInvoice".equals(action) || "ReplenishInvoice".equals(action)) {
            buttonListeners.invoiceListener.onClick(null);
        } else if ("DelayStay".equals(action)) {
            delayArriveHotel();
        } else if ("CancelOrder".equals(action)) {
            // The cancel dialog gets two callbacks: cancelOrderCallback for the dialog's own flow
            // and cancelClickListener, which sends the cancel request through cancelOrder.
            orderAction.showCancelDialog(cacheBean, (CtripBaseActivity) getActivity(), cancelOrderCallback, cancelClickListener);
        } else if ("ResendConfirmInfo".equals(action)) {
            int confirmType = cacheBean.orderStatusInfo.confirmInfo.confirmType;
            resendConfirmInfo(confirmType);
        } else if ("signIn".equals(action)) {
            requestLocationPermissionAndSign();
        } else if ("PrepayClick".equals(action)) {
            orderAction.showPrepayDialog((CtripBaseActivity) getActivity(), cacheBean);
        } else if ("RepayOrder".equals(action)) {
            buttonListeners.urgeListener.onClick(null);
        } else if ("CorrectHotelInfo".equals(action)) {
            fetchHotelInfoCorrectionOptionList();
        } else if ("roomInfoClick".equals(action)) {
            buttonListeners.roomInfoListener.onClick(null);
        } else if ("pullDownToRefreshData".equals(action)) {
            // A pull-to-refresh reloads the order without a loading cover; the silent callback
            // then re-feeds the RN page.
            sendOrderDetailService(silentRefreshCallback, false);
            HotelActionLogUtil.logCode("c_pullDown_refresh");
        } else if ("backBarButtonAction".equals(action)) {
            buttonListeners.backListener.onClick(null);
        } else if ("clickAccount".equals(action)) {
            buttonListeners.accountListener.onClick(null);
        } else if ("ApplyCashback".equals(action)) {
            buttonListeners.cashbackListener.onClick(null);
        } else if ("clickPriceDetail".equals(action)) {
            buttonListeners.priceDetailListener.onClick(null);
        } else if ("goPayForORGuarantee".equals(action)) {
            buttonListeners.urgeListener.onClick(null);
        } else if ("reSubmitOrder".equals(action)) {
            buttonListeners.urgeListener.onClick(null);
        } else if ("confirmClick".equals(action)) {
            handleConfirmIntent(intent);
        } else if ("UrgeComfirm".equals(action)) {
            buttonListeners.urgeListener.onClick(null);
        } else if ("UrgeCashback".equals(action)) {
            buttonListeners.urgeListener.onClick(null);
        } else if ("UrgeThaw".equals(action)) {
            buttonListeners.urgeListener.onClick(null);
        } else if ("UrgeCashbackAndThaw".equals(action)) {
            buttonListeners.urgeListener.onClick(null);
        } else if ("PayOrder".equals(action)) {
            buttonListeners.urgeListener.onClick(null);
        } else if ("GuaranteeOrder".equals(action)) {
            buttonListeners.urgeListener.onClick(null);
        } else if ("urgeConfirmOperation".equals(action)) {
            buttonListeners.urgeListener.onClick(null);
        } else if ("jifenClick".equals(action)) {
            openRewardsH5();
        } else if ("ContactHotel".equals(action)) {
            showContactInfo(false);
        } else if ("NavToHotel".equals(action)) {
            OrderTraceUtil.trace("o_routenavigation", cacheBean, "", false);
            OrderDetailUtil.openMapNavigation(getActivity(), cacheBean, 128, false);
        } else if ("hotelOrderHurry".equals(action)) {
            buttonListeners.urgeListener.onClick(null);
        } else if ("modifyOrderOptional".equals(action)) {
            buttonListeners.optionalServiceListener.onClick(null);
        }
    }
  
    /**
     * Builds a fresh list on each call from four fixed rows of name, flag and type. A row's index
     * is the 'type' sent by the nearby event, its flag is the value passed to openMapNavigation,
     * and all four rows share type 1.
     */
    public static List<HotelNearByInfo> getPOIData() {
        ArrayList<HotelNearByInfo> poiTypeConfigs = new ArrayList();
        for (Object[] poiConfig : new Object[][]{{"美食", 1, 1},
                {"景点", 16, 1},
                {"购物", 2, 1},
                {"玩乐", 4, 1}}) {
            HotelNearByInfo info = new HotelNearByInfo();
            info.hotelNearByName = (String) poiConfig[0];
            info.hotelNearByFlag = (int) poiConfig[1];
            info.hotelNearByType = (int) poiConfig[2];
            poiTypeConfigs.add(info);
        }
        return poiTypeConfigs;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The bean is read from the session under the same key that onSaveInstanceState writes, so
        // a recreated fragment gets back the bean it saved.
        if ((cacheBean = (HotelOrderCacheBean) Session.getSessionInstance()
                .getAttribute("key_hotel_order_cache_bean")) != null) {
            // Also stored in AbstractController's static cacheBean, so code reading it there sees
            // this same instance.
            AbstractController.cacheBean = cacheBean;
            // Created only when a bean was found. The room info listener uses it without a null
            // check.
            roomDetailShower = new RoomDetailShower((CtripBaseActivity) getActivity(), cacheBean);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         isInForeground = true;
        // initCallbacks must run before loadInitialOrderDetail, because that method passes
        // loadCallback into the first request. The helpers and listeners built afterwards are used
        // only once responses or clicks arrive.
        initCallbacks();
        loadInitialOrderDetail();
        initHelpers();
        initOrderAction();
        initClickListeners();
        // Removed again in onDestroy, so the foreground event stops once the screen is destroyed.
        ForegroundCallbacks.get().addListener(foregroundListener);
        
    }

    private void registerRefreshReceiver() {
        // Unregistering first means a second onResume without an onStop in between does not
        // register the receiver twice.
        unregisterRefreshReceiver();
        LocalBroadcastManager.getInstance(CtripBaseApplication.getInstance()).registerReceiver(rnEventReceiver, rnEventFilter);
    }
    
    private void unregisterRefreshReceiver() {
        try {
            // Any exception from unregistering is swallowed, so onStop can call this even when
            // nothing is registered.
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(rnEventReceiver);
        } catch (Exception e) {

        }
    }

    private void initOrderAction() {
        orderAction = new OrderDetailActionHandler(LayoutInflater.from(getActivity()));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Puts the bean back in the session before the state is saved, so onAttach of a recreated
        // fragment finds it.
        Session.getSessionInstance().putAttribute("key_hotel_order_cache_bean", cacheBean);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout and the views looked up inside it are referenced by raw resource ids, so all
        // of them must be in the same layout.
        return inflater.inflate(990052466, container, false);
    }
    private void setWindowCallback() {
        // Replaces the activity window's callback with a CallbackAgent. Key and touch events are
        // passed straight to it, including the back key from dispatchBackKey.
        getActivity().getWindow().setCallback(new CallbackAgent(getActivity()) {
 
            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                return super.dispatchKeyEvent(event);
            }

            @Override
            public boolean dispatchTouchEvent(MotionEvent ev) {
                return super.dispatchTouchEvent(ev);
            }

        });
    }
    

    private void showRnContainer() {
        // The RN container must be visible before the child fragment is added into it by id.
        rootView.findViewById(990446052).setVisibility(View.VISIBLE);
    }
 

    private void loadRnFragment() {
        showRnContainer();
        FragmentManager fm = getChildFragmentManager();
        // The child fragment is found by the tag "rn", so repeated calls reuse one fragment
        // instead of adding another.
        rnFragment = (CRNBaseFragment) fm.findFragmentByTag("rn");
        if (rnFragment == null) {
            rnFragment = new CRNBaseFragment();
            // commitAllowingStateLoss lets a network callback that finishes after state saving
            // still add the fragment.
            fm.beginTransaction().add(990446052, rnFragment, "rn").commitAllowingStateLoss();
        }

        // The URL and listeners are set up only while no React instance manager exists. Later
        // calls reuse the loaded page and only send the refresh event below.
        if (rnFragment.getReactInstanceManager() == null) {
            setupRnFragment();
        }
        // Sent on every call, so an RN page that is already loaded is told to re-read the data
        // that shareDataWithRN just stored in the session.
        CtripEventCenter.getInstance().sendMessage("HotelRNOrderDetail", new JSONObject());
    }

    private String buildRnUrl() {

        long orderID = cacheBean.orderDetail.orderID;

        // String.valueOf of the boolean always gives "true" or "false". For example, the first
        // open of order 123 while it is not in orderIds sends isShowRedPacket=true, and reopening
        // it sends false.
        String isShowRedpackEnter = String.valueOf(recordOrderId(orderID));
        boolean isLogin = CtripLoginManager.isMemberLogin() && !StringUtil.emptyOrNull(CtripLoginManager.getUserModel().userID);
        String encodeString = "";
        // The user id is encrypted only for a logged-in member with a non-empty id. If encryption
        // throws, encodeString becomes null and the parameter is left out.
        try {
            if (isLogin) {
                encodeString = EncryptUtil.encrypt(CtripLoginManager.getUserModel().userID);
            }

        } catch (Exception e) {
            e.printStackTrace();
            encodeString = null;
        }
        String crnModuleName = "hotel_reservation";
        Map<String, String> params = new HashMap(4);
        params.put("orderID", String.valueOf(orderID));
        params.put("CRNModuleName", crnModuleName);

        if (!TextUtils.isEmpty(isShowRedpackEnter)) {
            params.put("isShowRedPacket", isShowRedpackEnter);
        }
        if (!TextUtils.isEmpty(encodeString)) {
            params.put("encoded_uid", encodeString);
        }

        // The bundle path is "/rn_hotelReservation/main.js?CRNType=1". The host util combines it
        // with the map, for example orderID=123, CRNModuleName=hotel_reservation,
        // isShowRedPacket=true and, when present, encoded_uid.
        String url = String.format("/%s/main.js?CRNType=1", "rn_hotelReservation");
 
        return HotelRNHostUtil.Companion.getUrl(url, params);

    }
 

    /**
     * Returns true only when the id is not already in the shared list, and records it.
     */
    private boolean recordOrderId(long orderId){
        boolean result = false;
        if(!orderIds.contains(orderId)){
            // Once more than 20 ids are held, the oldest is dropped before the new one is added.
            // With 21 stored, a new id removes the first and the list stays at 21.
            if(orderIds.size() > 20){
                orderIds.remove(0);
            }
            orderIds.add(orderId);
            result = true;
        }
        return result;
    }
 

    private void setupRnFragment() {

          // Taken before the URL is built, so the display metric covers the whole time from setup
          // until the React view is displayed.
          final long startTime = SystemClock.elapsedRealtime();
        try {
            Bundle bundle = new Bundle();
            // If building the URL throws, the exception is swallowed and the fragment gets no
            // arguments.
            bundle.putString("CRNURLKey", buildRnUrl());
            rnFragment.setArguments(bundle);
        } catch (Exception e) {

        }

        rnFragment.setReactViewDisplayListener(new CRNBaseFragment.OnReactViewDisplayListener() {
            @Override
            public void reactViewDisplayed() {
                // Elapsed milliseconds on the monotonic clock are logged and reported as a metric
                // for the RN order page.
                long duration = SystemClock.elapsedRealtime() - startTime;
                Log.d("HotelOrderRN", duration + "");
                CtripActionLogUtil.logMetrics("o_hotel_order_rn", (double) duration, null);
            }
        });

        rnFragment.setLoadRNErrorListener(new CRNBaseFragment.OnLoadRNErrorListener() {
            @Override
            public void onErrorBrokeCallback(int errorCode, String errorMessage) {
                // A failed RN load is traced with the order id and closes the whole activity,
                // since the order content is shown only in the RN page.
                HotelActionLogUtil.logTrace("o_hotel_order_rn", "onErrorBrokeCallback:" + cacheBean.orderDetail.orderID);
                if (getActivity() != null) {
                    getActivity().finish();

                }
            }
        });
    }
    

    @Override
    public void onStop() {
        // Stops RN event handling and the prime benefit float while the fragment is not visible;
        // both are registered again in onResume.
        unregisterRefreshReceiver();
        unregisterPrimeBenefitListener();
        isInForeground = false;
        super.onStop();

    }
    

    @Override
    public void onPause() {
        super.onPause();

        isInForeground = false;
        try {
            // onSaveUserRecord comes from the base fragment. Its exceptions are printed and
            // ignored, so pausing always finishes.
            onSaveUserRecord();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setWindowCallback();
        // rootView is the container in which showRnContainer finds the RN host view;
        // loadRnFragment fails if it is not set.
        rootView = view.findViewById(906559552);
        if (getActivity() != null) {
            // Gives the hotel H5 job this activity as its current context.
            H5HotelBusinessJob.setCurrentContext(getActivity());
            IntentFilter filter = new IntentFilter();
            filter.addAction("h5_sign_in_success");
            // The sign-in receiver goes on the local broadcast manager, while the refresh and chat
            // receivers below are registered on the activity for system-wide broadcasts. All three
            // are removed in onDestroy.
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(signInReceiver, filter);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(OrderDetailDefinition.ORDER_DETAIL_FILTER);
        getActivity().registerReceiver(refreshReceiver, intentFilter);
        getActivity().registerReceiver(chatReceiver, new IntentFilter(OrderDetailDefinition.ORDER_CHAT_FILTER));

        showRnContainer();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Read in onResume to skip its silent refresh, because the branches below already refresh
        // for the results that need it.
        isReturningFromActivity = true;
        
        if (123 == requestCode) {
            // Request 123 reloads the order only if the user is now logged in, regardless of the
            // result code.
            if (CtripLoginManager.isMemberLogin()) {
                sendOrderDetailService(refreshWithLoadingCallback, true);
            }
        }else if(124 == requestCode){
        	
        }else if (125 == requestCode && Activity.RESULT_OK == resultCode) {

        }else if(5 == requestCode){
        	handleMessageResult(resultCode, data);
        }

        // Only for RESULT_OK: 126 and 127 reload with the loading cover, and 125 reloads through
        // the RN callback, which has no failure handling.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == 126) {
                sendOrderDetailService(refreshWithLoadingCallback, true);
            } else if (requestCode == 127) {
                sendOrderDetailService(refreshWithLoadingCallback, true);
            } else if (requestCode == 125) {
                sendOrderDetailService(rnRefreshCallback, true);
            }
        } 
    }
    
    /**
     * 消息留言页返回处理
     * @param resultCode
     * @param data
     */
    private void handleMessageResult(int resultCode, Intent data){
    	// Only a successful return with data shows the confirmation toast and reloads silently.
    	if(resultCode == Activity.RESULT_OK&&data!=null){
    		data.getStringExtra("messageContent");
    		HotelUtils.showToast(getString(906625836),2000);
    		// Marks the cached order as changed before the refresh.
    		cacheBean.orderChanged = true;
   		 	sendOrderDetailService(silentRefreshCallback, false);
    	}
    }

    private void loadInitialOrderDetail() {
        // Without a bean from the session, no initial load happens and the screen stays empty.
        if (cacheBean != null) {
            sendOrderDetailService(loadCallback, true);
        }
    }
    
    /**
     * 获取订单详情信息
     * @param bsi
     * @param showLoading
     */
    public void sendOrderDetailService(BaseServerInterface bsi, boolean showLoading) {
        if(cacheBean==null){
            return;
        }
        // Validation info stored in the session is dropped unless the validation state is 1, so
        // only that state sends the stored validation with the request.
        if (cacheBean.validationState.state != 1) {
            Session.getSessionInstance().removeAttribute("key_validationInfomationModel");
        }
        SenderResultModel senderResultModel = OrderSenderFactory.getInstance().buildOrderDetailRequest(
                cacheBean,
                cacheBean.orderDetail.orderID,
                (ValidationInfomation)
                        Session.getSessionInstance().getAttribute("key_validationInfomationModel"));
    	//token管理
        cancelOtherSession("order_detail_service", senderResultModel.getToken());
    	//创建模块化发送业务模型
        BussinessSendModelBuilder builder = new BussinessSendModelBuilder(senderResultModel);
    	//设置属性  
        builder.setbIsCancleable(true)
                .setbShowCover(showLoading)
                .setbShowProcess(showLoading).setProcessText("正在加载 ...");
        builder.addServerInterface(bsi);
        FragmentActivity activity = getActivity();
        // The request is sent only while attached. A refresh that fires after detaching builds the
        // request but never sends it.
        if (activity != null) {
            CtripServerManager.getTargetNow(builder.create(), null, activity);
        }
    }

    /**
     * 催确认订单
     */
    public void sendReminderConfirmService() {
        HotelActionLogUtil.logCode("c_reminder_order");
        // The reminder is sent only after the "login" requirement is met through PermissionHelper.
        PermissionHelper.startJobWithPermission(new Runnable() {
            @Override
            public void run() {
                sendReminderOrder();
            }
        }, new String[]{"login"});
    }
    
    /**
     * 催确认请求
     */
    private void sendReminderOrder() {
        SenderResultModel senderResultModel = OrderSenderFactory.getInstance().buildReminderRequest(cacheBean);
        BussinessSendModelBuilder builder = new BussinessSendModelBuilder(senderResultModel);
        // The reminder shows the cover and progress text, and its outcome goes to
        // reminderCallback.
        builder.setbShowProcess(true).setbShowCover(true).addServerInterface(reminderCallback).setProcessText("加载中...");
        CtripServerManager
                .getTargetNow(builder.create(), null,
                        (CtripBaseActivity) getActivity());
    }
 

    private CtripServerInterfaceNormal reminderCallback = new CtripServerInterfaceNormal() {

        @Override
        public void bussinessSuccess(String fragmentTag, ResponseModel responseModel, boolean bolCache) {
            // Success marks the order changed, reloads silently and tells actionHelper; none of
            // this runs once the fragment is detached.
            if (!isDetached()) {
                cacheBean.orderChanged = true;
                sendOrderDetailService(silentRefreshCallback, false);
                actionHelper.onReminderSuccess();
            }
        }

        @Override
        public void bussinessFail(String fragmentTag, ResponseModel responseModel, boolean bolCache) {
            if (!isDetached()) {
                // On failure the loading layout gets an error state, then the server's error text
                // is shown as a toast.
                HotelUtils.setLoadingLayoutError(responseModel, getResources().getString(906625358), null);
                CommonUtil.showToast(responseModel.getErrorInfo());
            }
        }
    };

    public void sendInvoiceToEmailService(String email) {
        HotelActionLogUtil.logCode("c_invoice_electronic");
        // An electronic invoice is sent to the given address with no QQ number, using message code
        // 3 and flag 8 for the request.
        sendEmailService(email, "", 3, 8);
    }

    public void sendEmailService(String email, String qqNumber, int what, int flag) {
        // The Message comes from toastHandler and is handed to the request builder. ToastHandler
        // reacts only to what values 200 and 500, or to a non-empty String in obj.
        Message toastMessage = toastHandler.obtainMessage(what);
        SenderResultModel senderResultModel = OrderSenderFactory.getInstance().buildEmailRequest(cacheBean.orderDetail.orderID, email, qqNumber, 0, flag, toastMessage);
        BussinessSendModelBuilder builder = new BussinessSendModelBuilder(senderResultModel);
        // No error info, no progress and not cancelable, but a cover is shown. The user sees the
        // result only through the toast handler.
        builder.setbIsShowErrorInfo(false).setJumpFirst(false).setbShowProcess(false).setbIsCancleable(false).setbShowCover(true)
                .setProcessText("发送中");
        CtripServerManager.getTargetNow(builder.create(), this, (CtripBaseActivity) getActivity());
    }

    private void dispatchBackKey() {
        // Only an ACTION_DOWN back event is sent to the decor view, so the back goes through the
        // window's normal key handling and the CallbackAgent.
        KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        getActivity().getWindow().getDecorView().dispatchKeyEvent(keyEvent);
    }

    /**
     * 初始化点击事件
     */
    private void initClickListeners() {
        // The listeners are stored in one shared holder, so RN events, RN actions and native views
        // all run the same code.
        buttonListeners.backListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HotelActionLogUtil.logCode("c_back");
                dispatchBackKey();
            }
        };
        
        buttonListeners.urgeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	urgeAction();
            }
        };
        
        buttonListeners.priceDetailListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HotelActionLogUtil.logCode("c_expense_detail");
                // The returned view is kept so getCustomerView can give it to the dialog tagged
                // PRICE_DETAIL_DIALOG.
                priceDetailView = OrderDetailDialogUtil.showPriceDetail(getActivity(), HotelOrderDetailFragment.this, cacheBean);
            }
        };
        buttonListeners.accountListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HotelUtils.goHotelH5Page(getActivity(), "/wallet/index.html#useraccount");
            }
        };

        buttonListeners.roomInfoListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HotelActionLogUtil.logCode("c_roomtype_name");
                // Showing and loading happen only when the panel is closed, so repeated taps do
                // not start another room info request.
                boolean opened = roomDetailShower.isShowing();
                if (!opened) {
                    roomDetailShower.show();
                    loadRoomInfo();
                }
            }
        };

        buttonListeners.invoiceListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // actionType 1 emails the invoice to the stored address, and 2 opens the invoice
                // dialog. Nothing runs when no invoice action is set.
                if(cacheBean.invoiceAction!=null){
                    if (cacheBean.invoiceAction.actionType == 1) {
                        sendInvoiceToEmailService(cacheBean.invoiceAction.email);
                    } else if (cacheBean.invoiceAction.actionType == 2) {
                        HotelActionLogUtil.logCode("c_invoice_addtion");
                        invoiceHelper.showInvoiceDialog(0);
                    } else {
                        if(!cacheBean.invoiceAction.needInvoice){
                            if(cacheBean.invoiceAction.invoiceWay == 3){

                            }
                        }

                    }
                }

            }
        };
        buttonListeners.optionalServiceListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HotelActionLogUtil.logCode("c_additional_service");
                openOptionalServicePage();
            }
        };
        
        buttonListeners.cashbackListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	applyRefund();
            }
        };

        buttonListeners.insurancePayListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is set before paying, so buildPrePayViewModel marks this payment as
                // allowed without a guarantee.
                isCrashNoGuarantee = true;
                HotelActionLogUtil.logCode("c_travelInsurance_pay");
                handlePrePayAction();
            }
        };

        buttonListeners.preBookInvoiceListener = new View.OnClickListener() {
            @Override
            //预开发票
            public void onClick(View view) {
                // Fast double taps are ignored. The invoice dialog opens only when the action
                // handler allows a reserved invoice for this order.
                if(!CheckDoubleClick.isFastDoubleClick()) {
                    HotelActionLogUtil.logCode("c_preBookInvoice");
                    if (orderAction.canReserveInvoice(cacheBean, getContext())) {
                        invoiceHelper.showInvoiceDialog(0);
                    }
                }
            }

        };


    }

    /**
     * 积分链接打开H5
     */
    private void openRewardsH5() {
        String baseUrl = H5URL.getHybridModuleURL(null);
        // The rewards page is added to the hybrid module base URL and opened in an H5 container.
        CtripH5Manager.goToH5AdvContainerWithWebviewHistoryBack(getActivity(), baseUrl+"/rewards/index.html", "");
    }

    private void handleInvoicePay(int type) {
        // Types 6 and 7 only choose the log code. Every type, including others, opens the payment
        // page.
        if (type == 6) {
            HotelActionLogUtil.logCode("c_invoice_rePayment");
        } else if (type == 7) {
            HotelActionLogUtil.logCode("c_invoice_continuePay");
        }
        openPaymentPage();
    }

    private void resendConfirmInfo(int arrangeHotel) {
 
    }

    /**
     * 查询预订房型页面
     * @param entranceInformation
     */
    public void selectRoom(HotelEntranceInformation entranceInformation) {
        HotelActionLogUtil.logCode("c_online_selectRoom");

        if (entranceInformation != null) {
            // A disabled entrance shows a toast instead: its second subtitle, or the title when
            // the subtitle is empty. A null entrance does nothing.
            if (!entranceInformation.isEnable) {
                String toastMessage = TextUtils.isEmpty(
                        entranceInformation.entranceSubTitle2) ? entranceInformation.entranceTitle :
                        entranceInformation.entranceSubTitle2;
                HotelUtils.showToast(toastMessage, 0);
                return;
            }
            String url = entranceInformation.entranceURL;
            HotelUtils.goHotelH5Page(getActivity(), url);
        }
    }

    /**
     * 点击申请退款操作
     */
    public void applyRefund() {
        // applyBtn 2 shows the timeout toast and 1 starts the cashback flow; any other value does
        // nothing.
        int btnType = cacheBean.orderDetail.refundInfoPackageModel.applyBtn;
        if (btnType == 2) {
            HotelActionLogUtil.logCode("c_wexin_cashback_timeout");
            CommonUtil.showToast(getString(906625799));
        } else if (btnType == 1) {
            applyCashback();
        }
    }

    /**
     * 催单操作
     */
    public void urgeAction() {
        // The checks run in a fixed order: resubmit, modify, right button code 7, code 8, codes
        // that actionHelper handles with a dialog, then the reminder. For example, code 7 with
        // neither resubmit nor modify allowed rebooks for no reason.
        int code = cacheBean.orderDetail.orderStatusPackage.rightBtnAction;
        if(actionHelper.canResubmit()){
            HotelActionLogUtil.logCode("c_orderdetail_resubmit");
            // The resubmit check runs first. Only its success opens the modify-order page, with
            // the order id as c1 and c2=1.
            actionHelper.checkResubmit((CtripBaseActivity) getActivity(), new OrderDetailCallBack(this) {
                @Override
                public void onSuccess(String fragmentTag, ResponseModel responseModel, boolean bolCache) {
                    String url = "app://wireless.example/hotel_inland_modifyorder?c1=" + cacheBean.orderDetail.orderID + "&c2=1";
                    CtripH5Manager.openUrl(getActivity(), url, "");
                }

                @Override
                public void onFail(String fragmentTag, ResponseModel responseModel, boolean bolCache) {
                    actionHelper.onResubmitFail();
                }
            });
        }else if(actionHelper.canModify()){
            actionHelper.showModifyDialog();
            OrderTraceUtil.traceModify(cacheBean);
        }
        else if (code == 7) {
            HotelActionLogUtil.logCode("c_Re_booking");
            actionHelper.rebookForNoReason();
        }
        else if (code == 8) {
            HotelActionLogUtil.logCode("c_Re_booking");
            actionHelper.rebookForRejected();
        } else if (actionHelper.isHandledByDialog(code)) {
            OrderTraceUtil.traceAction(code);
            OrderDetailDialogUtil.handleUrgeAction(cacheBean, getActivity());
        } else {
            OrderTraceUtil.trace("o_urgeconfirm", cacheBean, "", false);
            HotelActionLogUtil.logCode("c_reminder");
            sendReminderConfirmService();
        }
    }
    
    /**
     * 延迟到店操作
     */
    public void delayArriveHotel() {
        HotelActionLogUtil.logCode("c_delay");
        OrderTraceUtil.trace("c_delay", cacheBean, "", false);
        // A new helper is built on each call, with the hotel type set before it is shown.
        DelayArriveHelper delayArriveHelper = new DelayArriveHelper((CtripBaseActivity) getActivity(), cacheBean);
        delayArriveHelper.setHotelType(cacheBean.hotelType);
        delayArriveHelper.show();
    }
    

    /**
     * 显示联系信息
     * @param showAll
     */
    private void showContactInfo(boolean showAll) {
        HotelActionLogUtil.logCode("c_orderdetail_connect_hotel");
        // The fragment is looked up by its tag first, so a second tap while the contact sheet is
        // open does nothing.
        if (null == getFragmentManager().findFragmentByTag("contactInfo")) {
            HotelContactInfoFragment hotelContactInfoFragement = new HotelContactInfoFragment();
            Bundle bundle = new Bundle();
            ArrayList<HotelEntranceInformation> informationList = new ArrayList<>();
            if(showAll) {
                informationList.addAll(cacheBean.orderDetail.serviceEntranceList);
            } else {
                // Without showAll, entries with entranceType 4 are left out. For types [1,4,2] the
                // sheet lists the entries of type 1 and 2.
                for (HotelEntranceInformation entranceInformation : cacheBean.orderDetail.serviceEntranceList) {
                    if (4 != entranceInformation.entranceType) {
                        informationList.add(entranceInformation);
                    }
                }
            }
            bundle.putSerializable("contactInfos", informationList);
            hotelContactInfoFragement.setArguments(bundle);
            hotelContactInfoFragement.show(getFragmentManager(), "contactInfo");
        }
    }


    /**
     * 处理点击事件
     * @param hotelAction
     * @param showAll
     */
    public void handleHotelActionModel(HotelAction hotelAction, boolean showAll) {
        // A null action is ignored; otherwise its log code is recorded before the switch.
        if (hotelAction == null) {
            return;
        }
        HotelActionLogUtil.logCode(hotelAction.actionLog);
        switch (hotelAction.actionType) {
            case 1: {
                showContactInfo(showAll);
                break;
            }
            case 2: {
                OrderTraceUtil.trace("o_routenavigation", cacheBean, "", false);
                OrderDetailUtil.openMapNavigation(getActivity(), cacheBean, 128, false);
                break;
            }
            case 3: {
                CtripH5Manager.openUrl(getActivity(), hotelAction.args, "");
                break;
            }

            case 4:{
                // An intent with only data set is started from the args URI. If no app handles it,
                // the exception is printed and nothing else happens.
                Uri uri = Uri.parse(hotelAction.args);
                Intent intent = new Intent();
                intent.setData(uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;

            }
            case 5:{
                HotelActionLogUtil.logCode("c_orderdetail_hotelmassage");

                HotelCustomDialog messageDialog = new HotelCustomDialog();
                // The title comes from leaveMsgModel, or else from the first service entrance of
                // type 4. The right button opens an email with that title.
                String leaveMsgTitle =cacheBean.orderDetail.leaveMsgModel.entranceTitle;
                if(TextUtils.isEmpty(leaveMsgTitle)){
                    for (HotelEntranceInformation entranceInformation : cacheBean.orderDetail.serviceEntranceList) {
                        if (4 == entranceInformation.entranceType) {
                            leaveMsgTitle = entranceInformation.entranceTitle;
                            break;
                        }
                    }
                }
                // The body text depends on whether the hotel is overseas.
                String leaveMsgContent = HotelUtils.getOrderDetailServiceTimeDesc(isOversea());
                messageDialog.setTitle(leaveMsgTitle);
                messageDialog.setContent(leaveMsgContent, "取消", "留言");
                final String entranceTitleCopy = leaveMsgTitle;
                messageDialog.setDialogBtnClick(new HotelCustomDialog.HotelDialogBtnClickListener() {
                    @Override
                    public void leftBtnClick(HotelCustomDialog customDialog) {
                        customDialog.dismiss();
                    }

                    @Override
                    public void rightBtnClick(HotelCustomDialog customDialog) {
                        customDialog.dismiss();
                        HotelUtils.makeEmail(getActivity(), entranceTitleCopy);
                    }
                });
                messageDialog.show(getFragmentManager(), "levalTag");
                break;
            }
            case 6 :{
                OrderDetailUtil.openMapNavigation(getActivity(), cacheBean, 128, true);
            break;
            }
            case 7: {
                // The policy page is opened through the Bus with the actionArray string copied
                // into args by handleRnDetailAction.
                Bus.callData(getActivity(), "hotel_detail/show_hotel_policy", new Object[]{hotelAction.args});
                break;
            }
            case 8: {
                showAlertDialog(hotelAction.args);
                break;
            }

            default:
                break;
        
        }
    }
    
    /**
     * 处理弹窗通知
     * @param alertMsg
     */
    private void showAlertDialog(String alertMsg){
        // Only the first element of the JSON array is used, and an empty array shows nothing.
        JSONArray alerArray = JSON.parseArray(alertMsg);
        if (alerArray.size() >= 1) {
            com.alibaba.fastjson.JSONObject dialog = (com.alibaba.fastjson.JSONObject) alerArray.get(0);
            String title = dialog.getString("title");
            String msg = dialog.getString("msg");
            // msg is trimmed when present, and a missing msg stays null.
            msg = msg!=null?msg.trim():msg;
            final String phoneNum = dialog.getString("phoneNum");
            // The keys are read exactly as spelled, including "cancle". The left button only
            // closes the dialog, and the right one calls phoneNum.
            String cancel = dialog.getString("cancle");
            String other = dialog.getString("other");
            HotelCustomDialog messageDialog = new HotelCustomDialog();
            messageDialog.setTitle(title);
            messageDialog.setContent(msg, cancel, other);
            messageDialog.setDialogBtnClick(new HotelCustomDialog.HotelDialogBtnClickListener() {
                @Override
                public void leftBtnClick(HotelCustomDialog customDialog) {
                    customDialog.dismiss();
                }
                @Override
                public void rightBtnClick(HotelCustomDialog customDialog) {
                    customDialog.dismiss();
                    HotelUtils.makeCall((CtripBaseActivity) getActivity(),phoneNum);
                }
            });
            messageDialog.show(getFragmentManager(), "levalTag");
        }
    }

    public void shareDataWithRN(boolean refresh) {
        long orderID = cacheBean.orderDetail.orderID;
        // Three session keys are written: the raw detail response, the share data under "rn_" plus
        // the order id, and the refresh flag. It is true after a network reload and false when
        // only sign data or a handler message changed.
        Session.getSessionInstance().putAttribute("hotelOrderDetailResponse", this.cacheBean.rnShareData.orderDetailResponse);
        Session.getSessionInstance().putAttribute("rn_" + orderID, cacheBean.rnShareData);
        Session.getSessionInstance().putAttribute("orderDetailRefreshed", refresh);
    }

    public void removeDataWithRN() {
        // Only the per-order key is removed, and only when a bean exists. It runs from onDestroy.
        if (this.cacheBean != null) {
            long orderID = this.cacheBean.orderDetail.orderID;
            Session.getSessionInstance().removeAttribute("rn_" + orderID);
        }
    }

    private HotelPaymentInfoViewModel buildPaymentViewModel() {
        HotelPaymentInfoViewModel hotelPaymentInfoViewModel = new HotelPaymentInfoViewModel();
        // The invoice payment allows invoicing after payment and is tied to the invoice sub-order
        // id.
        hotelPaymentInfoViewModel.isCanInvoiceAfterPay = true;
        hotelPaymentInfoViewModel.subOrderID = cacheBean.orderDetail.invoiceModel.subOrderID;
        return hotelPaymentInfoViewModel;
    }

    /**
     * 打开支付页面
     */
    private void openPaymentPage() {
        OrderPaymentHelper.pay(buildPaymentViewModel(), cacheBean, getActivity(), new SyncCallBack() {
            @Override
            public void sycnSuccess(Object t) {

            }

            @Override
            public void sycnFail(Object t) {

            }

            public void sycnCancel(Object t) {

            }
        });
    }

    /**
     * 申请返现
     */
    @SuppressLint("Transit")
    private void applyCashback() {
        OrderTraceUtil.trace("o_applycashback", cacheBean, "", false);
        HotelActionLogUtil.logCode("c_wexin_cashback");
        // A non-empty rebate remark is shown in a dialog instead of sending the request. Each '|'
        // becomes a line break, so "A|B" is shown as two lines.
        if (!StringUtil.emptyOrNull(cacheBean.orderDetail.rebateToastRemark)) {
            String message = cacheBean.orderDetail.rebateToastRemark;
            if (message.contains("|")) {
                message = message.replace("|", "\n");
            }

            HotelCustomDialog orderDetailBeyondDialog = new HotelCustomDialog();
            orderDetailBeyondDialog.setContent(message, getResources().getString(2131231942), null);
            orderDetailBeyondDialog.setDialogBtnClick(new HotelCustomDialog.HotelDialogBtnClickListener() {
                @Override
                public void leftBtnClick(HotelCustomDialog customDialog) {
                    // The left button removes the dialog by its tag, and only when it is visible.
                    Fragment fragment = getFragmentManager().findFragmentByTag("rebateToastDialog");
                    if (fragment != null && fragment.isVisible()) {
                        getFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
                    }
                }
                @Override
                public void rightBtnClick(HotelCustomDialog customDialog) {
                }
            });
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            orderDetailBeyondDialog.show(transaction, "rebateToastDialog");
        } else {
            sendCashbackService();
        }
    }
    
    private void sendCashbackService() {
        SenderResultModel senderResultModel = OrderSenderFactory.getInstance().buildCashbackRequest(cacheBean);
        BussinessSendModelBuilder builder = new BussinessSendModelBuilder(senderResultModel);
        // Errors are shown by the framework, and the cover blocks input while the request is not
        // cancelable.
        builder.setbIsShowErrorInfo(true).setJumpFirst(false).setbShowProcess(true).setProcessText(getString(906625305))
                .setbShowCover(true).setbIsCancleable(false);
        CtripBussinessExchangeModel exchangeModel = builder.create();
        exchangeModel.addServerInterface(new BaseServerInterface() {

            @Override
            public void bussinessSuccess(String fragmentTag, ResponseModel responseModel, boolean bolCache) {
                if (!isDetached()) {
                    // Skipped after detach, so no refresh or dialog is started for a gone
                    // fragment.
                    onCashbackApplied();
                }
            }

            @Override
            public void bussinessStar(SenderResultModel senderResultModel) {

            }

            @Override
            public void bussinessFail(String fragmentTag, ResponseModel responseModel, boolean bolCache) {
                if (!isDetached()) {
                    HotelUtils.setLoadingLayoutError(responseModel, getResources().getString(906625358), null);
                    Toast.makeText(getActivity(), responseModel.getErrorInfo(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void bussinessCancel(String s, ResponseModel responseModel) {

            }
        });
        CtripServerManager.getTargetNow(exchangeModel, this, (CtripBaseActivity) getActivity());
    }

    private void onCashbackApplied() {
        // The order is reloaded with the loading cover first; the dialog or toast below is shown
        // while that reload runs.
        sendOrderDetailService(refreshWithLoadingCallback, true);
        // When a comment can be submitted, an EXCUTE dialog tagged commentCashReturnTag is shown,
        // and its positive button opens the comment page in onPositiveBtnClick.
        if (cacheBean.commentStatus.isCanCommitOrder) {
            OrderDetailDialogUtil.showDialog(this, CtripDialogType.EXCUTE,
                    commentCashReturnTag, getResources().getString(2131231942),
                    HotelUtils.getStringFromId(906625623), getResources().getString(906625304),
                    "", true, true);
        } else {
            Toast.makeText(getActivity(), getResources().getString(906625303), Toast.LENGTH_SHORT).show();
        }
    }

    private void openOptionalServicePage(){
        // The option list goes into the RN URL as the last parameter, optionInfo.
        String url =  "/rn_hotelorderdetail/main.js?platform=android&dev=false&CRNModuleName=orderdetail_pages&CRNType=1&isHideNavBar=YES&inavbarhidden=1&initial_page=OptionPage&orderID=" + cacheBean.orderDetail.orderID + "&optionInfo=";
        String optionalListJson = JSON.toJSONString(cacheBean.orderDetail.orderOptionalList);
        String param = "";
        try{
             // The JSON is URL-encoded as UTF-8. If encoding fails, param stays empty and the URL
             // ends with "optionInfo=".
             param = URLEncoder.encode(optionalListJson,"UTF-8");
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }

        url = url + param;
         HotelUtils.goHotelH5Page(getActivity(), url);

    }

    /**
     * 周边项点击：记录埋点并打开地图
     * @param nearByInfo
     */
    private void logNearbyAndNavigate(HotelOrderCacheBean cacheBean, HotelNearByInfo nearByInfo) {
        // The item's name and type are logged, then the map opens with the item's flag.
        Map<String, Object> maps = new HashMap<>(4);
        maps.put("hotelnearbyname", nearByInfo.hotelNearByName);
        maps.put("hotelnearbytype", nearByInfo.hotelNearByType);
        HotelActionLogUtil.logCode("c_nearby_item", maps);
        OrderDetailUtil.openMapNavigation(getActivity(), cacheBean, nearByInfo.hotelNearByFlag, false);
    }

    public void fetchHotelInfoCorrectionOptionList() {
    }

    public void submitHotelInfoCorrectionContent(String content) {
        SenderResultModel senderResultModel = OrderSenderFactory.getInstance().buildCorrectionRequest(cacheBean, content);
        BussinessSendModelBuilder builder = new BussinessSendModelBuilder(senderResultModel);
        builder.setbIsShowErrorInfo(true).setJumpFirst(false).setbShowProcess(true).setbShowCover(true).setbIsCancleable(false);
        CtripBussinessExchangeModel exchangeModel = builder.create();
        exchangeModel.addServerInterface(new BaseServerInterface() {

            @Override
            public void bussinessSuccess(String fragmentTag, ResponseModel responseModel, boolean bolCache) {
                // On success the correction dialog is closed by its tag and a confirmation tip is
                // shown, if the activity still exists.
                if (getActivity() != null && correctionDialog != null) {
                    correctionDialog.dismiss("Information_Correction_Dialog");
                    correctionDialog.showTip(getActivity(), getActivity().getResources().getString(906625823));
                }
            }

            @Override
            public void bussinessStar(SenderResultModel senderResultModel) {

            }

            @Override
            public void bussinessFail(String fragmentTag, ResponseModel responseModel, boolean bolCache) {
                if (!isDetached()) {
                    CommonUtil.showToast(responseModel.getErrorInfo());
                }
            }

            @Override
            public void bussinessCancel(String s, ResponseModel responseModel) {

            }
        });
        CtripServerManager.getTargetNow(exchangeModel, this, (CtripBaseActivity) getActivity());
    }

    @Override
    public View getCustomerView(String tag) {
        // Returns the view kept for each custom dialog tag, or null for any other tag.
        if (PRICE_DETAIL_DIALOG.equals(tag)) {
            return priceDetailView;
        } else if ("Information_Correction_Dialog".equals(tag)) {
            return correctionView;
        }
        return null;
    }

    private void requestLocationPermissionAndSign() {
        PermissionHelper.startJobWithPermission(new Runnable() {
            @Override
            public void run() {
                // Sign-in starts only after fine location permission is handled; signTaskCallback
                // then queries the new sign status.
                OrderDetailUtil.signIn(cacheBean, (CtripBaseActivity) getActivity(), signTaskCallback);
            }
        }, new String[]{"android.permission.ACCESS_FINE_LOCATION"});
    }


    private void showLargeImage(String url) {
        // One gallery item is shown starting at index 0, with the URL as its large image.
        ArrayList<ImageItem> list = new ArrayList();
        ImageItem imageItem = new ImageItem();
        imageItem.largeUrl = url;
        list.add(imageItem);
        Gallery.showLargeImages(getActivity(), list, 0);
    }

    private void startCancelResultActivity(){
        Intent cancelResultIntent=new Intent(getActivity(),HotelOrderCancelResultActivity.class);
        startActivity(cancelResultIntent);
    }
    

    private void cancelOrder() {
        // Set before sending, so the order is marked changed even if the cancel request fails.
        cacheBean.orderChanged = true;
        SenderResultModel senderResultModel = OrderCancelSenderFactory.getInstance().buildCancelRequest(cacheBean);
        BussinessSendModelBuilder builder = new BussinessSendModelBuilder(senderResultModel);
        builder.setbIsShowErrorInfo(true).setJumpFirst(false).setbShowProcess(true).setProcessText(getString(2131231376))
                .setbShowCover(true).setbIsCancleable(false);
        CtripBussinessExchangeModel exchangeModel = builder.create();
        exchangeModel.addServerInterface(new BaseServerInterface() {

            @Override
            public void bussinessSuccess(String fragmentTag, ResponseModel responseModel, boolean bolCache) {
                // Success opens the cancel result page only while the activity is alive.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    startCancelResultActivity();
                }
            }

            @Override
            public void bussinessStar(SenderResultModel senderResultModel) {

            }

            @Override
            public void bussinessFail(String fragmentTag, ResponseModel responseModel, boolean bolCache) {
                if (!isDetached()) {
                	// The failure dialog is shown, and the detail is reloaded silently so the
                	// screen reflects the server's current state.
                	OrderDetailDialogUtil.showDialog(HotelOrderDetailFragment.this, CtripDialogType.SINGLE, "cancel_fail_error", getString(2131231942), "",  responseModel.getErrorInfo(), CtripBaseApplication.getInstance().getString(2131231819), true, true);
                	sendOrderDetailService(mOrderDetailAfterCancelCallback, false);
                }
            }

            @Override
            public void bussinessCancel(String s, ResponseModel responseModel) {

            }
        });
        CtripServerManager.getTargetNow(exchangeModel, this, (CtripBaseActivity) getActivity());
    }

    private void onCancelOrderSuccess() {
        HotelUtils.showToast("取消订单成功", 0);
        // Observers are told the order was cancelled, with a flag saying whether this screen is
        // closing.
        OrderDetailDialogUtil.notifyOrderCancelled(getActivity(), !cacheBean.stayAfterCancel);
        // Unless the bean asks to stay, the screen is left: opened from outside it goes home,
        // otherwise the activity finishes. When it stays, the order reloads with the loading
        // cover.
        if (!cacheBean.stayAfterCancel) {
            if (cacheBean.fromOutside) {
                goHome(1);
            } else {
                ((HotelOrderDetailActivity) getActivity()).finishCurrentActivity();
            }
        } else {
            sendOrderDetailService(mOrderDetailAfterCancelCallback, true);
        }
    }

    public void sendHotelSignTask() {
        if (cacheBean != null) {
            // Both checks stay false when the order has no coupon model.
            boolean isCheckDevice = false;
            boolean isCheckSign = false;

            HotelCouponTicketInfoViewModel couponTicketInfoViewModel = cacheBean.orderDetail.couponTicketModel;

            long orderId = cacheBean.orderDetail.orderID;

            if (couponTicketInfoViewModel != null) {
                isCheckDevice = couponTicketInfoViewModel.isCheckDevice;
                isCheckSign = couponTicketInfoViewModel.isCheckSign;
            }

            // The field must be assigned before sending, because signCallback reads signTask when
            // the response arrives.
            signTask = new HotelOrderSignTask(orderId, HotelOrderSignTask.SOURCE_FROM_ORDER, isCheckDevice, isCheckSign);

            SenderResultModel senderResultModel = HotelSegmentLoadSender.getInstance().sendSingleTask(signTask);
            BussinessSendModelBuilder builder = new BussinessSendModelBuilder(senderResultModel);

            // A background query: no error info, progress or cover.
            builder.setbIsShowErrorInfo(false)
                    .setJumpFirst(false)
                    .setbShowProcess(false)
                    .setProcessText(null)
                    .setbShowCover(false);

            CtripBussinessExchangeModel bussinessExchangeModel = builder.create();
            bussinessExchangeModel.addServerInterface(signCallback);
            CtripServerManager.getTargetNow(bussinessExchangeModel, this, (CtripBaseActivity) getActivity());
        }
    }

    private void copySignInfo(HotelOrderCacheBean cacheBean) {
        // Copies the status, message, description, go type and URL from the finished task into the
        // bean's sign info.
        cacheBean.signInfo.mSignStatus = signTask.mSignStatus;
        cacheBean.signInfo.mSignMessage = signTask.mSignMessage;

        cacheBean.signInfo.mDescription = signTask.mDescription;
        cacheBean.signInfo.mSignGoType = signTask.mSignGoType;
        cacheBean.signInfo.mSignUrl = signTask.mSignUrl;
    }
    
    private void handleRoomInfoError(BusinessResponseEntity responseData) {
        // The room panel is closed before the error dialog appears. showCtripDialog swaps the two
        // button texts for EXCUTE dialogs.
        roomDetailShower.dismiss();
        showCtripDialog(CtripDialogType.EXCUTE, "ROOM_DETAIL_TAG",
                getResources().getString(2131231942),
                getString(906625244),
                responseData.getErrorInfo(),
                "",
                true, true);
    }


    private void handleRoomInfoResponse(HotelRoomInfoResponse roomInfoResponse) {
        // Only result 200 fills the room wrapper and shows it; any other result closes the panel
        // and toasts the server message.
        if (roomInfoResponse.result != 200) {
            roomDetailShower.dismiss();
            CommonUtil.showToast(roomInfoResponse.resultMessage);
        } else {
            HotelRoomInfoHelper.getInstance().fillRoomInfo(roomInfoResponse, cacheBean.roomInfoWrapper);
            roomDetailShower.showRoomInfo(cacheBean.roomInfoWrapper);
        }
    }

    private void loadRoomInfo() {
        // The panel shows loading first, and the wrapper gets the order's hotel id and room id
        // before the request is built from them.
        roomDetailShower.showLoading();
        cacheBean.roomInfoWrapper.getRoomInfo().hotelID = cacheBean.orderDetail.hotelID;
        cacheBean.roomInfoWrapper.getRoomInfo().roomID = cacheBean.roomModel.roomID;
        HotelRoomInfoWrapper wrapper = cacheBean.roomInfoWrapper;
        // RoomInfoHandler gets the reply: what 101 is treated as a response and -101 as an error.
        SharedUtils.requestCommonRequest(HotelRoomInfoHelper.getInstance().buildRequest(wrapper.getHotelId(), wrapper.getRoomId()),
                roomInfoHandler.obtainMessage(101), "HotelRoomInfoService");
    }

    private void initCallbacks() {
        mOrderDetailAfterCancelCallback = new OrderDetailCallBack(this) {
            @Override
            public void onSuccess(String fragmentTag, ResponseModel responseModel, boolean bolCache) {
                shareDataWithRN(true);
                loadRnFragment();
                // After a cancel the cached status is taken from actionHelper and the cached items
                // are cleared, then invoice logistics are queried.
                cacheBean.orderStatusInfo.status = actionHelper.getOrderStatus();
                cacheBean.cachedItems.clear();
               sendInvoiceLogisticsService();
            }

            @Override
            public void onFail(String fragmentTag, ResponseModel responseModel, boolean bolCache) {
                CommonUtil.showToast(getString(906625495));
            }
        };

        // Used only for the first load. Besides refreshing the RN page, it asks the activity to
        // refresh its page code.
        loadCallback = new OrderDetailCallBack(this) {
            @Override
            public void onSuccess(String fragmentTag, ResponseModel responseModel, boolean bolCache) {
                shareDataWithRN(true);
                loadRnFragment();
                ((HotelOrderDetailActivity)getActivity()).refreshPageCode();

            }

            @Override
            public void onFail(String fragmentTag, ResponseModel responseModel, boolean bolCache) {
                if(getActivity()!=null){
                    HotelUtils.setLoadingLayoutError(responseModel, getResources().getString(906625358), null);
                    // The error dialog is tagged "orderdetail_error" and cannot be dismissed by
                    // back or by tapping outside. Its single button leads to onSingleBtnClick,
                    // which leaves the screen.
                    OrderDetailDialogUtil.showDialog(HotelOrderDetailFragment.this, CtripDialogType.SINGLE,
                            "orderdetail_error", getString(2131231942), "", responseModel.getErrorInfo(), CtripBaseApplication.getInstance().getString(2131231819), false, false);
                }
            }

            // Cancelling the loading cover leaves the screen: orders opened from outside go to the
            // inquire page, others finish the activity.
            @Override
            public void bussinessCancel(String s, ResponseModel responseModel) {
                if(cacheBean!=null&&cacheBean.fromOutside){
                    openInquirePage();
                }else{
                    if(getActivity() != null){
                        getActivity().finish();
                    }
                }
            }
        };

        // Used after request 125 returns OK. Only success is handled here.
        rnRefreshCallback = new OrderDetailCallBack(this){
            @Override
            public void onSuccess(String fragmentTag, ResponseModel responseModel, boolean bolCache){
                shareDataWithRN(true);
                loadRnFragment();
            }

        };

        refreshWithLoadingCallback = new OrderDetailCallBack(this) {
            @Override
            public void onSuccess(String fragmentTag, ResponseModel responseModel, boolean bolCache) {
                shareDataWithRN(true);
                loadRnFragment();
                // The time gap is requested only for overseas hotels.
                sendOverseaTimeGapService();
            }

            @Override
            public void onFail(String fragmentTag, ResponseModel responseModel, boolean bolCache) {
                HotelUtils.setLoadingLayoutError(responseModel, getResources().getString(906625358), null);
                OrderDetailDialogUtil.showDialog(HotelOrderDetailFragment.this, CtripDialogType.SINGLE,
                        "orderdetail_error", getString(2131231942), "", responseModel.getErrorInfo(), CtripBaseApplication.getInstance().getString(2131231819), false, false);
            }

            @Override
            public void bussinessCancel(String s, ResponseModel responseModel) {
                if(cacheBean!=null&&cacheBean.fromOutside){
                    openInquirePage();
                }else{
                    if(getActivity() != null){
                        getActivity().finish();
                    }
                }
            }
        };

        // Used by most background refreshes. Success re-feeds the RN page without the cover;
        // failure shows the same blocking error dialog as a normal load.
        silentRefreshCallback = new OrderDetailCallBack(this) {
            @Override
            public void onSuccess(String fragmentTag, ResponseModel responseModel, boolean bolCache) {
                shareDataWithRN(true);
                loadRnFragment();
            }

            @Override
            public void onFail(String fragmentTag, ResponseModel responseModel, boolean bolCache) {
                HotelUtils.setLoadingLayoutError(responseModel, getResources().getString(906625358), null);
                OrderDetailDialogUtil.showDialog(HotelOrderDetailFragment.this, CtripDialogType.SINGLE,
                        "orderdetail_error", getString(2131231942), "", responseModel.getErrorInfo(), CtripBaseApplication.getInstance().getString(2131231819), false, false);
            }
        };
    }

    private void initHelpers() {
        // The helpers share the same cache bean. Without one, actionHelper and invoiceHelper are
        // built with null.
        actionHelper = new OrderActionHelper((CtripBaseActivity) getActivity(), cacheBean);
        // Both invoice success and invoice failure reload the detail silently.
        invoiceHelper = InvoiceHelper.create((CtripBaseActivity) getActivity(), new SyncCallBack() {
            @Override
            public void sycnSuccess(Object arg0) {
                sendOrderDetailService(silentRefreshCallback, false);
            }

            @Override
            public void sycnFail(Object arg0) {
                sendOrderDetailService(silentRefreshCallback, false);
            }
        });
        invoiceHelper.setCacheBean(cacheBean);
        correctionDialog = new CorrectionDialog((CtripBaseActivity) getActivity());
    }

    @Override
    public void onPositiveBtnClick(String tag) {
        // Tags are compared ignoring case. The cancel confirmation sends the cancel request, and
        // the comment cashback tag opens the comment page.
        if (tag.equalsIgnoreCase("cancel_order")) {
            HotelActionLogUtil.logCode("c_cancel_confirm");
            cancelOrder();
        } else if (tag.equalsIgnoreCase("Information_Correction_Dialog")) {
            if (correctionIndex >= 0 && cacheBean.correctionOptions.size() <= correctionIndex) {
            }
        } else if (tag.equalsIgnoreCase(commentCashReturnTag)) {
            OrderDetailDialogUtil.goToComment((Activity) getActivity(), cacheBean);
        } else if (tag.equalsIgnoreCase("modify_order")) {
            // The modify confirmation resubmits the modified order through the action handler.
            orderAction.resubmitModifyOrder(HotelOrderDetailFragment.this, cacheBean);
        }
    }

    @Override
    public void onNegtiveBtnClick(String tag) {

        if (tag.equalsIgnoreCase("cancel_order")) {
            // Only the negative choice of the cancel dialog is logged.
            HotelActionLogUtil.logCode("c_cancel_wrong");
        } else if (tag.equalsIgnoreCase("Information_Correction_Dialog")) {
        }
    }

    private HotelPaymentInfoViewModel buildPrePayViewModel() {
        HotelPaymentInfoViewModel vm = new HotelPaymentInfoViewModel();
        vm.isCanCrashNoGuarantee = isCrashNoGuarantee;
        // The pay action is derived from the cache bean by OrderPaymentHelper.
        vm.payAction = OrderPaymentHelper.getPayAction(cacheBean);

        return vm;
    }

    public void handlePrePayAction() {

        // mPaySuccessCallBack shows the delayed payment toast on success.
        OrderPaymentHelper.pay(buildPrePayViewModel(), cacheBean, getActivity(), mPaySuccessCallBack);

    }

    public void sendCancleGuaranteeService(final int orderId, int cancelReason) {
    }

    private void openInquirePage() {
        Intent intent = new Intent(getActivity(), HotelInquireActivity.class);
        // CLEAR_TOP brings back an existing inquire activity and closes the activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void onSingleBtnClick(String tag) {
        // A load error ends on the inquire page for orders opened from outside and goes back
        // otherwise. The title error tag always goes back.
        if ("orderdetail_error".equals(tag)) {
            if(cacheBean!=null&&cacheBean.fromOutside){
                openInquirePage();
            }else{
                goBackSafely();
            }

        } else if ("title_orderdetail_error".equals(tag)) {
            goBackSafely();
        }
    }
    private void goBackSafely() {
        // Exceptions from onBackPressed, such as a missing activity, are swallowed.
        try {
            getActivity().onBackPressed();
        } catch (Exception e) {

        }

    }
    
    /**
     * 查询发票物流信息
     */
    private void sendInvoiceLogisticsService(){
            // Logistics are queried only when the invoice has a post number.
            if(!TextUtils.isEmpty(cacheBean.orderDetail.invoiceModel.postNo)){
                SenderResultModel senderResultModel = OrderInvoiceSenderFactory.getInstance().buildLogisticsRequest(cacheBean);
                BussinessSendModelBuilder builder = new BussinessSendModelBuilder(senderResultModel);
                // A background request that can be cancelled, with no cover or error info.
                builder.setbIsCancleable(true).setbIsShowErrorInfo(false).setJumpFirst(false).setbShowCover(false);
                builder.addServerInterface(new CtripServerInterfaceNormal() {

                    @Override
                    public void bussinessSuccess(String fragmentTag, ResponseModel responseModel, boolean bolCache) {
                        final FragmentActivity fa = getActivity();
                        if(!isDetached()&&fa == null){
                        }

                    }

                    @Override
                    public void bussinessFail(String fragmentTag, ResponseModel responseModel, boolean bolCache) {
                        if(isDetached()){
                        }
                    }

                });
                CtripServerManager.getTargetNow(builder.create(), null,  getActivity());
            }
    }

    private void showCtripDialog(CtripDialogType type, String tag,
                                 String postiveText, String negativeText, String longText, String title,
                                 boolean isBackable, boolean isSpaceable) {
        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(
                type, tag);
        // For EXCUTE dialogs the texts are swapped: the postiveText argument becomes the negative
        // button and negativeText the positive one. Other types get no button texts here.
        if (type == CtripDialogType.EXCUTE) {
            builder.setPostiveText(negativeText).setNegativeText(postiveText);
        }
        builder.setDialogContext(longText);
        builder.setDialogTitle(title).setBackable(isBackable)
                .setSpaceable(isSpaceable);
        CtripDialogExchangeModel exchangeModel = builder.creat();
        CtripDialogManager.showDialogFragment(getFragmentManager(), exchangeModel,
                this, (CtripBaseActivity) getActivity());
    }
    
    /**
     * 发送请求获取时区差
     */
    public void sendOverseaTimeGapService() {
        if (cacheBean == null || getActivity() == null) {
            return;
        }
        // Only overseas hotels (hotelType 2) request the time gap, using the order's city marked
        // as global.
        if (cacheBean.hotelType == 2) {
            HotelCity city = new HotelCity();
            city.cityID = cacheBean.orderDetail.cityID;
            city.countryEnum = CityModel.CountryEnum.Global;
            HotelInquireMainSender.getInstance().sendGetTimeZoneGap(city, "", "");
        }
    }
    public void doShare(){
    	
    	OrderShareUtil.share(this.getActivity(), cacheBean);
    }

    public void gotoOrderModifyPage() {
        actionHelper.gotoModifyPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending handler messages and the delayed payment toast are removed, so none run after
        // destruction.
        refreshHandler.clearMessages();
        roomInfoHandler.removeCallbacksAndMessages(null);
        mainHandler.removeCallbacks(paySuccessToast);
        toastHandler.clearToastMessages();
        removeDataWithRN();
        // Receivers are removed only while the activity is present. Only the chat receiver's
        // removal is guarded against exceptions.
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(signInReceiver);
            getActivity().unregisterReceiver(refreshReceiver);
            try {
                getActivity().unregisterReceiver(chatReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Pairs with addListener in onCreate.
        ForegroundCallbacks.get().removeListener(foregroundListener);
    }

    private boolean isOversea() {
        // hotelType 2 marks an overseas hotel everywhere in this class.
        return 2 == cacheBean.hotelType;
    }

    private void onRefreshMessage(Message message) {
        // Re-feeds the RN page from the current bean without a network request, with the refresh
        // flag false.
        shareDataWithRN(false);
        loadRnFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerRefreshReceiver();
        registerPrimeBenefitListener();
        Session.getSessionInstance().putAttribute("isAppear", true);
        // The silent reload runs only when a bean exists, the fragment was paused or stopped since
        // onCreate, and no activity result already triggered a refresh.
        if (cacheBean != null && !isInForeground && !isReturningFromActivity) {
            sendOrderDetailService(silentRefreshCallback, false);
        }
        isReturningFromActivity = false;
    }

    private class RefreshHandler extends Handler {
        public void clearMessages() {
            // Clears messages 0 and 1, though only 0 is handled below.
            removeMessages(0);
            removeMessages(1);
        }

        @Override
        public void handleMessage(Message message) {
            // Messages that arrive after the activity is gone are ignored.
            if (getActivity() != null) {
                switch (message.what) {
                    case 0:
                        onRefreshMessage(message);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 确认邮件发送结果提示
     */
    private class ToastHandler extends Handler {
        public void clearToastMessages() {
            removeMessages(200);
            removeMessages(500);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            String toastText = "";
            // 500 shows the failure text. 200 shows the success text, logs by region and reloads
            // with the cover.
            if (message.what == 500) {
                toastText = "确认邮件发送失败";
            } else if (message.what == 200) {
                toastText = "确认邮件发送成功";
                if (isOversea()) {
                    HotelActionLogUtil.logCode("c_oversea_repeat_confirmEmail");
                } else {
                    HotelActionLogUtil.logCode("c_inland_confirmEmail");
                }
                sendOrderDetailService(refreshWithLoadingCallback, true);
            }
            // A non-empty String in obj replaces the default text, so what 500 with obj "x" shows
            // "x". An empty result shows no toast.
            if (message.obj instanceof String && !StringUtil.emptyOrNull((String) message.obj)) {
                toastText = (String) message.obj;
            }
            if (!StringUtil.emptyOrNull(toastText)) {
                Toast toast = Toast.makeText(getContext(), toastText, Toast.LENGTH_LONG);
                // The toast is centred and shown for the long duration.
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }

    private class ChatReceiver extends BroadcastReceiver {
        private WeakReference<Fragment> fragmentRef;

        public ChatReceiver(Fragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The weak reference check skips the reload once the fragment has been collected;
            // otherwise the order reloads silently.
            if (OrderDetailDefinition.ORDER_CHAT_FILTER.equals(intent.getAction())
                    && fragmentRef.get() instanceof HotelOrderDetailFragment) {
                sendOrderDetailService(silentRefreshCallback, false);
            }
        }
    }

    private class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every broadcast matching the order detail filter reloads with the loading cover,
            // even though it uses the silent callback.
            sendOrderDetailService(silentRefreshCallback, true);
        }
    }

    private class SignInReceiver extends BroadcastReceiver {
        private WeakReference<Fragment> fragmentRef;

        public SignInReceiver(Fragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the H5 sign-in success action, while the fragment is still referenced,
            // re-queries the sign status.
            if ("h5_sign_in_success".equals(intent.getAction())
                    && fragmentRef.get() instanceof HotelOrderDetailFragment) {
                sendHotelSignTask();
            }
        }
    }

    private class RoomInfoHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            if (getActivity() != null) {
                switch (message.what) {
                    // -101 carries a BusinessResponseEntity error and 101 a HotelRoomInfoResponse;
                    // other codes are ignored.
                    case -101:
                        handleRoomInfoError((BusinessResponseEntity) message.obj);
                        break;
                    case 101:
                        handleRoomInfoResponse((HotelRoomInfoResponse) message.obj);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
