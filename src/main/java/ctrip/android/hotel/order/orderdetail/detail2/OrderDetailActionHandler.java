/*
 * Turns local "ctrip.rn.action.EVENT" broadcasts carrying an "event" extra into order-detail
 * actions run against the app's current activity. One shared handler registers a single receiver,
 * which parses the event's JSON "param" object. For most events it then fetches the order detail
 * by id, copies the response into a fresh HotelOrderDetailCacheBean and passes that on.
 * "uploadClick" starts the image upload at once from three parsed fields, and events flagged in
 * tipFlags go on with an empty bean. Each action is posted to the main thread and dispatched by
 * event name, and for "rnDetailAction" by a further "action" extra.
 */
package ctrip.android.hotel.order.orderdetail.detail2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.hotel.common.interf.SyncCallBackT;
import ctrip.android.hotel.model.HotelOrderDetailSearchResponse;
import ctrip.android.hotel.model.model.BasicCoordinate;
import ctrip.android.hotel.model.model.BasicCoordinateTypeEnum;
import ctrip.android.hotel.model.model.HotelAction;
import ctrip.android.hotel.model.model.HotelInsuranceReturnInfo;
import ctrip.android.hotel.model.model.ValidationInfomation;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.android.hotel.order.orderdetail.detail2.action.DefaultDetailActions;
import ctrip.android.hotel.order.orderdetail.detail2.b.DetailActions;
import ctrip.android.hotel.order.orderfill.common.OrderTraceLog;
import ctrip.android.hotel.order.orderfill.sender.OrderDetailSender;
import ctrip.android.hotel.order.view.detail.OrderDetailDelayHandler;
import ctrip.android.hotel.view.UI.inquire.HotelInquireActivity;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelDateViewModel;
import ctrip.android.location.CTLocationUtil;
import ctrip.base.component.CtripBaseApplication;
import ctrip.business.sotp.CtripBussinessExchangeModel;
import ctrip.business.sotp.CtripServerManager;
import ctrip.business.util.CheckDoubleClick;
import ctrip.foundation.FoundationContextHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Most methods and callbacks below start with the same guard: when ASMUtils returns an interface
 * for that method's key and index, the arguments are handed to it and the body is skipped. The
 * remaining comments describe the bodies.
 */
public class OrderDetailActionHandler {

    /**
     * Lazily created shared handler; within this class only getInstance assigns it.
     */
    public static OrderDetailActionHandler instance;

    /**
     * Synchronized, so concurrent first calls through this method create one instance and seed its
     * flags once.
     */
    public static synchronized OrderDetailActionHandler getInstance() {
        if (ASMUtils.getInterface("0f96de96e4a6b69fe8742505e11a47d7", 1) != null) {
            return (OrderDetailActionHandler) ASMUtils.getInterface("0f96de96e4a6b69fe8742505e11a47d7", 1).accessFunc(1, new Object[0], null);
        }
        if (OrderDetailActionHandler.instance == null) {
            OrderDetailActionHandler.instance = new OrderDetailActionHandler();
            // Marks "showHotelTip" as an event that needs no order fetch. The flag is set only
            // when the instance is created, and no code here changes it afterwards.
            instance.tipFlags.put("showHotelTip", true);
        }
        return OrderDetailActionHandler.instance;
    }

    /**
     * Per-event switch read by the receiver. A true value sends the event straight to postAction
     * with an empty bean; a missing or false value fetches the order detail first.
     */
    private Map<String, Boolean> tipFlags = new HashMap<>();

    /**
     * Entry point for screens. It can be called again safely, because the registration step first
     * removes any earlier registration.
     */
    public void register(Activity activity) {
        if (ASMUtils.getInterface("0f96de96e4a6b69fe8742505e11a47d7", 2) != null) {
            ASMUtils.getInterface("0f96de96e4a6b69fe8742505e11a47d7", 2).accessFunc(2, new Object[]{activity}, this);
            return;
        }
        registerEventReceiver(activity);
    }

    private void registerEventReceiver(Activity activity) {
        if (ASMUtils.getInterface("0f96de96e4a6b69fe8742505e11a47d7", 3) != null) {
            ASMUtils.getInterface("0f96de96e4a6b69fe8742505e11a47d7", 3).accessFunc(3, new Object[]{activity}, this);
            return;
        }
        // Removing first stops repeated register calls from leaving the same receiver registered
        // twice, which would deliver each broadcast more than once.
        unregisterEventReceiver(activity);
        // LocalBroadcastManager.getInstance resolves to the application context, so this and the
        // activity context used in unregisterEventReceiver reach the same manager.
        LocalBroadcastManager.getInstance(CtripBaseApplication.getInstance()).registerReceiver(eventReceiver, eventFilter);
    }

    private void unregisterEventReceiver(Activity activity) {
        if (ASMUtils.getInterface("0f96de96e4a6b69fe8742505e11a47d7", 4) != null) {
            ASMUtils.getInterface("0f96de96e4a6b69fe8742505e11a47d7", 4).accessFunc(4, new Object[]{activity}, this);
            return;
        }
        // Any exception here is swallowed, so the register path still goes on to the new
        // registration.
        try {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(eventReceiver);
        } catch (Exception e) {
            // receiver was not registered yet
        }
    }

    /**
     * Only broadcasts with this action reach eventReceiver; the operation itself comes from the
     * intent's "event" extra.
     */
    private IntentFilter eventFilter = new IntentFilter("ctrip.rn.action.EVENT");

    /**
     * Parses the broadcast, resolves an order bean and hands it to postAction. A parsing failure
     * of any kind shows the failure toast and stops, so no half-filled bean reaches an action.
     */
    private BroadcastReceiver eventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ASMUtils.getInterface("a1983528725efaa350546e2f20bcb9c2", 1) != null) {
                ASMUtils.getInterface("a1983528725efaa350546e2f20bcb9c2", 1).accessFunc(1, new Object[]{context, intent}, this);
                return;
            }
            // Stays 0 only on paths that never use it. Every path that reaches the fetch has
            // parsed it from the payload first.
            Long aOrderId = 0L;
            String event = intent.getStringExtra("event");
            // A null context skips all handling silently, with no toast.
            if (context != null) {
                Boolean hasAnimation = false;
                int hurryType = 0;
                String roomNo = "";
                try {
                    // Each branch expects a JSONObject under the "param" extra whose own "param"
                    // object holds the fields. "hotelOrderHurry" reads orderId, hurryType and
                    // roomNo directly; "uploadClick" reads hotelDataType, cityID and hotelID; any
                    // other event reads aOrderId and hasAnimation from a nested "nativeUrlQuery"
                    // object.
                    if ("hotelOrderHurry".equals(event)) {
                        Object param = intent.getExtras().get("param");
                        if (!(param instanceof JSONObject)) {
                            CommonUtil.showToastOnUiThread("操作失败");
                            return;
                        }

                        JSONObject paramJson = ((JSONObject) param).getJSONObject("param");
                        String orderId = paramJson.getString("orderId");
                        // getInteger returns an Integer. A missing key unboxes null into this int
                        // and throws, and the catch below turns that into the failure toast.
                        hurryType = paramJson.getInteger("hurryType");
                        roomNo = paramJson.getString("roomNo");
                        // For example, an orderId of "12345" becomes 12345L. A null or non-numeric
                        // id throws NumberFormatException and also ends in the failure toast.
                        aOrderId = Long.parseLong(orderId);
                    } else if ("uploadClick".equals(event)) {
                        Object param = intent.getExtras().get("param");
                        if (!(param instanceof JSONObject)) {
                            CommonUtil.showToastOnUiThread("操作失败");
                            return;
                        }

                        JSONObject paramJson = ((JSONObject) param).getJSONObject("param");
                        // This path builds its own bean from the three parsed fields and returns.
                        // It never fetches the order and never goes through postAction's
                        // main-thread hop.
                        Activity bActivity = CtripBaseApplication.getInstance().getCurrentActivity();
                        HotelOrderDetailCacheBean orderBean = new HotelOrderDetailCacheBean();
                        orderBean.otherOrderInfo.hotelDataType = paramJson.getInteger("hotelDataType");
                        orderBean.orderInfo.cityID = paramJson.getInteger("cityID");
                        orderBean.orderInfo.hotelID = paramJson.getInteger("hotelID");
                        OrderDetailActions.startCommentImageUpload(orderBean, (CtripBaseActivity) bActivity);
                        return;
                    } else {
                        Object param = intent.getExtras().get("param");
                        if (!(param instanceof JSONObject)) {
                            CommonUtil.showToastOnUiThread("操作失败");
                            return;
                        }

                        JSONObject paramJson = ((JSONObject) param).getJSONObject("param");
                        JSONObject nativeUrlQuery = paramJson.getJSONObject("nativeUrlQuery");
                        String orderId = nativeUrlQuery.getString("aOrderId");
                        // A value of 1 gives true, any other present value gives false, and a
                        // missing key keeps the default false. For example, {"hasAnimation":1}
                        // gives true and {"hasAnimation":0} gives false.
                        hasAnimation = nativeUrlQuery.getInteger("hasAnimation") != null ? nativeUrlQuery.getInteger("hasAnimation") == 1 : hasAnimation;
                        aOrderId = Long.parseLong(orderId);
                    }
                } catch (Exception e) {
                    CommonUtil.showToastOnUiThread("操作失败");
                    return;
                }
                // Captured now, before any network call. The action later targets the activity
                // that was current when the broadcast arrived, not whichever one is current when
                // the response returns.
                CtripBaseActivity activity = (CtripBaseActivity) CtripBaseApplication.getInstance().getCurrentActivity();
                // The null check comes first because unboxing a missing Boolean would throw.
                // Unlisted events therefore take the fetch branch.
                if (tipFlags.get(event) != null && tipFlags.get(event)) {
                    final HotelOrderDetailCacheBean orderBean = new HotelOrderDetailCacheBean();
                    postAction(activity, event, orderBean, intent);
                } else {
                    // Copies of locals that were reassigned above, because the anonymous callback
                    // can capture only effectively final variables.
                    int finalHurryType = hurryType;
                    String finalMaskOrderNo = roomNo;
                    // Sends the order-detail request that OrderDetailSender builds from aOrderId,
                    // hasAnimation and an empty ValidationInfomation. Whether any action follows
                    // depends on the callback's success or failure branch.
                    CtripServerManager.getTargetNow(new CtripBussinessExchangeModel.BussinessSendModelBuilder(
                            OrderDetailSender.getInstance().sendGetOrderDetailById(new SyncCallBackT<HotelOrderDetailSearchResponse>() {
                        @Override
                        public void sycnSuccess(HotelOrderDetailSearchResponse response) {
                            handleSuccess(response);
                        }

                        @Override
                        public void sycnFail(HotelOrderDetailSearchResponse response) {
                            handleFailure(response);
                        }

                        public void handleSuccess(HotelOrderDetailSearchResponse response) {
                            if (ASMUtils.getInterface("ada985c744a6ff800b2c9e20784e31e1", 1) != null) {
                                ASMUtils.getInterface("ada985c744a6ff800b2c9e20784e31e1", 1).accessFunc(1, new Object[]{response}, this);
                                return;
                            }
                            // A fresh bean is filled from the response first, and the hurry fields
                            // from the broadcast are set after it. Because of that order, the
                            // broadcast values win over anything applyDetailToBean wrote to those
                            // fields.
                            final HotelOrderDetailCacheBean orderBean = new HotelOrderDetailCacheBean();
                            OrderDetailSender.applyDetailToBean(response, orderBean);
                            orderBean.hurryType = finalHurryType;
                            orderBean.roomNo = finalMaskOrderNo;
                            postAction(activity, event, orderBean, intent);
                        }

                        public void handleFailure(HotelOrderDetailSearchResponse response) {
                            if (ASMUtils.getInterface("ada985c744a6ff800b2c9e20784e31e1", 2) != null) {
                                ASMUtils.getInterface("ada985c744a6ff800b2c9e20784e31e1", 2).accessFunc(2, new Object[]{response}, this);
                                return;
                            }
                            // A failed fetch ends here with the toast, and no action is posted.
                            CommonUtil.showToastOnUiThread("操作失败");
                        }
                    }, aOrderId, hasAnimation, new ValidationInfomation())).create(), null, activity);
                }
            }
        }
    };

    /**
     * Posts to the main looper, so handleAction runs on the main thread whichever thread called
     * postAction.
     */
    private void postAction(CtripBaseActivity activity, String event, HotelOrderDetailCacheBean orderBean, Intent intent) {
        if (ASMUtils.getInterface("0f96de96e4a6b69fe8742505e11a47d7", 5) != null) {
            ASMUtils.getInterface("0f96de96e4a6b69fe8742505e11a47d7", 5).accessFunc(5, new Object[]{activity, event, orderBean, intent}, this);
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("500562fd1ac4c5136e7cc4f6efecf9f6", 1) != null) {
                    ASMUtils.getInterface("500562fd1ac4c5136e7cc4f6efecf9f6", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                // The current activity may have been null when the broadcast arrived. In that case
                // the event is dropped with no message.
                if (activity != null) {
                    handleAction(activity, event, orderBean, intent);
                }
            }
        });
    }

    /**
     * Dispatches on the event name, and for "rnDetailAction" on the intent's "action" extra; a
     * name that matches nothing does nothing. Most branches use the DefaultDetailActions built for
     * this activity and bean, while a few create their own helpers.
     */
    private void handleAction(CtripBaseActivity activity, String event, HotelOrderDetailCacheBean orderBean, Intent intent) {
        if (ASMUtils.getInterface("0f96de96e4a6b69fe8742505e11a47d7", 6) != null) {
            ASMUtils.getInterface("0f96de96e4a6b69fe8742505e11a47d7", 6).accessFunc(6, new Object[]{activity, event, orderBean, intent}, this);
            return;
        }
        DetailActions actions = new DefaultDetailActions(activity, orderBean);
        if ("roomInfoClick".equals(event)) {
            actions.requestRoomInfo();
        } else if ("continuePaymentClick".equals(event)) {
            // Read from a top-level intent extra, not from the JSON payload, and defaults to 0
            // when missing. 0 sends the pay-or-guarantee order request, 1 pays the guarantee, 2
            // starts invoice payment, and any other value does nothing.
            int type = intent.getIntExtra("type", 0);
            if (type == 0) {
                new HotelOrderDetailActions(activity, orderBean).sendOrderRequest();
                OrderTraceLog.logGotoPayOrGuarantee(orderBean);
            } else if (type == 2) {
                // Reads entranceType through the bean's invoicePayStatus, so that object must be
                // present on the bean.
                actions.startInvoicePayment(orderBean.orderInfo.invoicePayStatus.entranceType);
            } else if (type == 1) {
                actions.payGuarantee();
                HotelActionLogUtil.logCode("c_travelInsurance_pay");
            }
        } else if ("goPayForORGuarantee".equals(event)) {
            new HotelOrderDetailActions(activity, orderBean).sendOrderRequest();
            OrderTraceLog.logGotoPayOrGuarantee(orderBean);
        } else if ("reSubmitOrder".equals(event)) {
            actions.resubmitOrder();
        } else if ("urgeConfirmOperation".equals(event)) {
            actions.remindOrder();
            OrderTraceLog.logOrderDetailTrace("o_urgeconfirm", orderBean, "", false);
            HotelActionLogUtil.logCode("c_reminder");
        } else if ("clickInsReturn".equals(event)) {
            // Title, description and status come from plain intent extras. The integer extras
            // default to 0.
            HotelInsuranceReturnInfo returnInfo = new HotelInsuranceReturnInfo();
            returnInfo.title = intent.getStringExtra("title");
            returnInfo.desc = intent.getStringExtra("desc");
            returnInfo.status = intent.getIntExtra("status", 0);
            actions.refundInsurance(returnInfo, intent.getIntExtra("detailID", 0), intent.getIntExtra("insurancesType", 0));
        } else if ("hotelOrderHurry".equals(event)) {
            OrderTraceLog.logOrderDetailTrace("o_urgeconfirm", orderBean, "", false);
            HotelActionLogUtil.logCode("c_reminder");
            actions.urgeAudit();
        } else if ("navToHotel".equals(event)) {
            // These reads expect the "param" extra to be a serializable JSONObject nested as
            // param.param, holding "type", "poi" and "mapModel".
            JSONObject param = (JSONObject) intent.getSerializableExtra("param");
            JSONObject paramJson = param.getJSONObject("param");
            boolean self = paramJson.getBoolean("type");
            JSONObject poi = paramJson.getJSONObject("poi");
            JSONObject mapModelJson = paramJson.getJSONObject("mapModel");
            String lat = poi.getString("Latitude");
            String lon = poi.getString("Longitude");
            // When type is true, the cached formatted address from CTLocationUtil is used as the
            // name. Otherwise the POI's own "Name" is used.
            String name = self ? CTLocationUtil.getCachedFormattedAddress() : poi.getString("Name");
            ArrayList<BasicCoordinate> coordinateItemList = orderBean.orderInfo.coordinateItemList;
            Bundle coordinateBundle = null;
            String hotelName = orderBean.orderInfo.hotelName;
            // Three map names are translated and matched to the hotel's coordinate in that system.
            // For example, "google" becomes "GoogleMap" with the GG coordinate. Any other value
            // passes through unchanged with a null coordinate bundle.
            String type = mapModelJson.getString("type");
            if ("baidu".equals(type)) {
                type = "BaiduMap";
                coordinateBundle = HotelUtils.findCoordinate(coordinateItemList, BasicCoordinateTypeEnum.BD);
            } else if ("google".equals(type)) {
                type = "GoogleMap";
                coordinateBundle = HotelUtils.findCoordinate(coordinateItemList, BasicCoordinateTypeEnum.GG);
            } else if ("autonavi".equals(type)) {
                type = "AMap";
                coordinateBundle = HotelUtils.findCoordinate(coordinateItemList, BasicCoordinateTypeEnum.GD);
            }
            actions.navigateToHotel(self, type, lat, lon, name, coordinateBundle, hotelName);
        } else if ("rnDetailAction".equals(event)) {
            String action = intent.getStringExtra("action");
            if ("uploadImage".equals(action)) {
                OrderDetailActions.startCommentImageUpload(orderBean, activity);
            } else if ("actionviewModelClick".equals(action)) {
                JSONObject param = (JSONObject) intent.getSerializableExtra("param");
                // Both classToHandle and actionModel sit at param.param.param.action in the
                // payload.
                String classToHandle = param.getJSONObject("param").getJSONObject("param").getJSONObject("action").getString("classToHandle");
                JSONObject actionModel = param.getJSONObject("param").getJSONObject("param").getJSONObject("action").getJSONObject("actionModel");
                // The actionModel JSON is bound to HotelAction first. The chain below then
                // overwrites actionType, and for "Policy" and "Alert" also sets args from the
                // model's "actionArray" string.
                HotelAction hotelAction = JSON.parseObject(actionModel.toString(), HotelAction.class);
                // Each classToHandle name maps to a fixed actionType. An unknown name falls back
                // to 1, the same value as "Call".
                if ("Call".equals(classToHandle)) {
                    hotelAction.actionType = 1;
                } else if ("Policy".equals(classToHandle)) {
                    hotelAction.actionType = 7;
                    hotelAction.args = actionModel.getString("actionArray");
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
                    hotelAction.args = actionModel.getString("actionArray");
                    hotelAction.actionType = 8;
                } else
                    hotelAction.actionType = 1;
                actions.handleAction(hotelAction, false);
            } else if ("ReserveInvoice".equals(action)) {
                // CheckDoubleClick filters rapid repeat taps, so a quick second tap neither logs
                // nor opens the agreement dialog again.
                if (!CheckDoubleClick.isFastDoubleClick()) {
                    HotelActionLogUtil.logCode("c_preBookInvoice");
                    actions.showAgreementDialog();
                }
            } else if ("ReplenishInvoice".equals(action)) {
                actions.sendInvoiceEmail();
            } else if ("DelayStay".equals(action)) {
                HotelActionLogUtil.logCode("c_delay");
                OrderTraceLog.logOrderDetailTrace("c_delay", orderBean, "", false);
                // The delay handler takes the bean's hotelDataType as its selected index before
                // the modification is submitted.
                OrderDetailDelayHandler delayHandler = new OrderDetailDelayHandler(activity, orderBean);
                delayHandler.setSelectedIndex(orderBean.otherOrderInfo.hotelDataType);
                delayHandler.submitModifyOrder();
            } else if ("signIn".equals(action)) {
                actions.signOrder();
            } else if ("PrepayClick".equals(action)) {
                actions.showTicketPanel();
            } else if ("RepayOrder".equals(action)) {
                HotelActionLogUtil.logCode("c_Re_booking");
                // Carries the order's check-in and check-out dates and its city into the search
                // screen, so the stay can be booked again.
                HotelDateViewModel hotelSearchModel = new HotelDateViewModel();
                hotelSearchModel.checkInDate = orderBean.checkInDate;
                hotelSearchModel.checkOutDate = orderBean.checkOutDate;
                int cityID = orderBean.orderInfo.cityID;
                Intent intentNew = new Intent();
                intentNew.setClass(FoundationContextHolder.context, HotelInquireActivity.class);
                intentNew.putExtra("city_id", cityID);
                intentNew.putExtra("date", hotelSearchModel);
                // CLEAR_TOP brings an existing search screen forward and closes the screens above
                // it. NEW_TASK is added only when the global context is not an Activity, because
                // Android requires it when starting an activity from a non-activity context.
                intentNew.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (!(FoundationContextHolder.context instanceof Activity)) {
                    intentNew.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                FoundationContextHolder.context.startActivity(intentNew);
            } else if ("CorrectHotelInfo".equals(action)) {
                actions.correctHotelInfo();
            } else if ("confirmClick".equals(action)) {
                // The "data" extra is passed unchanged to the document image viewer.
                actions.viewDocumentImage(intent.getStringExtra("data"));
            } else if ("UrgeComfirm".equals(action)) {
                // This action and the five that follow all lead to the same urgeConfirm call.
                actions.urgeConfirm();
            } else if ("UrgeCashback".equals(action)) {
                actions.urgeConfirm();
            } else if ("UrgeThaw".equals(action)) {
                actions.urgeConfirm();
            } else if ("UrgeCashbackAndThaw".equals(action)) {
                actions.urgeConfirm();
            } else if ("PayOrder".equals(action)) {
                actions.urgeConfirm();
            } else if ("GuaranteeOrder".equals(action)) {
                actions.urgeConfirm();
            } else if ("ContactHotel".equals(action)) {
                actions.showOrderDetail();
            } else if ("NavToHotel".equals(action)) {
                OrderTraceLog.logOrderDetailTrace("o_routenavigation", orderBean, "", false);
                // Route navigation goes through the static OrderDetailActions helper with fixed
                // arguments, not through the actions object.
                OrderDetailActions.showMapNavigation(activity, orderBean, 128, false);
            } else if ("modifyOrderOptional".equals(action)) {
                actions.openOptionPage();
            }
        } else if ("showHotelTip".equals(event)) {
            JSONObject param = (JSONObject) intent.getSerializableExtra("param");
            JSONObject paramJson = param.getJSONObject("param");
            // getBooleanValue yields false when "isoversea" is absent.
            actions.showNewCustomerTip(paramJson.getBooleanValue("isoversea"));
        } else if ("PrimeBenefitDialog".equals(event)) {
            // Reads no payload and uses only the actions object.
            actions.showPrimeBenefit();
        }
    }
}
