/*
 * Prepares an order extension (more nights on an existing stay) and then hands off to the extend
 * page, with no screen of its own beyond a progress dialog. The order detail comes from the
 * session when the intent carries an order_detail_handle; otherwise it is fetched using the order
 * id in the launch URI. A booking check is then sent for dates derived from the original
 * check-out. Replies reach ResultHandler, which drives the next step. A passed check opens
 * HotelOrderExtendActivity with the prepared bean stored in the session. A failed check opens the
 * hotel detail page, and a failed detail fetch shows a toast and closes.
 */
package ctrip.android.hotel.order.view.extend;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.hotel.bus.HotelDetailBusProxy;
import ctrip.android.hotel.common.SharedUtils;
import ctrip.android.hotel.dispatch.url.HotelUrlHandler;
import ctrip.android.hotel.model.HotelBookCheckResponse;
import ctrip.android.hotel.model.HotelOrderDetailSearchRequest;
import ctrip.android.hotel.model.HotelOrderDetailSearchResponse;
import ctrip.android.hotel.model.model.HotelCustomeRemark;
import ctrip.android.hotel.order.bean.DelayOrderCacheBean;
import ctrip.android.hotel.order.orderfill.sender.OrderRequestBuilder;
import ctrip.android.hotel.order.orderfill.sender.RoomBookingCheckSender2;
import ctrip.android.hotel.order.view.detail.HotelOrderDetailUtil;
import ctrip.android.hotel.storage.session.Session;
import ctrip.base.component.dialog.CtripBaseDialogFragmentV2;
import ctrip.base.component.dialog.CtripDialogCallBackContainer;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogHandleEvent;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.foundation.util.CtripURLUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

/**
 * 订单延住
 * 1.异步获取当前订单详情
 * 2.异步检查是否可以延住
 * 3.去延住
 */
public class HotelOrderExtendDispatcher extends CtripBaseActivity {
    private static final String TAG = HotelOrderExtendDispatcher.class.getSimpleName();
    /**
     * Saved before the booking check is sent, so that a failed check can still build the hotel
     * detail page request in jumpToDetail.
     */
    private HotelOrderDetailSearchResponse orderDetailResponse;
    /**
     * Built from the order detail before the booking check; the check reply is applied to this
     * same bean, which is then stored in the session for the extend page.
     */
    private DelayOrderCacheBean orderFillInfo;

    /**
     * Created while the activity is constructed, so messages sent through it are handled on that
     * thread's looper; pending messages are dropped in finish and onDestroy.
     */
    private ResultHandler handler = new ResultHandler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loading starts before the dialog is shown; when the detail comes from the session, the
        // booking check request has already been issued by the time the dialog appears.
        loadOrderDetail();
        showProgress(true, "加载中...");
    }

    @Override
    protected void onDestroy() {
        // Clears queued replies so that none reaches handleMessage after the activity is gone,
        // where it would try to start another page or dismiss a dialog.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Also cleared here because finish is called from several reply paths and from the dialog;
        // a queued reply could otherwise open a page after this one has closed.
        handler.removeCallbacksAndMessages(null);
    }

    private CtripBaseDialogFragmentV2 progressDialog;

    /**
     * Shows a progress dialog that the back key and outside touches cannot dismiss; the flag is
     * passed through as the dialog's business-cancel setting.
     */
    private void showProgress(boolean bussinessCanliable, String context){
        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(
                CtripDialogType.PROGRESS, "")
                .setBackable(false)
                .setSpaceable(false)
                .setDialogContext(context)
                ;

        CtripDialogCallBackContainer container = new CtripDialogCallBackContainer();
        // A click on the dialog closes the whole activity rather than just the dialog, since this
        // page has nothing else to show.
        container.singleClickCallBack = new CtripDialogHandleEvent() {
            @Override
            public void callBack() {
                HotelOrderExtendDispatcher.this.finish();
            }
        };

        progressDialog = CtripDialogManager.showDialogFragment(getSupportFragmentManager(),
                builder.setBussinessCancleable(bussinessCanliable)
                        .creat(), container,null,this);
    }

    private void dismissProgress(){
        if (progressDialog != null){
            progressDialog.dismiss();
        }
    }

    private void loadOrderDetail() {
        final String handle = getIntent().getStringExtra("order_detail_handle");
        // A non-empty handle means the detail response is already in the session, so the flow
        // continues at once; otherwise the order is fetched and its reply is obtained with
        // MESSAGE_REQ_ORDER_DETAIL.
        if (!TextUtils.isEmpty(handle)) {
            onOrderDetailLoaded((HotelOrderDetailSearchResponse) Session.getSessionInstance().getAttribute(handle));
        }else {
            SharedUtils.requestCommonRequest(this.buildSearchRequest(HotelUrlHandler.getUriFormActivity(this)),
                    handler.obtainMessage(ResultHandler.MESSAGE_REQ_ORDER_DETAIL), "HotelOrderDetailSearch");
        }
    }

    private void onOrderDetailLoaded(HotelOrderDetailSearchResponse response) {
        this.orderDetailResponse = response;
        requestBookCheck(response);
    }

    private void requestBookCheck(HotelOrderDetailSearchResponse response) {
        orderFillInfo = buildOrderFillInfo(response);
        // The extra stay keeps the same number of rooms as the original order.
        int roomCount = response.quantity;
        SharedUtils.requestCommonRequest(RoomBookingCheckSender2.getInstance().buildBookCheckRequest(
                orderFillInfo, roomCount, false), handler.obtainMessage(ResultHandler.MESSAGE_REQ_BOOKABLE), "HotelBookCheck");
    }

    private void goToExtendActivity(HotelBookCheckResponse bookCheckResponse) {
        // The check reply updates the bean in place before it is handed over.
        RoomBookingCheckSender2.getInstance().applyBookCheckResponse(orderFillInfo, bookCheckResponse, true);
        Intent intent = new Intent();
        // The timestamp gives each launch its own session key, "order_extend:" followed by the
        // current milliseconds; the extend page receives the key, not the bean, through the
        // cachebean_handle extra.
        String cacheBeanKey = "order_extend:" + System.currentTimeMillis();
        Session.getSessionInstance().putAttribute(cacheBeanKey, orderFillInfo);
        intent.putExtra("cachebean_handle", cacheBeanKey);
        intent.setClass(getBaseContext(), HotelOrderExtendActivity.class);
        startActivity(intent);
        // Finishing right after the start keeps this dialog-only step out of the back stack.
        finish();
    }

    private HotelOrderDetailSearchRequest buildSearchRequest(Uri uri) {
        HotelOrderDetailSearchRequest request = new HotelOrderDetailSearchRequest();
        // The order id is read from the c1 query parameter of the launching URI and converted to a
        // long.
        request.orderId = StringUtil.toLong(CtripURLUtil.getValueMap(uri).get("c1"));
        request.flag = 0;
        return request;
    }

    private DelayOrderCacheBean buildOrderFillInfo(HotelOrderDetailSearchResponse response) {
        DelayOrderCacheBean bean = new DelayOrderCacheBean();
        bean.guestCount = response.hotelId;
        bean.discountCount = response.cityID;
        bean.hotelName = response.hotelName;
        bean.contactPhone = response.contactMobilephone;
        bean.contactEmail = response.contactEmail;
        bean.roomId = response.roomID;
        bean.checkAvId = response.checkAVID;
        bean.ratePlanId = response.ratePlanID;
        bean.roomName = response.roomName;

        // Room identifiers are copied both onto the bean and into its nested room info.
        bean.roomInfo.getRoomInfo().roomID = response.roomID;
        bean.roomInfo.getRoomInfo().checkAvID = response.checkAVID;
        bean.roomInfo.getRoomInfo().ratePlanID = response.ratePlanID;
        bean.roomInfo.getRoomInfo().roomName = response.roomName;
        bean.roomInfo.getRoomInfo().payType = response.payType;
        bean.roomInfo.getRoomInfo().subPayType = response.subPayType;
        bean.roomInfo.getRoomInfo().roomName = response.roomName;
        bean.roomInfo.getRoomInfo().shadow.shadowID = response.shadowInfo.shadowID;
        bean.roomInfo.getRoomInfo().shadow.supplierCtx = response.shadowInfo.shadowCtx;
        // Derived rather than copied: any positive shadowID marks a shadow room, so 0 gives false
        // and 12 gives true.
        bean.roomInfo.getRoomInfo().shadow.isShadowRoom = response.shadowInfo.shadowID > 0;

        // The extra stay starts from the original check-out date passed with offset 0, and its
        // check-out is computed from that new check-in with offset 1.
        bean.checkInDate = SharedUtils.nextDate(response.checkOutDate, 0);
        bean.checkOutDate = SharedUtils.nextDate(bean.checkInDate, 1);
        bean.roomCount = response.quantity;
        bean.orderId = String.valueOf(response.orderID);

        bean.specialRemark = buildRemarkText(response);
        final String bedTypeRemark = findBedTypeRemark(response);
        // A bed type remark is appended, with a comma only when other remark text exists: "quiet
        // room" plus "twin" gives "quiet room,twin", while an empty remark gives just "twin".
        if (!TextUtils.isEmpty(bedTypeRemark)) {
            bean.specialRemark = (StringUtil.isEmpty(bean.specialRemark) ? "" : bean.specialRemark)
                    + (StringUtil.isEmpty(bean.specialRemark) ? "" : ",")
                    + bedTypeRemark;
        }
        bean.countryCode = response.countryCode;
        bean.checkinText = response.cityName;
        bean.coordinateList = response.coordinateItemList;
        // hotelDataType 4 maps to card type 1; every other value maps to 0.
        bean.cardType = response.hotelDataType == 4 ? 1 : 0;
        bean.passengerInfoList = OrderRequestBuilder.toPassengerModels(response.passengerList);
        bean.passengers = response.passengerInfos;
        return bean;
    }

    private String findBedTypeRemark(HotelOrderDetailSearchResponse response) {
        String bedInfo = "";
        // Returns an empty string when there are no other remarks or none is titled bedtype,
        // compared ignoring case. The first match wins, and an empty description from it is
        // treated by the caller as no bed type.
        if (response.otherRemarkList == null || response.otherRemarkList.size() <= 0) {
            return bedInfo;
        }
        for (HotelCustomeRemark remark : response.otherRemarkList) {
            if (remark != null && "bedtype".equalsIgnoreCase(remark.title)) {
                return remark.hotelDescription;
            }
        }
        return bedInfo;
    }

    private String buildRemarkText(HotelOrderDetailSearchResponse response) {
        // Starts from the contact remark and appends each non-empty description, skipping null
        // remarks, with a comma only once text exists; a blank contact remark with descriptions A,
        // empty, B gives "A,B".
        final StringBuilder builder = new StringBuilder(response.contactRemark);
        for (HotelCustomeRemark remark : response.remarkList) {
            if (remark != null && !StringUtil.emptyOrNull(remark.hotelDescription)) {
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(remark.hotelDescription);
            }
        }
        return builder.toString();
    }

    private class ResultHandler extends Handler {
        /**
         * Each error code is the negation of its success code.
         */
        public static final int MESSAGE_REQ_ORDER_DETAIL = 1000;
        public static final int MESSAGE_REQ_ORDER_DETAIL_ERROR = -1000;
        public static final int MESSAGE_REQ_BOOKABLE = 1001;
        public static final int MESSAGE_REQ_BOOKABLE_ERROR = -1001;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_REQ_ORDER_DETAIL: {
                    // 延住功能，查询可用房型
                    Log.d(TAG, "MESSAGE_REQ_ORDER_DETAIL success");
                    // Goes straight on to the booking check, so the progress dialog stays up.
                    onOrderDetailLoaded((HotelOrderDetailSearchResponse) msg.obj);
                    break;
                }
                case MESSAGE_REQ_ORDER_DETAIL_ERROR: {
                    Log.d(TAG, "MESSAGE_REQ_ORDER_DETAIL error");
                    dismissProgress();
                    handleOrderDetailFailure(msg);
                    // The toast is shown before finishing so the user learns why the page closed.
                    CommonUtil.showToast("暂时无法多住几天");
                    finish();
                    break;
                }
                case MESSAGE_REQ_BOOKABLE: {
                    Log.d(TAG, "MESSAGE_REQ_BOOKABLE success");
                    // Dismissed before leaving so the dialog does not outlive this activity.
                    dismissProgress();
                    goToExtendActivity((HotelBookCheckResponse) msg.obj);
                    break;
                }
                case MESSAGE_REQ_BOOKABLE_ERROR: {
                    Log.d(TAG, "MESSAGE_REQ_BOOKABLE error");
                    dismissProgress();
                    //延住功能，刷详情页到房型明细
                    jumpToDetail(msg);
                    break;
                }
                default:
                    // Unknown codes only dismiss the dialog and log; they neither navigate nor
                    // finish.
                    dismissProgress();
                    Log.d(TAG, "Can not handle:" + msg.what);
                    break;
            }
        }
    }

    private void handleOrderDetailFailure(Message msg) {
        // Nothing extra to do here; the caller shows a toast and closes the page.
    }

    private void jumpToDetail(Message msg) {
        // Returns without navigating when no detail response was stored.
        if (orderDetailResponse == null){
            return;
        }
        // The detail page request is built from both the prepared bean and the original detail,
        // and this activity then finishes so back skips it.
        HotelDetailBusProxy.startHotelDetailActivity(this, null,
                HotelOrderDetailUtil.buildDetailPageRequest(orderFillInfo, orderDetailResponse), -1);
        finish();
    }
}
