/*
 * Routes hotel order, comment, passenger, air purifier and image upload requests that arrive
 * through the bus as string types, sending each to an activity, fragment, React Native page or
 * helper utility. doDataJob is a long chain of type comparisons: most branches cast the positional
 * args they expect and then return a value, open a screen or call a helper, and unmatched types
 * fall through to the HotelCommentBus built in the constructor. doAsyncDataJob does the same for
 * callers that pass a listener. Image uploads run in a fixed order: a dialog is posted to the main
 * thread, paths are resolved on a thread pool, the files are uploaded as one batch, and the shared
 * hotelCommentUploadDialog field carries the dialog between these steps. Almost every method first
 * asks ASMUtils for an interface at its own index; when one exists, the arguments are forwarded to
 * it and the method's own body is skipped.
 */
package ctrip.android.hotel.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.lib.speechrecognizer.utils.StringUtils;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.pagedata.CacheBean;
import ctrip.android.basebusiness.sotp.BaseServerInterface;
import ctrip.android.basebusiness.sotp.ThreadPool;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.bus.Bus;
import ctrip.android.bus.BusObject;
import ctrip.android.hotel.bus.HotelArriveTimeCallBack;
import ctrip.android.hotel.bus.HotelChatBusProxy;
import ctrip.android.hotel.common.ChatConstants;
import ctrip.android.hotel.common.HotelOrderPageRequest;
import ctrip.android.hotel.common.SharedUtils;
import ctrip.android.hotel.common.comment.cachebean.HotelCommentsSubmitCacheBean;
import ctrip.android.hotel.common.comment.sender.HotelCommentsSubmitSender;
import ctrip.android.hotel.common.hoteldetail.HotelRoomInfoWrapper;
import ctrip.android.hotel.common.interf.SyncCallBack;
import ctrip.android.hotel.dispatch.plugin.HotelFileDownload;
import ctrip.android.hotel.common.rn.HotelRNHostUtil;
import ctrip.android.hotel.dispatch.url.HotelUrlHandler;
import ctrip.android.hotel.dispatch.url.HotelUrlLoginActivity;
import ctrip.android.hotel.dispatch.url.HotelUrlUtil;
import ctrip.android.hotel.model.HotelOrderDetailSearchResponse;
import ctrip.android.hotel.model.model.HotelBaseRoomDataInfo;
import ctrip.android.hotel.model.model.HotelPayTypeEnum;
import ctrip.android.hotel.model.model.HotelRoomDataInfo;
import ctrip.android.hotel.model.model.HotelStarTypeEnum;
import ctrip.android.hotel.model.model.ValidationInfomation;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.bean.DomesticOrderCacheBean;
import ctrip.android.hotel.order.bean.GlobalOrderCacheBean;
import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.android.hotel.order.bean.ModifyOrderCacheBean;
import ctrip.android.hotel.order.helper.HotelOrderFillHelper;
import ctrip.android.hotel.order.orderbooking.view.OrderBookingActivity;
import ctrip.android.hotel.order.orderdetail.airpurifier.AirPurifier;
import ctrip.android.hotel.order.orderdetail.detail2.AbstractController;
import ctrip.android.hotel.order.orderdetail.detail2.HotelOrderCancelResultActivity;
import ctrip.android.hotel.order.orderdetail.detail2.HotelOrderDetailCommonOperationActivity;
import ctrip.android.hotel.order.orderdetail.detail2.common.DataHolder;
import ctrip.android.hotel.order.orderfill.common.H5Navigator;
import ctrip.android.hotel.order.orderfill.common.OrderFillUtils;
import ctrip.android.hotel.order.orderfill.sender.OrderDetailSender;
import ctrip.android.hotel.order.orderfill.sender.RoomBookingCheckSender;
import ctrip.android.hotel.order.passenger.PassengerEditActivityV2;
import ctrip.android.hotel.order.passenger.PassengerListActivity;
import ctrip.android.hotel.order.passenger.PassengerUtils;
import ctrip.android.hotel.order.view.detail.HotelOrderCancelFragment;
import ctrip.android.hotel.order.view.detail.HotelOrderCrashBackOrGuaranteeActivity;
import ctrip.android.hotel.order.view.detail.HotelOrderDetailUtil;
import ctrip.android.hotel.order.view.detail.OrderDetailDelayHandler;
import ctrip.android.hotel.order.view.detail.invoice.InvoiceDetailController;
import ctrip.android.hotel.order.view.extend.HotelOrderExtendDispatcher;
import ctrip.android.hotel.order.view.fill.HotelOrderActivity;
import ctrip.android.hotel.order.view.fill.HotelOrderModifyActivity;
import ctrip.android.hotel.order.view.fill.OverseaOrderActivity;
import ctrip.android.hotel.order.view.flagship.HotelFlagShipLoginActivity;
import ctrip.android.hotel.order.widget.PointsRuleAdapter;
import ctrip.android.hotel.storage.cache.HotelCacheableDB;
import ctrip.android.hotel.storage.database.HotelDBUtils;
import ctrip.android.hotel.storage.session.Session;
import ctrip.android.hotel.comment.HotelCommentBus;
import ctrip.android.hotel.order.comment.HotelCommentListActivity;
import ctrip.android.hotel.view.UI.image.HotelImageSourceActivity;
import ctrip.android.hotel.order.comment.HotelPhotoViewActivity;
import ctrip.android.hotel.view.UI.video.select.HotelVideoSelectActvity;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.viewmodel.ChatEntranceURLParamsViewModel;
import ctrip.android.hotel.viewmodel.HotelCommentImageUploadDataModel;
import ctrip.android.hotel.model.model.comment.CommentSubmitViewModel;
import ctrip.android.hotel.model.model.comment.HotelCommentImageViewModel;
import ctrip.android.hotel.model.model.comment.HotelCommentViewModel;
import ctrip.android.hotel.viewmodel.utils.HotelUtil;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.base.component.CtripBaseApplication;
import ctrip.base.component.CtripBaseFragment;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.business.login.CtripLoginManager;
import ctrip.business.pic.picupload.CtripFileUploader;
import ctrip.business.sotp.CtripBussinessExchangeModel;
import ctrip.business.sotp.CtripServerManager;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.business.util.CheckDoubleClick;
import ctrip.business.util.EnumUtil;
import ctrip.crn.utils.ReactNativeJson;
import ctrip.foundation.util.Cloner;
import ctrip.foundation.util.CtripURLUtil;
import ctrip.foundation.util.DateUtil;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;

/**
 * Bus endpoint for the hotel order module. It keeps no order state of its own beyond the upload
 * dialog field; order data is read from Session attributes, AbstractController.currentOrder and
 * the arguments each bus call supplies.
 */
public class HotelOrderBusObject extends BusObject {
    /**
     * Shared fragment tag: showCommentLoadingDialog adds the progress dialog under this tag and
     * hideCommentLoadingDialog removes it by the same tag, so the two must keep using one
     * constant.
     */
    private static final String TAG_COMMENT_LOADING = "hotel_comment_loading_tag";
    /**
     * Dialog for the current image upload. It is assigned inside a runnable posted to the main
     * thread by uploadImageFiles, and read later by the update and dismiss helpers from uploader
     * callbacks. It stays or becomes null when dialogs are hidden or the activity is finishing,
     * and both helpers treat null as "nothing to update".
     */
    LoadingDialog hotelCommentUploadDialog = null;
    // Handles the comment types of this bus that this object does not (edit, append, ...).
    private final HotelCommentBus commentBus;

    /**
     * The same bus name is passed to HotelCommentBus so that the delegate answers for this bus
     * when doDataJob falls through to it.
     */
    public HotelOrderBusObject(String name) {
        super(name);
        commentBus = new HotelCommentBus(name);
    }

    @Override
    public void onBundleCreate() {
        // Apart from the ASMUtils dispatch at index 1, bundle creation does no work here.
        if (ASMUtils.getInterface("", 1) != null) { // isSupport
            ASMUtils.getInterface("", 1).accessFunc(1, new Object[0], this);
            return;
        }

    }

    @Override
    public Object doDataJob(Context context, String type, Object... args) {
        // When ASMUtils has an interface for index 2, the context, type and whole args array are
        // forwarded and its result is returned unchanged. Otherwise type is compared with equals
        // against each literal in turn, so a null type matches no branch and goes to commentBus.
        if (ASMUtils.getInterface("", 2) != null) { // isSupport
            return (Object) ASMUtils.getInterface("", 2).accessFunc(2, new Object[]{context, type, args}, this);
        }else if ("hotel_order/make_url".equals(type)) {
            // args[0] is unboxed as an int page index and args[1] cast to CacheBean; the H5 URL
            // built by OrderFillUtils is the return value.
            return OrderFillUtils.getH5Url((int) args[0], (CacheBean) args[1]);
        } else if ("hotel_order/handle_order_detail_url".equals(type)) {
            // URL handlers return nothing, so this branch ends in the shared return null at the
            // bottom of the method.
            handleHotelOrderDetailURL(context, (Uri) args[0]);
        } else if ("hotel_order/handle_order_fill_url".equals(type)) {
            handleHotelOrderFillURL(context, (Uri) args[0]);
        } else if ("hotel_order/obtain_order_modify_class".equals(type)) {
            return HotelOrderModifyActivity.class;
        } else if ("hotel_order/obtain_order_extend_class".equals(type)) {
            return HotelOrderExtendDispatcher.class;
        } else if ("hotel_order/jump_to_order_with_request".equals(type)) {
            // Returns an unsent request builder; the caller decides when to send it and which
            // activity it opens is fixed inside jumpToEditOrder.
            return jumpToEditOrder(context, (HotelOrderPageRequest) args[0]);
        } else if ("hotel_order/jump_to_order_booking_page".equals(type)) {
            goOrderBookingPage(context, (HotelOrderPageRequest) args[0]);
        } else if ("hotel_order/jump_to_order_detail".equals(type)){
            // The context must be a CtripBaseActivity and args[0] a boxed long, otherwise the
            // casts throw ClassCastException before any navigation.
            OrderFillUtils.startHotelOrderFill((CtripBaseActivity) context, (long) args[0]);
        } else if ("hotel_order/jump_to_order_detail_with_source".equals(type)) {
            OrderFillUtils.startOrderDetailWithTraceTag(context, (boolean) args[0],
                    (boolean) args[1], (long) args[2], (String) args[3]);
        } else if ("hotel_order/is_order_modify_cache_bean".equals(type)) {
            return args[0] instanceof ModifyOrderCacheBean;
        } else if ("hotel_order/jump_to_order_extend_activity".equals(type)) {
            OrderFillUtils.openExtendOrder((long) args[0], (Activity) context, (Fragment) args[1], (String) args[2]);
        } else if ("hotel_order/go_to_pre_pay_page".equals(type)) {
            // args[2] chooses the payment path and also changes what args[1] means: when false,
            // args[1] is the fragment that starts order detail payment; when true, args[1] is an
            // int passed to payOrder together with the activity context.
            if (!(boolean) args[2]) {
                HotelOrderDetailUtil.startOrderDetailPay((CtripBaseFragment) args[1], (long) args[0]);
            } else {
                HotelOrderDetailUtil.payOrder((FragmentActivity) context, (long) args[0], (int) args[1]);
            }
        } else if ("hotel_order/jump_to_order_passengers".equals(type)) {
            OrderFillUtils.startPassengerActivity((CtripBaseActivity) args[0], (Integer) args[1], (Intent) args[2]);
        }else if("hotel_order/pop_arrive_time_window".equals(type)){
            // Here the activity comes from args[0], not from context; the two string lists,
            // selected value and callback follow in args[1] to args[4], and an empty string is
            // always passed as the fifth parameter.
            HotelOrderFillHelper.showArriveTimeDialog((FragmentActivity) args[0],(ArrayList<String>) args[1],(ArrayList<String>) args[2],(String)args[3],"",(HotelArriveTimeCallBack)args[4]);
        } else if ("hotel/get_hotel_order_detail_common_operation".equals(type)) {
            return HotelOrderDetailUtil.getOrderDetail();
        } else if ("hotel_order/request_air_quality".equals(type)){
            // The three air quality calls share the AirPurifier instance obtained from the
            // context, and each reports back through the React Native Callback in args[0].
            Callback callback = (Callback) args[0];
            AirPurifier.getInstance(context).requestAirQuality(callback);
        } else if ("hotel_order/switch_air_quality".equals(type)) {
            Callback callback = (Callback) args[0];
            boolean isOpen = (boolean) args[1];
            AirPurifier.getInstance(context).switchAirQuality(isOpen, callback);
        } else if ("hotel_order/loop_air_data".equals(type)) {
            Callback callback = (Callback) args[0];
            AirPurifier.getInstance(context).loopAirQuality(callback);
        } else if ("hotel_order/release_air_purifier".equals(type)) {
            // Releases the instance the three branches above share.
            AirPurifier.release();
        } else if ("hotel_order/hotel_order_detail_click_callback".equals(type)) {
            // Finishes the common operation page with RESULT_OK and an actionCode extra; context
            // must be HotelOrderDetailCommonOperationActivity or the casts below throw.
            Intent intent = new Intent();
            intent.putExtra("actionCode", (String)args[0] );
            ((HotelOrderDetailCommonOperationActivity)context).setResult(Activity.RESULT_OK,intent);
            ((HotelOrderDetailCommonOperationActivity)context).finish();
        } else if ("hotel_order/getOrderDetailData".equals(type)) {
            // Builds the order detail payload handed to the React Native page and times its
            // assembly; t0 to t1 measures only the assembly, while the map conversion is timed
            // separately at t2.
            long t0 = System.currentTimeMillis();
            ReadableMap reader = (ReadableMap)args[0];
            // The order id arrives as a JavaScript number, read as double and truncated: 12345.0
            // becomes 12345, and the session key is its decimal text, "12345".
            long orderId = (long)reader.getDouble("param");
            JSONObject detail = new JSONObject();
            JSONObject detailJson = null;
            JSONObject jsonSignInfo = null;
            int hotelID = 0;
            DataHolder dh = (DataHolder)Session.getSessionInstance().getAttribute(orderId +"");
            // Without a DataHolder in the session, jsonData and jsonSignInfo are sent as null and
            // masterHotelID as 0.
            if(dh != null) {
                detailJson = dh.detailJson;
                hotelID = dh.index;
                jsonSignInfo = dh.summaryJson;
            }
            // removeAttribute consumes each flag, so a true value is reported to at most one call;
            // a missing flag is sent as false.
            Boolean isViewWillAppear = (Boolean)Session.getSessionInstance().removeAttribute("isAppear");
            if(isViewWillAppear == null) {
                isViewWillAppear = false;
            }
            Boolean orderDetailRefreshed = (Boolean)Session.getSessionInstance().removeAttribute("orderDetailRefreshed");
            if (orderDetailRefreshed == null) {
                orderDetailRefreshed = false;
            }
            // The deduction block is added only when the remark lookup returns non-empty JSON; its
            // orderfill array becomes info, with an empty title and type "0".
            String jsonString = HotelDBUtils.getRemarkSpecialOfferByID(151942, true);
            if (!StringUtil.isEmpty(jsonString)){
                JSONObject json = JSON.parseObject(jsonString);
                JSONObject deduction = new JSONObject();
                deduction.put("info", json.getJSONArray("orderfill"));
                deduction.put("title", "");
                deduction.put("type", "0");
                detail.put("deductionScore", deduction);
            }
            detail.put("", "");
            detail.put("isViewWillAppear", isViewWillAppear);
            detail.put("jsonData", detailJson);
            detail.put("jsonSignInfo", jsonSignInfo);
            detail.put("masterHotelID", hotelID);
            detail.put("CtripUserId", CtripLoginManager.getUserModel().userID);
            detail.put("orderDetailRefreshed", orderDetailRefreshed);
            long t1 = System.currentTimeMillis();
            // Reports the assembly time t1 - t0 as a metric and to the debug log; conversion time
            // is logged on its own below.
            CtripActionLogUtil.logMetrics("", t1 - t0, null);
            Log.d("HotelOrderRN", "getOrderDetailData:time:" + (t1 -t0));
            Callback callback = (Callback)args[1];
            long t2 = System.currentTimeMillis();
            WritableNativeMap map = ReactNativeJson.convertJsonToMap(detail);
            Log.d("HotelOrderRN", "convertJsonToMap:time:" + (System.currentTimeMillis() - t2));
            // The callback in args[1] receives one converted map; args[0] supplied only the order
            // id.
            callback.invoke(map);
        } else if ("hotel_order/saveImage".equals(type)) {
            Activity activity = (Activity)context;
            // The context must be an Activity; saving and the success or failure toast are handled
            // in screenshot.
            screenshot(activity);
        } else if ("hotel_order/show_navigation".equals(type)) {
            HotelOrderDetailUtil.openUriNavigation((FragmentActivity)context, args[0]);
        } else if ("hotel_order/get_hotel_order_detail_response".equals(type)){
            // Only args[1], the callback, is used; the session order detail is wrapped under
            // jsonOrderDetail before conversion.
            JSONObject json = HotelOrderDetailUtil.getSessionOrderDetail();
            Callback callback = (Callback)args[1];
            JSONObject detail = new JSONObject();
            detail.put("jsonOrderDetail", json);
            WritableNativeMap map = ReactNativeJson.convertJsonToMap(detail);
            callback.invoke(map);
        } else if ("hotel_order/cancelOrderWalletDrawback".equals(type)) {
            // A non-activity context has no task to start into, so NEW_TASK is added in that case
            // only.
            Intent intent = new Intent(context, AbstractController.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else if ("hotel_order/getUserDefaultValueForKey".equals(type)) {
            // orderID stays 0 when no order is current, and the result is returned as text.
            long orderID = 0;
            if(AbstractController.currentOrder != null) {
                orderID = AbstractController.currentOrder.orderInfo.orderID;
            }
            String key = (String)args[0];
            if("HOTEL_URGEORDERID".equals(key)) {
                return orderID + "";
            } else if ("HOTEL_URGEI_UPDATE".equals(key)) {
                // The three remaining keys read the same preference name, the text of the hash of
                // the order id's text; only the default differs. With no current order,
                // "0".hashCode() is 48, so key "48" is read. Unknown keys fall through to "".
                String value = HotelUtils.readString(("" + ("" + orderID).hashCode()), "0");
                return value;
            } else if ("HOTELURGECONFORMTIME".equals(key)) {
                String value = HotelUtils.readString(("" + ("" + orderID).hashCode()), "");
                return value;
            } else if ("HOTEL_URGECONFORM_STATUS".equals(key)) {
                String value = HotelUtils.readString(("" + ("" + orderID).hashCode()), "");
                return value;
            }
            return "";
        } else if ("hotel_order/load_bundle".equals(type)) {
            // Registers a context menu item whose queryURL is hotel_order/register_netstar, a type
            // handled by doAsyncDataJob here, which forwards it to the hotel_chat bus.
            Map<String,Object> map = new HashMap<>();
            map.put("queryURL", "hotel_order/register_netstar");
            map.put("bizcode", "hotel");
            Bus.callData(CtripBaseApplication.getInstance(), "call/registerContextMenuItem", (Object)map);
        } else if ("hotel_order/getOrderCommentParams".equals(type)) {
            // Does nothing unless an order is current; its id, hotel id and name are the defaults.
            HotelOrderDetailCacheBean cacheBean = AbstractController.currentOrder;
            if (cacheBean != null) {
                long orderId = cacheBean.orderInfo.orderID;
                int hotelID = cacheBean.orderInfo.hotelID;
                String hotelName = cacheBean.orderInfo.hotelName;
                // Non-empty string extras on the intent override the defaults, and all three are
                // then written back as typed extras (long, String, int), which is the shape
                // sendHotelCommentService reads with getLong and getInt. A non-numeric orderId or
                // hotelId extra makes valueOf throw NumberFormatException.
                Intent intent = (Intent) args[0];
                if (intent != null) {
                    if (!StringUtil.isEmpty(intent.getStringExtra("orderId")))
                        orderId = Long.valueOf(intent.getStringExtra("orderId"));
                    if (!StringUtil.isEmpty(intent.getStringExtra("hotelName")))
                        hotelName = intent.getStringExtra("hotelName");
                    if (!StringUtil.isEmpty(intent.getStringExtra("hotelId")))
                        hotelID = Integer.valueOf(intent.getStringExtra("hotelId"));
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("hotelName", hotelName);
                    intent.putExtra("hotelId", hotelID);
                }
                String pageMode = (String) args[1];
                // args[1] picks the action: commentHotel opens the comment input page directly;
                // submitComment goes back through the bus to send_comment_service with the updated
                // intent and args[2] as the callback. Any other mode does nothing.
                if ("commentHotel".equals(pageMode)) {
                    jumpHotelCommentSubmits(context, orderId, hotelID, hotelName, null, "", "");
                } else if ("submitComment".equals(pageMode)) {
                    Bus.callData(context, "hotel_order/send_comment_service", intent, args[2]);
                }
            }
        } else if ("hotel_order/view".equals(type)) {
            startViewComment(context,type,args);
        } else if ("hotel_order/comment/input_comment".equals(type)) {
            handleHotelCommentSubmits(context,args);
        } else if ("hotel_order/comment/push".equals(type)) {
            broadcastCommentPush(context,type,args);
        } else if ("hotel_order/comment/append_comment_from_rn".equals(type)) {
            startAppendCommentFormRN((CtripBaseActivity)context, args);
        } else if ("hotel_order/show_loading_from_rn".equals(type)) {
            showCommentLoadingDialog(context);
        } else if ("hotel_order/hide_loading_from_rn".equals(type)) {
            hideCommentLoadingDialog(context);
        } else if ("hotel_order/comment/append_comment".equals(type)) {
            handleHotelAppendCommentSubmits(context, args);
        } else if ("hotel_order/show_photo_brower_rn".equals(type)) {
            // args[0] is the comment detail list text, args[1] the image id, args[2] the source
            // and args[3] the preload flag; an empty or null list returns early without opening
            // anything.
            String detailList = (String) args[0];
            int imageId = (int) args[1];
            String source = (String) args[2];
            boolean closePreLoadFlag = (boolean) args[3];
            if (StringUtil.emptyOrNull(detailList)) {
                return null;
            }
            showCommentLargeImages((Activity) context, detailList, imageId, source, closePreLoadFlag);
        } else if ("hotel_order/send_comment_service".equals(type)) {
            sendHotelCommentService(context,args);
        } else if ("hotel_order/goToChatClick".equals(type)) {
            // Uses whichever entry the map's iterator yields first; with an empty map or an empty
            // parameter set nothing opens.
            if (HotelRoomInfoWrapper.urlModelMap.size() == 0) return null;
            ChatEntranceURLParamsViewModel urlParamsViewModel = HotelRoomInfoWrapper.urlModelMap.values().iterator().next();
            // The from-page field is set on the shared model before the parameters are built, so
            // the entrance URL carries page_comment.
            urlParamsViewModel.hcfp = ChatConstants.getFromPage(urlParamsViewModel,"page_comment");
            HashMap<String,String> entranceURLParams = HotelChatBusProxy.getPresaleEntranceUrl(context,urlParamsViewModel);
            if (entranceURLParams.size() == 0) return null;
            String url = HotelUrlUtil.urlMap2String("ctrip://wireless/hotel_netstar",entranceURLParams);
            if (!StringUtil.emptyOrNull(url)) {
                HotelUtils.goHotelH5Page(context, url);
            }
        } else if ("hotel_order/passenger_validate".equals(type)) {
            // The optional third argument counts only when it is present and an ArrayList;
            // otherwise null is passed to the check.
            return PassengerUtils.hasRequiredIds((CtripPassengerModel) args[0], (Integer) args[1], (args.length > 2) && (args[2] instanceof ArrayList) ? (ArrayList<Integer>) args[2] : null);
        } else if ("hotel_order/passenger_pick".equals(type) || "hotel_order/passenger_edit".equals(type)) {
            //args--[Fragment, requestCode, Intent]
            Fragment fragment = (Fragment) args[0];
            // args[0] may be null; the intent in args[2] must be non-null because its component is
            // set below.
            int requestCode = (int) args[1];
            Intent intent = (Intent) args[2];
            if ("hotel_order/passenger_pick".equals(type)) {
                //乘机人列表页
                intent.setComponent(new ComponentName(context, PassengerListActivity.class));
            } else if ("hotel_order/passenger_edit".equals(type)) {
                //乘机人编辑页面
                intent.setComponent(new ComponentName(context, PassengerEditActivityV2.class));

            } else {
                return null;
            }
            // With a fragment the result returns to it; without one, an activity context starts
            // for result, while any other context starts the page in a new task and no result can
            // return.
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                }
            }
        } else if ("hotel_order/delayed_arrive".equals(type)) {
            // Converts the raw response into a fresh cache bean, then submits the delay
            // modification with the selected index set to the bean's orderType.
            HotelOrderDetailSearchResponse detail = (HotelOrderDetailSearchResponse) args[0];
            HotelOrderDetailCacheBean bean = new HotelOrderDetailCacheBean();
            OrderDetailSender.applyDetailToBean(detail, bean);
            OrderDetailDelayHandler detailDelayHandler = new OrderDetailDelayHandler(
                    (CtripBaseActivity) context, bean);
            detailDelayHandler.setSelectedIndex(bean.orderType);
            detailDelayHandler.submitModifyOrder();
        } else if ("hotel_order/go_guarantee".equals(type)) {
            HotelOrderDetailSearchResponse detail = (HotelOrderDetailSearchResponse) args[0];
            // Copies quantity, order id and the right button name and action from the response;
            // the activity must be an Activity, and its result returns under request code 5.
            Intent intent = new Intent(context, HotelOrderCrashBackOrGuaranteeActivity.class);
            intent.putExtra("hotel_quantity", detail.quantity);
            intent.putExtra("hotel_right_btn_name", detail.orderStatusPackage.rightBtnName);
            intent.putExtra("hotel_order_id", detail.orderID);
            intent.putExtra("hotel_right_btn_action", detail.orderStatusPackage.rightBtnAction);
            ((Activity) context ).startActivityForResult(intent, 5);
        } else if ("hotel_order/show_cancel".equals(type)) {
            HotelOrderDetailSearchResponse detail = (HotelOrderDetailSearchResponse) args[0];
            int cancelType = (int) args[1];
            SyncCallBack callBack = (SyncCallBack) args[2];
            // The old session bean is removed and replaced with this order's bean before the
            // fragment is added, so the session holds it under key_order_detail_cache_bean at that
            // point.
            HotelOrderDetailCacheBean orderDetailCache = new HotelOrderDetailCacheBean();
            OrderDetailSender.applyDetailToBean(detail, orderDetailCache);
            Session.getSessionInstance().removeAttribute("key_order_detail_cache_bean");
            Session.getSessionInstance().putAttribute("key_order_detail_cache_bean", orderDetailCache);
            HotelOrderCancelFragment fragment = HotelOrderCancelFragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putInt("show_type", cancelType);
            fragment.setArguments(bundle);
            fragment.setOnOrderCancelCallBack(callBack);
            // The cancel fragment is added over android.R.id.content of the activity, under
            // HotelOrderCancelFragment.TAG, with show_type set from args[1].
            CtripFragmentExchangeController.addFragment(((CtripBaseActivity) context).getSupportFragmentManager(), fragment, android.R.id.content, HotelOrderCancelFragment.TAG);
        } else if ("hotel_order/show_point_room_fare_rule".equals(type)) {
            showPointRoomFareRuleWindow(context);
        } else if ("hotel_order/order_find_back".equals(type)) {
            Uri data = (Uri) args[0];
            // Passes the incoming URI through as intent data; NEW_TASK is added for non-activity
            // contexts as in the other starts.
            Intent intent = new Intent(context, HotelOrderCancelResultActivity.class);
            intent.setData(data);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else if ("hotel_order/comment/upload_pic".equals(type)) {
            // is_directly_finish_activity is true only when commentSource equals "commentInput";
            // every other source, null included, gives false.
            HotelCommentImageUploadDataModel uploadModel = (HotelCommentImageUploadDataModel) args[0];
            Intent intent = new Intent();
            intent.putExtra("picCount", uploadModel.picCount);
            intent.putExtra("hotelId", uploadModel.hotelId);
            intent.putExtra("commentId", uploadModel.commentId);
            intent.putExtra("is_directly_finish_activity", "commentInput".equals(uploadModel.commentSource));
            intent.putExtra("is_comment_upload", true);
            intent.putExtra("Source_Page_Name", uploadModel.commentSource);
            intent.setClass(context, HotelImageSourceActivity.class);
            context.startActivity(intent);
        } else if ("hotel_order/comment/upload_pic_svc".equals(type)) {
            List<String> filePathList = (List<String>) args[0];
            boolean ishideDialog = (boolean) args[1];
            // The listener is taken out of the session, so it must be stored under
            // uploadPicSvcListener before this call, and a second call finds none. Without one the
            // upload still runs, but no result is delivered.
            AsyncCallResultListener listener = (AsyncCallResultListener)Session.getSessionInstance().removeAttribute("uploadPicSvcListener");
            uploadImageFiles((CtripBaseActivity) context, filePathList, listener, ishideDialog, "hotelcomment",
                    "hotel_inland_comment");
        } else if ("hotel_order/hotel/upload_pic_svc".equals(type)) {
            // This variant takes channel, page code and listener from args and always shows the
            // upload dialog.
            List<String> filePathList = (List<String>) args[0];
            String channel = (String)args[1];
            String pageCode = (String)args[2];
            AsyncCallResultListener listener = (AsyncCallResultListener) (args[3]);
            uploadImageFiles((CtripBaseActivity)context, filePathList, listener, false, channel, pageCode);
        } else if ("hotel_order/comment/upload_video".equals(type)) {
            //跳转到选择视频界面
            Intent intent = new Intent();
            // Opens video selection with no extras.
            intent.setClass(context, HotelVideoSelectActvity.class);
            context.startActivity(intent);
        } else if ("hotel_order/jump_to_order_detail_with_page_from".equals(type)){
            // args[0] must be a Long and args[1] an Integer; both are unboxed in the call, so null
            // values throw.
            Long orderId = (Long)args[0];
            Integer isOrderDetailExit = (Integer)args[1];
            OrderFillUtils.startOrderDetailWithIndex(context, false, false,orderId, isOrderDetailExit);
        } else if ("hotel_order/oldVersion".equalsIgnoreCase(type) && args != null && args.length > 0) {
            // Matched case-insensitively and only with at least one argument: 1 returns
            // HotelOrderActivity, any other integer returns OverseaOrderActivity.
            return ((Integer) args[0]).intValue() == 1 ? HotelOrderActivity.class : OverseaOrderActivity.class;
        } else {
            // Every unmatched type, including the comment types not listed here, gets the
            // delegate's result.
            return commentBus.doDataJob(context, type, args);
        }
        // Branches that only open pages or call helpers end here with null.
        return null;
    }

    /**
     * 上传多张图片，保证全部上传成功才返回
     */
    private void uploadImageFiles(CtripBaseActivity activity, List<String> filePathList,
                                  AsyncCallResultListener listener,
                                  boolean ishideDialog,
                                  String channel, String pageCode) {
        // The boolean is forwarded as a byte, 1 for true and 0 for false, as the other dispatch
        // sites below do.
        if (ASMUtils.getInterface("", 3) != null) { // isSupport
            ASMUtils.getInterface("", 3).accessFunc(3, new Object[]{activity, filePathList, listener, new Byte((byte)(ishideDialog ? 1 : 0)), channel, pageCode}, this);
            return;
        }    
        
        // 如果已经被销毁就不处理了
        if(null == activity || activity.isFinishing()){
            return;
        }      
        
        // The dialog is built in a runnable posted to the main looper because dialogs are views
        // and must be created on the UI thread; the field is assigned only when that runnable
        // runs.
        Handler mainHandler = new Handler(activity.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("", 1) != null) { // isSupport
                    ASMUtils.getInterface("", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                
                hotelCommentUploadDialog = showImageUploadDialog(activity, ishideDialog);
            }
        });

        // Path resolution and the upload call run on the thread pool, so remote files are
        // downloaded away from the main thread.
        ThreadPool.getInstance().execute(new Runnable() {
            public void run() {
                if (ASMUtils.getInterface("", 1) != null) { // isSupport
                    ASMUtils.getInterface("", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                
                ArrayList<CtripFileUploader.ImageUploadOption> uploadOption = new ArrayList<>();
                for (String path : filePathList) {
                    CtripFileUploader.ImageUploadOption imageUploadOption = new CtripFileUploader.ImageUploadOption();
                    imageUploadOption.channel = channel;
                    imageUploadOption.isPublic = true;
                    // Paths starting with "http" are downloaded and replaced by the returned local
                    // path; local paths are used as they are.
                    if(path.startsWith("http")){
                        try {
                            imageUploadOption.filePath = HotelFileDownload.excuteSyncDownload(path);
                        } catch (Exception e){
                        }
                    } else {
                        imageUploadOption.filePath = path;
                    }
                    if(!StringUtil.emptyOrNull(imageUploadOption.filePath)) {
                        uploadOption.add(imageUploadOption);
                    }
                }
                // The original path list is passed as the standby list so a retry starts again
                // from the same inputs, remote ones included.
                uploadInteralImageFileList(activity, uploadOption, filePathList, listener, ishideDialog, channel, pageCode);
            }
        });
    }

    private void uploadInteralImageFileList(final CtripBaseActivity activity,
                                            final ArrayList<CtripFileUploader.ImageUploadOption> imageUploadOptionList,
                                            final List<String> standbyFilePathList,
                                            final AsyncCallResultListener listener,
                                            final boolean ishideDialog,final String channel, final String pageCode) {
        if (ASMUtils.getInterface("", 4) != null) { // isSupport
            ASMUtils.getInterface("", 4).accessFunc(4, new Object[]{activity, imageUploadOptionList, standbyFilePathList, listener, new Byte((byte) (ishideDialog ? 1 : 0)), channel, pageCode}, this);
            return;
        }
        // 如果已经被销毁就不处理了
        if(null == activity || activity.isFinishing()){
            return;
        }
        // Counts successful files across process callbacks; the atomic type keeps the increment
        // consistent whichever thread reports.
        final AtomicInteger success_count = new AtomicInteger(0);
        final CtripFileUploader uploader = new CtripFileUploader();
        // The total is the filtered option count, so files dropped during resolution are not part
        // of the progress.
        final int max_count = imageUploadOptionList.size();
        CtripFileUploader.ExtraConfig extraConfig = new CtripFileUploader.ExtraConfig();
        // The uploader gets an empty ubt map in its extra config.
        extraConfig.ubtMap = new HashMap<>();
        Map<String, String> extraSourceTagMap = new HashMap<>();
        extraSourceTagMap.put("pageCode", pageCode);
        uploader.uploadImageFileList(imageUploadOptionList, extraConfig, new CtripFileUploader.UploadFileListCallBack() {
            @Override
            public void process(CtripFileUploader.UploadResultInfo resultInfo) {
                if (ASMUtils.getInterface("", 1) != null) { // isSupport
                    ASMUtils.getInterface("", 1).accessFunc(1, new Object[]{resultInfo}, this);
                    return;
                }
                
                // Each success raises the count and refreshes the dialog; the first failure
                // cancels all remaining uploads in the batch.
                boolean uploadResult = resultInfo.uploadResult;
                // 如果存在一张失败 就不能回调
                if (uploadResult) {
                    success_count.addAndGet(1);
                    updateImageUploadDialog(activity, hotelCommentUploadDialog, imageUploadOptionList.size(), success_count.get(), ishideDialog);
                    SharedUtils.traceHotelUploadImageStatusLog(true,"");
                } else {
                    uploader.cancelAll();
                    SharedUtils.traceHotelUploadImageStatusLog(false,"");
                }
            }
            @Override
            public void complete(ArrayList<CtripFileUploader.UploadResultInfo> uploadResultInfoList) {
                if (ASMUtils.getInterface("", 2) != null) { // isSupport
                    ASMUtils.getInterface("", 2).accessFunc(2, new Object[]{uploadResultInfoList}, this);
                    return;
                }
                
                // Collects remote names in result order; if the activity is finishing or the list
                // is null, nothing is dismissed and the listener is not called.
                List<String> list = new ArrayList<>();
                if(null != uploadResultInfoList && null != activity && !activity.isFinishing()) {
                    for (CtripFileUploader.UploadResultInfo uploadResultInfo : uploadResultInfoList) {
                        boolean uploadResult = uploadResultInfo.uploadResult;
                        String remoteFileName = uploadResultInfo.remoteFileName;
                        if (uploadResult) {
                            list.add(remoteFileName);
                        } else {
                            // On any failed entry the dialog is dismissed, the retry dialog is
                            // offered with the standby paths, and the listener is not called for
                            // this batch.
                            dismissImageUploadDialog(activity, hotelCommentUploadDialog, ishideDialog);
                            //显示上传失败提示
                            showUploadFailedDialog(activity, standbyFilePathList, listener, ishideDialog, channel, pageCode);
                            return;
                        }
                    }
                    JSONArray resultArray = null;
                    try {
                        // A JSONException leaves resultArray null; the dialog is still dismissed,
                        // but the listener is skipped.
                        resultArray = getImagePathJsonObject(list);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    dismissImageUploadDialog(activity, hotelCommentUploadDialog, ishideDialog);
                    if (listener != null && resultArray != null) {
                        // The listener gets an empty result code and a one-element array holding
                        // the JSONArray of file_name objects.
                        listener.asyncCallResult("", new Object[]{resultArray});
                    }
                }
            }
        });
        // Sets the starting progress, zero of max_count, right after the batch is handed to the
        // uploader.
        updateImageUploadDialog(activity, hotelCommentUploadDialog, max_count, 0, ishideDialog);
    }

    /**
     * Wraps each path in an object under file_name, keeping order: ["a.jpg","b.jpg"] becomes
     * [{"file_name":"a.jpg"},{"file_name":"b.jpg"}]. An empty list gives an empty array.
     */
    private JSONArray getImagePathJsonObject(List<String> filePathList) throws JSONException {
        if (ASMUtils.getInterface("", 5) != null) { // isSupport
            return (JSONArray) ASMUtils.getInterface("", 5).accessFunc(5, new Object[]{filePathList}, this);
        }
        
        JSONArray arr = new JSONArray();
        for (String filePath : filePathList) {
            JSONObject fileObject = new JSONObject();
            fileObject.put("file_name", filePath);
            arr.add(fileObject);
        }
        return arr;
    }

    /**
     * Returns null when dialogs are hidden or the activity is gone; callers then skip all dialog
     * updates because update and dismiss ignore null.
     */
    private LoadingDialog showImageUploadDialog(CtripBaseActivity activity, boolean ishideDialog) {
        if (ASMUtils.getInterface("", 6) != null) { // isSupport
            return (LoadingDialog) ASMUtils.getInterface("", 6).accessFunc(6, new Object[]{activity, new Byte((byte)(ishideDialog ? 1 : 0))}, this);
        }
        
        LoadingDialog loadingCancelableManualClosed=null;
        if(ishideDialog) {
            return loadingCancelableManualClosed;
        }
        if(null != activity && !activity.isFinishing()) {
            // Theme resource id passed as a literal; the root layout argument is null here.
            loadingCancelableManualClosed = new LoadingDialog(activity, 2131427609, null);
            if (!loadingCancelableManualClosed.isShowing()) {
                loadingCancelableManualClosed.show();
                // Touches outside the dialog do not close it while uploading.
                loadingCancelableManualClosed.setCanceledOnTouchOutside(false);
            }
        }
        return loadingCancelableManualClosed;
    }

    /**
     * Returns early for a null dialog, hidden dialogs or a finishing activity, and otherwise posts
     * the text change to the main thread, because progress is reported from uploader callbacks.
     */
    private void updateImageUploadDialog(final CtripBaseActivity activity, final LoadingDialog dialog, final int max_count, final int progress, final boolean ishideDialog) {
        if (ASMUtils.getInterface("", 7) != null) { // isSupport
            ASMUtils.getInterface("", 7).accessFunc(7, new Object[]{activity, dialog, new Integer(max_count), new Integer(progress), new Byte((byte)(ishideDialog ? 1 : 0))}, this);
            return;
        }

        if(null == dialog || ishideDialog){
            return;
        }
        if(null == activity || activity.isFinishing()){
            return;
        }
        Handler mainHandler = new Handler(activity.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("", 1) != null) { // isSupport
                    ASMUtils.getInterface("", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                
                // The message text is built from progress and max_count.
                dialog.setMessage("" + progress + "" + max_count + "");
            }
        });
    }

    /**
     * Returns early on the same conditions as the update helper, then dismisses on the main
     * thread.
     */
    private void dismissImageUploadDialog(final CtripBaseActivity activity, final LoadingDialog dialog, final boolean ishideDialog
    ) {
        if (ASMUtils.getInterface("", 8) != null) { // isSupport
            ASMUtils.getInterface("", 8).accessFunc(8, new Object[]{activity, dialog, new Byte((byte)(ishideDialog ? 1 : 0))}, this);
            return;
        }

        if(null == dialog || ishideDialog){
            return;
        }
        if(null == activity || activity.isFinishing()){
            return;
        }
        Handler mainHandler = new Handler(activity.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("", 1) != null) { // isSupport
                    ASMUtils.getInterface("", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                
                // Rechecked inside the runnable because the dialog or activity may change between
                // posting and running.
                if(dialog.isShowing() && !activity.isFinishing())
                    dialog.dismiss();
            }
        });
    }

    /**
     * With hidden dialogs a failed batch ends silently: no retry dialog is shown and the listener
     * is never called.
     */
    private void showUploadFailedDialog(final CtripBaseActivity activity,
                                        final List<String> filePathList,
                                        final AsyncCallResultListener listener,
                                        final boolean ishideDialog,
                                        final String channel, final String pageCode) {
        if (ASMUtils.getInterface("", 9) != null) { // isSupport
            ASMUtils.getInterface("", 9).accessFunc(9, new Object[]{activity, filePathList, listener, new Byte((byte)(ishideDialog ? 1 : 0)), channel, pageCode}, this);
            return;
        }

        if(ishideDialog) {
            return;
        }
        if(null == activity || activity.isFinishing()){
            return;
        }
        
        // An EXCUTE dialog with empty button texts; back and outside touches can close it.
        CtripDialogExchangeModel second_dialog_model = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE, "").setPostiveText("")
                .setNegativeText("")
                .setDialogContext("很抱歉，图片上传失败，请稍后再试")
                .setBackable(true)
                .setSpaceable(true)
                .setDialogTitle("图片上传失败")
                .setCompatibilityPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ASMUtils.getInterface("", 1) != null) { // isSupport
                            ASMUtils.getInterface("", 1).accessFunc(1, new Object[]{view}, this);
                            return;
                        }
                        
                        //重试
                        uploadImageFiles(activity, filePathList, listener, ishideDialog, channel, pageCode);
                    }
                }).setCompatibilityNegativeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The negative button only closes the dialog; the listener stays uncalled.
                        if (ASMUtils.getInterface("", 1) != null) { // isSupport
                            ASMUtils.getInterface("", 1).accessFunc(1, new Object[]{view}, this);
                            return;
                        }
                        
                    }
                }).creat();
        // Shown through the activity's support fragment manager.
        CtripDialogManager.showDialogFragment(activity.getSupportFragmentManager(), second_dialog_model, null, activity);
    }

    @Override
    public void doAsyncDataJob(final Context context, String type, final AsyncCallResultListener listener, Object... args) {
        // Only three types are handled below; for any other type the listener is never called.
        if (ASMUtils.getInterface("", 10) != null) { // isSupport
            ASMUtils.getInterface("", 10).accessFunc(10, new Object[]{context, type, listener, args}, this);
            return;
        }

        if ("hotel_order/register_netstar".equals(type)) {
            // Passes the same listener and args on to the hotel_chat bus entry.
            Bus.asyncCallData(context, "hotel_chat/register_netstar", listener, args);
        } else if ("hotel_order/makeup_invoice".equals(type)) {
            // The response is converted into a fresh cache bean that the invoice controller uses;
            // the listener hears "1" with "success" or "fail", and a null listener is allowed.
            HotelOrderDetailSearchResponse detail = (HotelOrderDetailSearchResponse) args[0];
            HotelOrderDetailCacheBean bean = new HotelOrderDetailCacheBean();
            OrderDetailSender.applyDetailToBean(detail, bean);
            InvoiceDetailController controller = InvoiceDetailController.create((CtripBaseActivity) context, new SyncCallBack() {
                @Override
                public void sycnSuccess(Object o) {
                    if (ASMUtils.getInterface("", 1) != null) { // isSupport
                        ASMUtils.getInterface("", 1).accessFunc(1, new Object[]{o}, this);
                        return;
                    }
                    
                    if (listener != null) {
                        listener.asyncCallResult("1", new Object[]{"success"});
                    }
                }

                @Override
                public void sycnFail(Object o) {
                    if (ASMUtils.getInterface("", 2) != null) { // isSupport
                        ASMUtils.getInterface("", 2).accessFunc(2, new Object[]{o}, this);
                        return;
                    }
                    
                    if (listener != null) {
                        listener.asyncCallResult("1", new Object[]{"fail"});
                    }
                }
            });
            controller.setDetailModel(bean);
            // The request is sent with argument 1 after the model is set; setDetailModel must come
            // first so the request has its order data.
            controller.sendInvoiceRequest(1);
        } else if ("hotel_order/go_flagship_login".equals(type)) {
            // The listener is parked in the session under flagship_asyncCallResultListener before
            // the login page opens, so it can be fetched from that key later.
            Session.getSessionInstance().putAttribute("flagship_asyncCallResultListener", listener);
            gotoHotelFlagShipLogin(context, args);
        }
    }

    @Override
    public Object doURLJob(Context context, String type) {
        // Without a dispatch interface, URL jobs yield null and the async form below does nothing.
        if (ASMUtils.getInterface("", 11) != null) { // isSupport
            return (Object) ASMUtils.getInterface("", 11).accessFunc(11, new Object[]{context, type}, this);
        }
        
        return null;
    }

    @Override
    public void doAsyncURLJob(Context context, String type, AsyncCallResultListener listener) {
        if (ASMUtils.getInterface("", 12) != null) { // isSupport
            ASMUtils.getInterface("", 12).accessFunc(12, new Object[]{context, type, listener}, this);
            return;
        }
        
    }

    /**
     * Captures the activity's decor view and saves it as a JPEG; the toast reports the outcome.
     */
    private void screenshot(Activity activity) {
        if (ASMUtils.getInterface("", 13) != null) { // isSupport
            ASMUtils.getInterface("", 13).accessFunc(13, new Object[]{activity}, this);
            return;
        }
        
        View view = activity.getWindow().getDecorView();
        // The cache is destroyed before being rebuilt so the bitmap shows the screen as it is now,
        // not an earlier capture.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        // Defaults to the app's external directory and switches to the external storage root when
        // storage is mounted.
        String filePath = FileUtil.getExternalDir().getPath() + File.separator;
        if (Environment.MEDIA_MOUNTED.equalsIgnoreCase(Environment
                .getExternalStorageState())) {
            filePath = Environment.getExternalStorageDirectory().getPath()
                    + File.separator;
        }
        // The file is named after the current time; an existing file with that name is deleted and
        // recreated.
        String photoName = DateUtil.getCurrentTime() + ".jpg";
        try {
            File dirFile = new File(filePath);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            File jpgFile = new File(filePath + photoName);
            if (!jpgFile.exists()) {
                jpgFile.createNewFile();
            } else {
                jpgFile.delete();
                jpgFile.createNewFile();
            }
            OutputStream outputStream = new FileOutputStream(jpgFile);
            // JPEG at quality 80; the stream is flushed and closed before the gallery insert.
            bitmap.compress(format, 80, outputStream);
            outputStream.flush();
            outputStream.close();
            HotelUtils.showToast(activity.getResources().getString(R.string.bus_screenshot_saved));
            scanPhoto(activity, photoName, filePath + photoName);
        } catch (Exception e) {
            e.printStackTrace();
            HotelUtils.showToast(activity.getResources().getString(R.string.bus_screenshot_failed));
        }
    }

    //把保存的图片插入到系统图库
    private void scanPhoto(Context context, String photoName, String filePath) {
        if (ASMUtils.getInterface("", 14) != null) { // isSupport
            ASMUtils.getInterface("", 14).accessFunc(14, new Object[]{context, photoName, filePath}, this);
            return;
        }
        
        // Inserts a MediaStore row for the file, then broadcasts a scan request with a file URI
        // for the same path.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, filePath);
        values.put(MediaStore.Images.Media.DATE_ADDED, new Date().toString());
        values.put(MediaStore.Images.Media.TITLE, photoName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        context.getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + filePath)));
    }

    /**
     * Static handler for order detail URLs; logged-out users are sent to the URL login page with
     * the URI instead.
     */
    public static void handleHotelOrderDetailURL(Context context, Uri uri) {
        if (ASMUtils.getInterface("", 15) != null) { // isSupport
            ASMUtils.getInterface("", 15).accessFunc(15, new Object[]{context, uri}, null);
            return;
        }
        
        if(CtripLoginManager.isLoginOut()) {
            gotoHotelUrlLogin(context, uri);
            return;
        }
        HashMap<String, String> map = CtripURLUtil.getValueMap(uri);
        long orderId = 0;
        if (map.containsKey("orderId")) {
            // A missing orderId leaves 0; a non-numeric value makes parseLong throw
            // NumberFormatException.
            orderId = Long.parseLong(map.get("orderId"));
        }
        ValidationInfomation validateInfo = null;
        // Validation info exists only when a token is present; time and code are optional parts of
        // it.
        if (map.containsKey("token")) {
            validateInfo = new ValidationInfomation();
            validateInfo.token = map.get("token");
            if (map.containsKey("time")) {
                validateInfo.entryTime = map.get("time");
            }
            if (map.containsKey("code")) {
                validateInfo.verCode = map.get("code");
            }
        }

        String source_from_tag = map.get("source_from_tag");
        if (!StringUtil.emptyOrNull(source_from_tag)) {
            // The source tag is traced before the context check, so it is logged even when no page
            // opens.
            SharedUtils.traceLog("o_orderdetail_source_from_tag", source_from_tag);
        }

        if (null == context) {
            return;
        }

        H5Navigator.H5Params h5Params = new H5Navigator.H5Params();
        // fromPage maps to itself for 0, 1, 2, 7 and 9; 8 maps to 3, and anything else, including
        // unparsable text, maps to 0. For example fromPage=8 gives 3, and 7 also registers
        // activity lifecycle tracking.
        int fromPage = StringUtil.toInt(map.get("fromPage"), 0);
        switch (fromPage) {
            case 0: {
                h5Params.fromPage = 0;
            }
            break;
            case 1: {
                h5Params.fromPage = 1;
            }
            break;
            case 2: {
                h5Params.fromPage = 2;
            }
            break;
            case 7: {
                h5Params.fromPage = 7;
                HotelUtil.registerActivityLife();
            }
            break;
            case 8: {
                h5Params.fromPage = 3;
            }
            break;
            case 9: {
                h5Params.fromPage = 9;
            }
            break;
            default: {
                h5Params.fromPage = 0;
            }
            break;
        }

        h5Params.orderId = orderId;
        h5Params.validateInfo = validateInfo;
        h5Params.hasAnimation = false;
        h5Params.isFromUrl = true;
        // Always opens without animation and marked as coming from a URL.
        H5Navigator.goToH5Page(context, h5Params);
    }

    /**
     * Static handler for order fill URLs; a logged-out user goes to URL login first, like the
     * detail handler.
     */
    public static void handleHotelOrderFillURL(Context context, Uri url) {
        if (ASMUtils.getInterface("", 16) != null) { // isSupport
            ASMUtils.getInterface("", 16).accessFunc(16, new Object[]{context, url}, null);
            return;
        }
        
        if(CtripLoginManager.isLoginOut()) {
            gotoHotelUrlLogin(context, url);
            return;
        }
        Intent intent = new Intent();
        HashMap<String, String> param = CtripURLUtil.getValueMap(url);
        int hotelDataType = StringUtil.toInt(param.get(""));
        // When the remark for id 154010 is "1", the URL is passed straight to the fill activity:
        // data type 2 opens OverseaOrderActivity, anything else HotelOrderActivity, and the
        // request building below is skipped.
        if ("1".equalsIgnoreCase(HotelCacheableDB.instance().getRemarkSpecialOfferByID(154010))) {
            if (hotelDataType == 2) {
                intent.setClass(context, OverseaOrderActivity.class);
            } else {
                intent.setClass(context, HotelOrderActivity.class);
            }
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // The package is set so the intent resolves only inside this app.
            intent.setPackage(context.getPackageName());
            intent.setData(url);
            context.startActivity(intent);
            return;
        }
        String temp = param.get("");
        int hotelId = StringUtil.toInt(temp);
        String hotelName = param.get("");
        temp = param.get("");
        int cityId = StringUtil.toInt(temp);
        String modelCityName = param.get("");
        temp = param.get("");
        int roomId = StringUtil.toInt(temp);
        // A negative room id is clamped to 0.
        if (roomId < 0) {
            roomId = 0;
        }
        String roomName = param.get("");
        String checkInDate = param.get("");
        String checkOutDate = param.get("");
        temp = param.get("");
        int room_quantity = StringUtil.toInt(temp);
        // Room quantity is at least 1: 0 or negative becomes 1.
        if (room_quantity < 1) {
            room_quantity = 1;
        }
        temp = param.get("");
        int rateVenKey = StringUtil.toInt(temp);
        HotelPayTypeEnum payTypeEnum = HotelPayTypeEnum.NULL;
        // 0 means PP and 1 means FG; any other value is reset to 0 with PP, so 5 becomes 0 and PP.
        if (rateVenKey >= 0 && rateVenKey <= 1) {
            if (rateVenKey == 0) {
                payTypeEnum = HotelPayTypeEnum.PP;
            } else if (rateVenKey == 1) {
                payTypeEnum = HotelPayTypeEnum.FG;
            }
        } else {
            rateVenKey = 0;
            payTypeEnum = HotelPayTypeEnum.PP;
        }
        int subPayType = 1;
        // FG forces subPayType 0; otherwise it is read and kept only within 1 to 3, so 7 or 0
        // becomes 1.
        if (1 == rateVenKey) {
            subPayType = 0;
        } else {
            temp = param.get("");
            subPayType = StringUtil.toInt(temp);
            if (subPayType < 1 || subPayType > 3) {
                subPayType = 1;
            }
        }
        String sRoomStaticRelationshipID = param.get("");
        temp = param.get("");
        boolean isTodayBeforeDawn = (1 == StringUtil.toInt(temp));
        String orderSourceTag = param.get("");
        int cardType = 0;
        // cardType becomes 1 only for the two listed source tags, compared case-insensitively;
        // otherwise it stays 0.
        if (!StringUtil.emptyOrNull(orderSourceTag)) {
            if (orderSourceTag.equalsIgnoreCase("tejia_teshufangxing") || orderSourceTag.equalsIgnoreCase("tejia_tejiaduxiang")) {
                cardType = 1;
            }
        }
        temp = param.get("");

        HotelOrderPageRequest request = new HotelOrderPageRequest();
        request.hotelID = hotelId;
        request.hotelName = hotelName;
        request.hotelCityId = cityId;
        request.cityName = modelCityName;

        // The room model carries id, name, pay types and the shadow id parsed from the
        // relationship text.
        HotelRoomDataInfo roomInfo = new HotelRoomDataInfo();
        roomInfo.roomID = roomId;
        roomInfo.roomName = roomName;
        roomInfo.payType = rateVenKey;
        roomInfo.subPayType = subPayType;
        roomInfo.shadow.shadowID = StringUtils.toInt(sRoomStaticRelationshipID);
        request.selectRoomModel = new HotelRoomInfoWrapper(roomInfo);
        request.checkInDate = checkInDate;
        request.checkOutDate = checkOutDate;
        request.roomQuantity = room_quantity;
        // starEType receives the pay type value as it stands.
        request.starEType = rateVenKey;
        request.isTodayBeforeDawn = isTodayBeforeDawn;
        request.hotelDataType = hotelDataType;
        request.hotelCategoryType = cardType;
        request.sourceTag = orderSourceTag;
        request.operationType = 0;
        // Goes through the bus to jump_to_order_booking_page, which only proceeds for a
        // FragmentActivity context.
        Bus.callData(context, "hotel_order/jump_to_order_booking_page", new Object[]{request});
    }

    private void showPointRoomFareRuleWindow(Context context) {
        if (ASMUtils.getInterface("", 17) != null) { // isSupport
            ASMUtils.getInterface("", 17).accessFunc(17, new Object[]{context}, this);
            return;
        }
        
        // Only an activity with a window can host the centered popup; other contexts are ignored.
        if (context instanceof Activity) {
            PointsRuleAdapter adapter = new PointsRuleAdapter(context);
            Window window = ((Activity) context).getWindow();
            if(null != window){
                adapter.showInCenter(window.getDecorView());
            }
        }
    }

    private static void gotoHotelUrlLogin(Context context, Uri url) {
        if (ASMUtils.getInterface("", 18) != null) { // isSupport
            ASMUtils.getInterface("", 18).accessFunc(18, new Object[]{context, url}, null);
            return;
        }
        
        // The login page receives the page name derived from the URI as an extra and the URI
        // itself as data.
        String pageName = HotelUrlHandler.formatURIPageName(url);
        Intent it = new Intent();
        it.setClass(context, HotelUrlLoginActivity.class);
        if (!(context instanceof Activity)) {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        it.putExtra("KEY_PAGE_NAME", pageName);
        it.setData(url);
        context.startActivity(it);
    }

    private static void gotoHotelFlagShipLogin(Context context, Object... args) {
        if (ASMUtils.getInterface("", 19) != null) { // isSupport
            ASMUtils.getInterface("", 19).accessFunc(19, new Object[]{context, args}, null);
            return;
        }
        
        // Null or empty args open nothing.
        if (args == null || args.length == 0 ) {
            return;
        }
        String groupId = "";
        String bintype = "";
        String login_url = "" ;
        String isRegister = "";
        // Takes positions 0 to 3 as group id, bin type, login URL and register flag, skipping
        // nulls; any further arguments are ignored.
        for (int i = 0; i < args.length ; i++) {
            if (i == 0 && args[0] != null) {
                groupId = args[0].toString();
            }
            if ( i == 1 && args[1] != null) {
                bintype = args[1].toString();
            }
            if ( i == 2 && args[2] != null) {
                login_url = args[2].toString();
            }
            if ( i == 3 && args[3] != null) {
                isRegister = args[3].toString();
            }
        }
        Intent intent = new Intent(context, HotelFlagShipLoginActivity.class);
        // Integer.valueOf throws NumberFormatException when groupId is empty or non-numeric, so
        // the first argument must be a number.
        intent.putExtra("groupId",Integer.valueOf(groupId));
        intent.putExtra("from",bintype);
        intent.putExtra("login_url",login_url);
        // isRegister is added only when present, and must then be numeric.
        if (!StringUtil.isEmpty(isRegister)) {
            intent.putExtra("isRegister", Integer.valueOf(isRegister));
        }
        context.startActivity(intent);
    }

    /**
     * Copies request fields into the cache bean under the bean's field names as they stand; the
     * pairings are positional, not by matching names.
     */
    private static void initCacheBean(DomesticOrderCacheBean cacheBean, HotelOrderPageRequest pageRequest) {
        if (ASMUtils.getInterface("", 20) != null) { // isSupport
            ASMUtils.getInterface("", 20).accessFunc(20, new Object[]{cacheBean, pageRequest}, null);
            return;
        }

        cacheBean.defaultPaymentTitle = pageRequest.hotelName;
        cacheBean.guestCount = pageRequest.hotelID;
        cacheBean.discountCount = pageRequest.hotelCityId;
        cacheBean.roomNum = pageRequest.hotelDataType;
        cacheBean.roomCount = pageRequest.roomQuantity;
        cacheBean.pageCount = pageRequest.maxGuestCounts;
        cacheBean.roomFilter = pageRequest.filterRoot;
        cacheBean.starType = EnumUtil.getEnumByValue(pageRequest.starEType, HotelStarTypeEnum.class);
        cacheBean.checkinText = pageRequest.cityName;
        cacheBean.coordinateList = pageRequest.coordinateItemList;
        cacheBean.messageTitle = pageRequest.sourceTag;
        // The source tag is stored twice: as messageTitle and through setSubChannel.
        cacheBean.setSubChannel(pageRequest.sourceTag);
        cacheBean.payWayIndex = pageRequest.vendorId;
        cacheBean.checkInDate = pageRequest.checkInDate;
        cacheBean.checkOutDate = pageRequest.checkOutDate;
        cacheBean.isTodayBeforeDawn = pageRequest.isTodayBeforeDawn;

        // Unlike the other fields, the selected room model and its base room info go through
        // Cloner.clone rather than direct assignment; selectRoomModel must be non-null because
        // getBaseRoomInfo is called on it.
        cacheBean.roomInfo = new Cloner().clone(pageRequest.selectRoomModel);

        cacheBean.cardType = pageRequest.hotelCategoryType;
        cacheBean.messageText = pageRequest.aBDictionary;
        cacheBean.redPacketInfo = pageRequest.fireflyRedPacketInfo;
        cacheBean.isCouponUsed = pageRequest.isExpediaHotel;
        cacheBean.isLocked = pageRequest.hasQuickPassTag;
        cacheBean.isRequestPending = pageRequest.isCreditSwitcherOpened;
        cacheBean.displayIndex = pageRequest.hotelFeatureType;
        cacheBean.childCount = pageRequest.hotelVisitCount;
        cacheBean.selectedIndex = pageRequest.minChildAge;
        cacheBean.mobileText = pageRequest.minPriceRoomTraceInfo;
        cacheBean.emailText = pageRequest.detailPriceTraceInfo;
        cacheBean.invoiceIndex = pageRequest.selectBedFilterType;
        cacheBean.policies = pageRequest.policyInformationModel;
        cacheBean.protocolPayment = pageRequest.protocolPayment;
        cacheBean.roomDataInfo = new Cloner().clone(pageRequest.selectRoomModel.getBaseRoomInfo());
        cacheBean.passengerList = pageRequest.passengers;
        cacheBean.guestName = pageRequest.contactPhone;
        cacheBean.isLoyaltyOn = pageRequest.isExtend;
        cacheBean.originOrderId = pageRequest.originOrderId;
        cacheBean.groupIndex = pageRequest.remainRoomQuantity;
        cacheBean.hotelPhone = pageRequest.hotelPhone;
        cacheBean.loyaltyText = pageRequest.hotelThumbnailImage;
    }

    private static CtripBussinessExchangeModel.BussinessSendModelBuilder
    jumpToEditOrder(Context context, HotelOrderPageRequest pageRequest) {
        if (ASMUtils.getInterface("", 21) != null) { // isSupport
            return (CtripBussinessExchangeModel.BussinessSendModelBuilder) ASMUtils.getInterface("", 21).accessFunc(21, new Object[]{context, pageRequest}, null);
        }
        
        CtripBussinessExchangeModel.BussinessSendModelBuilder modelBuilder;
        // An empty real service code selects the global bean and OverseaOrderActivity; any other
        // code selects the domestic bean and HotelOrderActivity.
        if ("".equals(pageRequest.getBookCheckRequest().getRealServiceCode())) {
            final GlobalOrderCacheBean orderDetailCacheBean = new GlobalOrderCacheBean();
            // GlobalOrderCacheBean is accepted by initCacheBean, so it is a kind of
            // DomesticOrderCacheBean and gets the same field copy.
            initCacheBean(orderDetailCacheBean, pageRequest);
            SenderResultModel delayModel = RoomBookingCheckSender.getInstance()
                    .sendBookingCheck(orderDetailCacheBean, pageRequest.getBookCheckRequest(), true);
            modelBuilder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(delayModel);
            modelBuilder.setJumpClass(OverseaOrderActivity.class);
            // Both branches set the same options: cancelable, errors shown, jump first, no cover,
            // empty progress text, and the bean as view data.
            modelBuilder.setbIsCancleable(true)
                    .setbIsShowErrorInfo(true).setJumpFirst(true).setbShowCover(false).setProcessText("")
                    .setViewData(orderDetailCacheBean);
        } else {
            final DomesticOrderCacheBean orderDetailCacheBean = new DomesticOrderCacheBean();
            initCacheBean(orderDetailCacheBean, pageRequest);
            SenderResultModel delayModel = RoomBookingCheckSender.getInstance()
                    .sendBookingCheck(orderDetailCacheBean, pageRequest.getBookCheckRequest(), true);
            modelBuilder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(delayModel);
            modelBuilder.setJumpClass(HotelOrderActivity.class);
            modelBuilder.setbIsCancleable(true)
                    .setbIsShowErrorInfo(true).setJumpFirst(true).setbShowCover(false).setProcessText("")
                    .setViewData(orderDetailCacheBean);
        }
        return modelBuilder;
    }

    private static void goOrderBookingPage(Context context, HotelOrderPageRequest pageRequest) {
        if (ASMUtils.getInterface("", 22) != null) { // isSupport
            ASMUtils.getInterface("", 22).accessFunc(22, new Object[]{context, pageRequest}, null);
            return;
        }
        
        // Contexts that are not FragmentActivity are silently ignored.
        if(context instanceof FragmentActivity) {
            CtripServerManager
                    .goNext(OrderBookingActivity.class, pageRequest, null, null, (FragmentActivity) context);
        }
    }

    /**
     * 酒店点评发送服务请求
     */
    private void sendHotelCommentService(final Context context, Object... args) {
        if (ASMUtils.getInterface("", 23) != null) { // isSupport
            ASMUtils.getInterface("", 23).accessFunc(23, new Object[]{context, args}, this);
            return;
        }

        // args[0] must be an intent with extras; orderId and hotelId are read as long and int,
        // matching the typed extras written in getOrderCommentParams.
        Intent intent = (Intent) args[0];
        final Callback callback = (Callback) args[1];
        Bundle bundle = intent.getExtras();
        HotelCommentsSubmitCacheBean submitCacheBean = new HotelCommentsSubmitCacheBean();

        submitCacheBean.ratPoint = bundle.getString("ratPoint");
        submitCacheBean.raAtPoint = bundle.getString("");
        submitCacheBean.servPoint = bundle.getString("servPoint");
        submitCacheBean.faclPoint = bundle.getString("faclPoint");
        submitCacheBean.orderId = bundle.getLong("orderId");
        submitCacheBean.hotelId = bundle.getInt("hotelId");
        String selectIdentity = bundle.getString("purposes");
        // selectIdentity is set only when purposes parses to a positive number; otherwise the
        // request carries none.
        if(com.ctrip.ubt.mobile.util.StringUtil.toInt(selectIdentity) > 0) {
            submitCacheBean.selectIdentity = new CommentSubmitViewModel();
            submitCacheBean.selectIdentity.dataValue = selectIdentity;
        }

        // The LinearLayout is passed as the root layout; the dialog inflates its own view.
        LoadingDialog loadingDialog = new LoadingDialog(context, 2131427609,
                new LinearLayout(context));
        loadingDialog.show();
        loadingDialog.setCanceledOnTouchOutside(false);
        //评论按钮为提交
        submitCacheBean.isDraft = false;
        // The submit request is built before the dialog message and listener are attached; it is
        // only sent by getTargetNow at the end.
        SenderResultModel delayModel = HotelCommentsSubmitSender.getInstance()
                .sendSubmitHotelComments(submitCacheBean, null);
        CtripBussinessExchangeModel.BussinessSendModelBuilder builder
                = new CtripBussinessExchangeModel.BussinessSendModelBuilder(delayModel);
        loadingDialog.setMessage("");
        CtripBussinessExchangeModel bussinessExchangeModel = builder.create();
        bussinessExchangeModel.addServerInterface(new BaseServerInterface() {
            @Override
            /**
             *业务接口，发送请求成功后回调。
             */
            public void bussinessSuccess(String tag, ResponseModel responseModel, boolean cacheFailed) {
                if (ASMUtils.getInterface("", 1) != null) { // isSupport
                    ASMUtils.getInterface("", 1).accessFunc(1, new Object[]{tag, responseModel, new Byte((byte)(cacheFailed ? 1 : 0))}, this);
                    return;
                }

                // Shows the comment_success dialog, dismisses loading and reports isSuccess true;
                // the context must be a CtripBaseActivity for the casts here.
                if (context != null) {
                    CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder
                            = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(
                            CtripDialogType.SINGLE, "comment_success");
                    builder.setDialogContext("点评提交成功")
                            .setBackable(false)
                            .setSpaceable(false)
                            .setSingleText("")
                            .creat();

                    CtripDialogExchangeModel dialogExchangeModel = new CtripDialogExchangeModel(builder);
                    CtripDialogManager
                            .showDialogFragment(((FragmentActivity) context).getSupportFragmentManager(),
                                    dialogExchangeModel, null, (CtripBaseActivity) context);
                    loadingDialog.dismiss();

                    JSONObject resultJson = new JSONObject();
                    resultJson.put("isSuccess", true);
                    WritableNativeMap map = ReactNativeJson.convertJsonToMap(resultJson);
                    if (callback != null) {
                        callback.invoke(map);
                    }
                    return;
                }
            }

            /**
             * 业务接口发送网络请求失败后回调。
             */
            @Override
            public void bussinessFail(String tag, ResponseModel responseModel, boolean cancel) {
                if (ASMUtils.getInterface("", 2) != null) { // isSupport
                    ASMUtils.getInterface("", 2).accessFunc(2, new Object[]{tag, responseModel, new Byte((byte)(cancel ? 1 : 0))}, this);
                    return;
                }

                if (context != null) {
                    // Marks the load error, shows the error dialog only for a FragmentActivity,
                    // dismisses loading and reports isSuccess false.
                    HotelUtils.setLoadingLayoutError(responseModel, HotelUtils.getString(R.string.hotel_load_fail), null);
                    if (context instanceof FragmentActivity) {
                        HotelUtils.showErrorDialog(((FragmentActivity) context).getSupportFragmentManager(), null, (CtripBaseActivity) context, responseModel , true, "comment_error");
                    }
                    loadingDialog.dismiss();
                    JSONObject resultJson = new JSONObject();
                    resultJson.put("isSuccess", false);
                    WritableNativeMap map = ReactNativeJson.convertJsonToMap(resultJson);
                    if (callback != null) {
                        callback.invoke(map);
                    }
                    return;
                }
            }

            @Override
            public void bussinessStar(SenderResultModel senderResultModel) {
                if (ASMUtils.getInterface("", 3) != null) { // isSupport
                    ASMUtils.getInterface("", 3).accessFunc(3, new Object[]{senderResultModel}, this);
                    return;
                }

            }

            @Override
            public void bussinessCancel(String tag, ResponseModel responseModel) {
                if (ASMUtils.getInterface("", 4) != null) { // isSupport
                    ASMUtils.getInterface("", 4).accessFunc(4, new Object[]{tag, responseModel}, this);
                    return;
                }

            }
        });

        // Sends the request with the context as the activity; a non-CtripBaseActivity context
        // throws here.
        CtripServerManager.getTargetNow(bussinessExchangeModel, null, (CtripBaseActivity) context);
    }

    /**
     * 跳转到点评筛选列表
     */
    private void startViewComment(Context context, String type, Object... args) {
        if (ASMUtils.getInterface("", 24) != null) { // isSupport
            ASMUtils.getInterface("", 24).accessFunc(24, new Object[]{context, type, args}, this);
            return;
        }

        if (args != null || args.length == 6) {
            // args[0] is the fragment or null, args[1] the request code and args[2] the intent,
            // which is redirected to the comment list page.
            Object object = args[0];
            int requestCode = (int) args[1];
            Intent intent = (Intent) args[2];
            intent.setClass(context, HotelCommentListActivity.class);
            startActivity(context, object, intent, requestCode);
        }
    }

    private void showCommentLargeImages(Activity activity, String commentDetailList, int imageId, String source, boolean closePreLoadFlag) {
        if (ASMUtils.getInterface("", 25) != null) { // isSupport
            ASMUtils.getInterface("", 25).accessFunc(25, new Object[]{activity, commentDetailList, new Integer(imageId), source, new Byte((byte)(closePreLoadFlag ? 1 : 0))}, this);
            return;
        }

        // The intent carries no extras; the four values are stored as session attributes under
        // these keys before the page opens.
        Intent intent = new Intent(activity, HotelPhotoViewActivity.class);
        Session.getSessionInstance().putAttribute("commentDetailList", commentDetailList);
        Session.getSessionInstance().putAttribute("imageId", imageId);
        Session.getSessionInstance().putAttribute("source", source);
        Session.getSessionInstance().putAttribute("closePreLoadFlag", closePreLoadFlag);
        activity.startActivity(intent);
    }

    private void broadcastCommentPush(Context context, String type, Object[] objects) {
        if (ASMUtils.getInterface("", 26) != null) { // isSupport
            ASMUtils.getInterface("", 26).accessFunc(26, new Object[]{context, type, objects}, this);
            return;
        }

        if (objects == null || objects.length == 1) {
            // The intent in objects[0] is copied so the caller's intent keeps its component.
            Intent intent = (Intent) objects[0];

            //使用广播来模拟push消息
            Intent sendIntent = new Intent(intent);
            // Clearing the component and setting the fixed action makes an implicit broadcast,
            // which setPackage limits to this app.
            sendIntent.setComponent(null);
            sendIntent.setAction("ctrip.business.push.receiver.1.16");
            sendIntent.setPackage(context.getPackageName());
            context.sendBroadcast(sendIntent);
        }
    }

    private void handleHotelAppendCommentSubmits(Context context, Object[] objects) {
        if (ASMUtils.getInterface("", 27) != null) { // isSupport
            ASMUtils.getInterface("", 27).accessFunc(27, new Object[]{context, objects}, this);
            return;
        }

        // The intent is taken from objects[2], and its data URI supplies the query values.
        Intent intent = (Intent) objects[2];
        Uri uri = intent.getData();
        HashMap<String, String> map = CtripURLUtil.getValueMap(uri);
        long orderId = StringUtil.toLong(map.get("orderId"));
        int hotelId = StringUtil.toInt(map.get("hotelId"));
        // Only the order id is checked; a non-positive id shows a toast and stops, while the hotel
        // id may be 0.
        if (orderId <= 0) {
            CommonUtil.showToast("\u5594\u5662\uff0c\u6253\u5f00\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
            return;
        }
        // The placeholder room name, data type -1, empty dates and content and null image list are
        // all dropped by the filters in the next method.
        jumpHotelAppendCommentSubmits(
                context, orderId, hotelId, map.get("hotelName"),
                map.get("pageId"), StringUtil.toInt(map.get("commentId")), "", -1, "", "", null
        );
    }

    private void jumpHotelAppendCommentSubmits(Context context, long orderId, int hotelId, String hotelName,
                                               String pageCode, int commentId, String roomName,
                                               int hotelDataType, String createData, String content, ArrayList<HotelCommentImageViewModel> list) {
        if (ASMUtils.getInterface("", 28) != null) { // isSupport
            ASMUtils.getInterface("", 28).accessFunc(28, new Object[]{context, new Long(orderId), new Integer(hotelId), hotelName, pageCode, new Integer(commentId), roomName, new Integer(hotelDataType), createData, content, list}, this);
            return;
        }

        // orderId, hotelId, hotelName and pageCode are always present, with null names and codes
        // sent as empty strings; the other fields appear only when positive or non-empty. With
        // orderId 10, hotelId 20 and commentId 0, the JSON has just the four fixed keys.
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("hotelId", hotelId);
        map.put("hotelName", StringUtil.emptyOrNull(hotelName) ? "" : hotelName);
        map.put("pageCode", StringUtil.emptyOrNull(pageCode) ? "" : pageCode);
        if (hotelDataType > 0) {
            map.put("hotelDataType", hotelDataType);
        }
        if (commentId > 0) {
            map.put("commentId", commentId);
        }
        if (!StringUtil.emptyOrNull(roomName)) {
            map.put("roomName", roomName);
        }
        if (!StringUtil.emptyOrNull(createData)) {
            map.put("createDate", createData);
        }

        if (!StringUtil.emptyOrNull(content)) {
            map.put("content", content);
        }

        if (!HotelUtils.isListEmpty(list)) {
            map.put("imageInfosList", list);
        }

        JSONObject jsonObject = new JSONObject(map);
        String jsonStr = jsonObject.toString();
        String info = null;
        try {
            // The JSON is URL-encoded as UTF-8; if encoding fails, info stays null and
            // hotelBaseInfo is left out of the page parameters.
            info = URLEncoder.encode(jsonStr, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Map<String, String> params = new HashMap<>();
        params.put("CRNModuleName", "hotelrn");
        params.put("initialPage", "CommentAppend");
        params.put("isHideNavBar", "YES");
        params.put("hideDefaultLoading", "YES");
        if (!StringUtil.emptyOrNull(info)) {
            params.put("hotelBaseInfo", info);
        }
        // Opens the React Native comment module at its CommentAppend page, with the navigation bar
        // and default loading hidden.
        String url = HotelRNHostUtil.Companion.getUrl("/rn_hotelCommentSubmit/main.js?CRNType=1", params);
        CtripH5Manager.openUrl(context, url, "");
    }

    private void handleHotelCommentSubmits(Context context, Object[] args) {
        if (ASMUtils.getInterface("", 29) != null) { // isSupport
            ASMUtils.getInterface("", 29).accessFunc(29, new Object[]{context, args}, this);
            return;
        }

        // Unlike the append path, both hotel and order ids must be positive, or a toast is shown.
        Intent intent = (Intent) args[2];
        Uri uri = intent.getData();
        HashMap<String, String> map = HotelUrlUtil.getValueMap(uri);
        long orderId = StringUtil.toLong(map.get("orderId"));
        int hotelId = StringUtil.toInt(map.get("hotelId"));
        if (hotelId <= 0 || orderId <= 0) {
            CommonUtil.showToast("\u5594\u5662\uff0c\u6253\u5f00\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
            return;
        }
        List<Integer> hotelLevelArray = new ArrayList<>();
        String hotelLevel = map.get("hotelLevel");
        // A comma list is split into values, each parsed on its own; a single value is repeated
        // four times, and an empty one gives four zeros. So "1,2" gives [1,2], "3" gives [3,3,3,3]
        // and missing gives [0,0,0,0].
        if(!StringUtil.emptyOrNull(hotelLevel) && hotelLevel.contains(",")) {
            for (String string : Arrays.asList(hotelLevel.split(","))) {
                hotelLevelArray.add(StringUtil.toInt(string));
            }
        } else {
            for (int i = 0; i < 4; i++) {
                hotelLevelArray.add(!StringUtil.emptyOrNull(hotelLevel) ? StringUtil.toInt(hotelLevel, 0) : 0);
            }
        }
        String pageId = map.get("pageId");

        String hotelName = map.get("hotelName");
        try {
            // The name is Base64-decoded when it looks encoded; if decoding throws, the raw query
            // value is restored.
            if(!StringUtil.emptyOrNull(hotelName) && HotelUtils.isEncodedBase64(hotelName)) {
                byte[] decode = Base64.decode(hotelName, 0);
                hotelName = new String(decode);
            }
        } catch (Exception e) {
            hotelName = map.get("hotelName");
        }
        // For sms page ids the name is also URI-decoded; labelSelect defaults to "-1" when absent.
        jumpHotelCommentSubmits(
                context, orderId, hotelId,
                !StringUtil.emptyOrNull(pageId) && pageId.startsWith("sms") && !StringUtil.emptyOrNull(hotelName)
                        ? Uri.decode(hotelName) : hotelName,
                hotelLevelArray,
                pageId, !StringUtil.emptyOrNull(map.get("labelSelect")) ? map.get("labelSelect") : "-1");
    }

    private void jumpHotelCommentSubmits(Context context, long orderId, int hotelId, String hotelName,
                                         List<Integer> hotelLevelArray, String pageCode, String selectIdentity) {
        if (ASMUtils.getInterface("", 30) != null) { // isSupport
            ASMUtils.getInterface("", 30).accessFunc(30, new Object[]{context, new Long(orderId), new Integer(hotelId), hotelName, hotelLevelArray, pageCode, selectIdentity}, this);
            return;
        }

        // The map always has ids, name and pageCode, with a null pageCode becoming ""; levels and
        // identity are added only when present.
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("hotelId", hotelId);
        map.put("hotelName", hotelName);
        if (!HotelUtils.isListEmpty(hotelLevelArray)) {
            map.put("hotelLevelArray", hotelLevelArray);
        }
        if(!StringUtil.emptyOrNull(selectIdentity)) {
            map.put("selectIdentity",selectIdentity);
        }
        map.put("pageCode", StringUtil.emptyOrNull(pageCode) ? "" : pageCode);

        JSONObject jsonObject = new JSONObject(map);
        String jsonStr = jsonObject.toString();
        String info = null;
        try {
            info = URLEncoder.encode(jsonStr, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Map<String, String> params = new HashMap<>();
        params.put("CRNModuleName", "hotelrn");
        // Same encoding and host as the append page, but it opens CommentInput.
        params.put("initialPage", "CommentInput");
        params.put("isHideNavBar", "YES");
        params.put("hideDefaultLoading", "YES");
        if (!StringUtil.emptyOrNull(info)) {
            params.put("hotelBaseInfo", info);
        }
        String url = HotelRNHostUtil.Companion.getUrl("/rn_hotelCommentSubmit/main.js?CRNType=1", params);
        CtripH5Manager.openUrl(context, url, "");
    }

    private void showCommentLoadingDialog(Context context) {
        if (ASMUtils.getInterface("", 31) != null) { // isSupport
            ASMUtils.getInterface("", 31).accessFunc(31, new Object[]{context}, this);
            return;
        }

        // Only CtripBaseActivity contexts can show the dialog; others are ignored.
        if (context == null || !(context instanceof CtripBaseActivity)) return;
        final CtripBaseActivity activity = (CtripBaseActivity) context;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("", 1) != null) { // isSupport
                    ASMUtils.getInterface("", 1).accessFunc(1, new Object[0], this);
                    return;
                }

                // A fast repeat call is dropped; otherwise any earlier dialog with the tag is
                // removed first, so at most one progress dialog with this tag is added.
                if (!CheckDoubleClick.isFastDoubleClick()) {
                    hideCommentLoadingDialog(activity);
                    if (activity.getSupportFragmentManager() != null) {
                        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder
                                = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(
                                CtripDialogType.PROGRESS, TAG_COMMENT_LOADING);
                        // The progress dialog can be closed with back or by touching outside it.
                        builder.setBackable(true).setSpaceable(true).setDialogContext("");
                        CtripDialogManager.showDialogFragment(activity.getSupportFragmentManager(), builder.creat(), null, activity);
                    }
                }
            }
        });
    }

    private void hideCommentLoadingDialog(Context context) {
        if (ASMUtils.getInterface("", 32) != null) { // isSupport
            ASMUtils.getInterface("", 32).accessFunc(32, new Object[]{context}, this);
            return;
        }

        // Runs on the UI thread and removes the fragment by the shared tag; with nothing showing,
        // it only calls removeFragment.
        if (context == null || !(context instanceof CtripBaseActivity)) return;
        final CtripBaseActivity activity = (CtripBaseActivity) context;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("", 1) != null) { // isSupport
                    ASMUtils.getInterface("", 1).accessFunc(1, new Object[0], this);
                    return;
                }

                if (activity.getSupportFragmentManager() != null) {
                    CtripFragmentExchangeController.removeFragment(activity.getSupportFragmentManager(),
                            TAG_COMMENT_LOADING);
                }
            }
        });
    }

    private void startAppendCommentFormRN(CtripBaseActivity activity, Object... objects) {
        if (ASMUtils.getInterface("", 33) != null) { // isSupport
            ASMUtils.getInterface("", 33).accessFunc(33, new Object[]{activity, objects}, this);
            return;
        }

        // The click is logged before validation, so invalid payloads are still counted.
        HotelActionLogUtil.logCode("c_add_more_comment");
        // objects[0] must be an org.json object; opt reads give 0 or "" for missing keys.
        org.json.JSONObject jsonObject = (org.json.JSONObject) objects[0];
        long orderId = jsonObject.optLong("OrderId");
        int hotelId = jsonObject.optInt("HotelId");
        int commentId = jsonObject.optInt("CommentId");

        // Hotel and comment ids must be positive; the order id is not checked.
        if (hotelId <= 0 || commentId <= 0) return;

        int hotelDataType = jsonObject.optInt("HotelDataType");
        String hotelName = jsonObject.optString("HotelName");
        String roomName = jsonObject.optString("RoomName");
        String content = jsonObject.optString("Content");
        String createDate = jsonObject.optString("CreateDate");
        // Data type 2 chooses the overseas page code; any other value chooses the inland one.
        String pageCode = hotelDataType == 2 ? "hotel_overseas_commentsearch" : "hotel_inland_commentsearch";

        HotelCommentViewModel viewModel = new HotelCommentViewModel();
        org.json.JSONArray infosListArray = jsonObject.optJSONArray("ImageInfosList");
        if (infosListArray != null) {
            // For each ImageInfosList entry, only the first item with ImageType 1 is kept (the
            // break ends the inner loop), so each entry adds at most one image. Two entries whose
            // items have types [2,1,1] give two images.
            for (int i = 0; i < infosListArray.length(); i++) {
                org.json.JSONObject imageInfo = (org.json.JSONObject) infosListArray.opt(i);
                if (imageInfo != null) {
                    org.json.JSONArray itemsArray = imageInfo.optJSONArray("ImageItems");
                    if (itemsArray != null) {
                        for (int j = 0; j < itemsArray.length(); j++) {
                            org.json.JSONObject imageItem = (org.json.JSONObject) itemsArray.opt(j);
                            if (imageItem != null) {
                                int type = imageItem.optInt("ImageType");
                                if (type == 1) {
                                    String url = imageItem.optString("ImageUrl");
                                    HotelCommentImageViewModel imageViewModel = new HotelCommentImageViewModel();
                                    imageViewModel.smallImage.imageUrl = url;
                                    viewModel.imageInfosList.add(imageViewModel);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        jumpHotelAppendCommentSubmits(activity, orderId, hotelId, hotelName,
                pageCode, commentId, roomName, hotelDataType, createDate,
                content, viewModel.imageInfosList);
    }

    private void startActivity(Context context, Object target, Intent intent, int requestCode) {
        if (ASMUtils.getInterface("", 34) != null) { // isSupport
            ASMUtils.getInterface("", 34).accessFunc(34, new Object[]{context, target, intent, new Integer(requestCode)}, this);
            return;
        }

        // A non-null target must be a support or framework Fragment, otherwise a RuntimeException
        // is thrown; with a fragment target the context is not used.
        if (target != null) {
            if (target instanceof Fragment) {//V4 Fragment
                Fragment fragment = (Fragment) target;
                // Positive request codes start for result; 0 or negative start plainly.
                if (requestCode > 0) {
                    fragment.startActivityForResult(intent, requestCode);
                } else {
                    fragment.startActivity(intent);
                }
            } else if (target instanceof android.app.Fragment) {//Fragment
                android.app.Fragment fragment = (android.app.Fragment) target;
                if (requestCode > 0) {
                    fragment.startActivityForResult(intent, requestCode);
                } else {
                    fragment.startActivity(intent);
                }
            } else {
                throw new RuntimeException("fragment is not Fragment");
            }
            return;
        }

        // Without a target, an activity context starts directly, and any other context needs
        // NEW_TASK; no result can return in that case.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (requestCode > 0) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivity(intent);
            }
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Dialog made of a message view and an action button from bus_poi_dialog; the view is built
     * once in the constructor.
     */
    public static class LoadingDialog extends Dialog {
        /**
         * Kept so setMessage can check whether the owning activity is finishing.
         */
        private Context context;
        private TextView messageView;
        private Button actionButton;

        public LoadingDialog(Context context, int theme, ViewGroup rootlayout) {
            super(context, theme);
            this.context = context;
            initView();
        }

        public void initView() {
            if (ASMUtils.getInterface("", 1) != null) { // isSupport
                ASMUtils.getInterface("", 1).accessFunc(1, new Object[0], this);
                return;
            }

            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.bus_poi_dialog, null);

            messageView = (TextView) view.findViewById(R.id.CtripPoiDialogMsg);
            actionButton = (Button) view.findViewById(R.id.CtripPoiDialogAction);
            // INVISIBLE hides the button but keeps its layout space.
            actionButton.setVisibility(View.INVISIBLE);

            setContentView(view);
        }

        public void setMessage(String text) {
            if (ASMUtils.getInterface("", 2) != null) { // isSupport
                ASMUtils.getInterface("", 2).accessFunc(2, new Object[]{text}, this);
                return;
            }

            // Text changes are ignored once the owning activity is finishing or when the message
            // view was not found.
            if (context != null) {
                if (context instanceof Activity && ((Activity) context).isFinishing()) {
                    return;
                }
                if (null != messageView) {
                    messageView.setText(text);
                }
            }
        }

    }
}
