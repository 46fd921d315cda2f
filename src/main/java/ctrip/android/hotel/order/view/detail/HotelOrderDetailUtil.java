/*
 * Static helpers for the hotel order detail flow. They read the order detail JSON kept in the
 * session and deep-copy objects through a fastjson round trip. They build HotelDetailPageRequest
 * objects from a delay cache, a modify cache or a booking view model and launch the detail screen.
 * They also start the modify and pay flows, show dialogs and toasts, and turn a navigation Uri
 * into coordinate lists for OrderDetailActions. Every static method except showDialog first asks
 * ASMUtils.getInterface for a handler under one shared class key plus the method's own index; when
 * one is returned, the arguments are forwarded to its accessFunc and the body below is skipped.
 * The class has no fields; the shared state it touches is the session attribute
 * "hotelOrderDetailResponse" and fastjson's process-wide DEFAULT_GENERATE_FEATURE.
 */
package ctrip.android.hotel.order.view.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.hotel.bus.HotelDetailBusProxy;
import ctrip.android.hotel.common.HotelDetailPageRequest;
import ctrip.android.hotel.common.SharedUtils;
import ctrip.android.hotel.model.HotelOrderDetailSearchResponse;
import ctrip.android.hotel.model.model.BasicCoordinate;
import ctrip.android.hotel.model.model.BasicCoordinateTypeEnum;
import ctrip.android.hotel.model.model.HotelArrivalTimeItem;
import ctrip.android.hotel.model.model.HotelOriOrderInformation;
import ctrip.android.hotel.model.model.InvoiceInformation;
import ctrip.android.hotel.monitor.HotelLogUtil;
import ctrip.android.hotel.order.bean.DelayOrderCacheBean;
import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.android.hotel.order.bean.ModifyOrderCacheBean;
import ctrip.android.hotel.order.bean.viewmodel.HotelRoomGuranteeViewModel;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.OrderBookingViewModel;
import ctrip.android.hotel.order.orderdetail.detail2.OrderDetailActions;
import ctrip.android.hotel.order.orderfill.common.HotelPayUtil;
import ctrip.android.hotel.order.orderfill.sender.OrderDetailSender;
import ctrip.android.hotel.order.view.fill.HotelOrderModifyActivity;
import ctrip.android.hotel.storage.session.Session;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.base.component.CtripBaseFragment;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.business.sotp.CtripBussinessExchangeModel;
import ctrip.business.sotp.CtripServerManager;
import ctrip.foundation.util.DateUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

/**
 * 订单详情相关的杂项工具方法
 */
public class HotelOrderDetailUtil {


    /**
     * 获取session中保存的订单详情原始数据
     *
     * @return 返回的数据的json封装
     */
    public static JSONObject getOrderDetail() {
        // When a handler exists for index 1, its accessFunc result is returned and the session is
        // never read. Each method below repeats this check with its own index, passing its
        // arguments packed into an Object array and null as the instance.
        if (ASMUtils.getInterface("9227a6aa729de9c70a6b7db7a0ad5549", 1) != null) {
            return (JSONObject) ASMUtils.getInterface("9227a6aa729de9c70a6b7db7a0ad5549", 1).accessFunc(1, new Object[0], null);
        }
        // The attribute may be absent; the wrapper built below is still non-null, but then maps
        // "jsonOrderDetail" to null, so callers must check the inner value rather than the result.
        JSONObject jsonOrderDetail = (JSONObject) Session.getSessionInstance().getAttribute("hotelOrderDetailResponse");
        JSONObject result = new JSONObject();
        result.put("jsonOrderDetail", jsonOrderDetail);
        return result;
    }

    /**
     * 直接获取session中保存的订单详情原始数据
     *
     * @return session中保存的订单详情原始数据
     */
    public static JSONObject getSessionOrderDetail() {
        if (ASMUtils.getInterface("9227a6aa729de9c70a6b7db7a0ad5549", 2) != null) {
            return (JSONObject) ASMUtils.getInterface("9227a6aa729de9c70a6b7db7a0ad5549", 2).accessFunc(2, new Object[0], null);
        }
        // Unlike getOrderDetail, this returns the stored attribute without a wrapper, so the
        // result itself is null when nothing is stored under "hotelOrderDetailResponse".
        return (JSONObject) Session.getSessionInstance().getAttribute("hotelOrderDetailResponse");
    }

    /**
     * 通过json装换，简单的实现了深一点的复制对象的方法
     *
     * @param object 需要被复制的对象
     * @return json对象
     */
    public static JSONObject convertToJsonObject(Object object) {
        if (ASMUtils.getInterface("9227a6aa729de9c70a6b7db7a0ad5549", 3) != null) {
            return (JSONObject) ASMUtils.getInterface("9227a6aa729de9c70a6b7db7a0ad5549", 3).accessFunc(3, new Object[]{object}, null);
        }
        // A null input gives null. Otherwise the object is written to a JSON string and parsed
        // back into a new JSONObject, so the copy has no references into the input, and anything
        // fastjson does not serialize is absent from the copy.
        JSONObject result = null;
        if (object != null) {
            // Clears the WriteEnumUsingToString bit in fastjson's process-wide default features,
            // so enum values in this copy are not written through toString. The line after the
            // parse sets the bit unconditionally, whatever it was before the call, which leaves it
            // on for every later toJSONString in the process.
            JSON.DEFAULT_GENERATE_FEATURE &= ~SerializerFeature.WriteEnumUsingToString.getMask();
            String json = JSON.toJSONString(object);
            result = JSON.parseObject(json);
            JSON.DEFAULT_GENERATE_FEATURE |= SerializerFeature.WriteEnumUsingToString.getMask();
        }
        return result;
    }

    /**
     * 打开订单返现或担保页面
     */
    public static void startCrashBackOrGuaranteeActivity(HotelOrderDetailCacheBean order, Activity activity) {
        if (ASMUtils.getInterface("9227a6aa729de9c70a6b7db7a0ad5549", 4) != null) {
            ASMUtils.getInterface("9227a6aa729de9c70a6b7db7a0ad5549", 4).accessFunc(4, new Object[]{order, activity}, null);
            return;
        }
        // Needs order.orderInfo and its orderStatusPackage to be non-null. The result comes back
        // to the activity under request code 5.
        Intent intent = new Intent(activity, HotelOrderCrashBackOrGuaranteeActivity.class);
        // Passes the room count and order id from orderInfo, and the right-hand button name and
        // action from its orderStatusPackage, as extras under these keys.
        intent.putExtra("hotel_quantity", order.orderInfo.roomQuantity);
        intent.putExtra("hotel_right_btn_name", order.orderInfo.orderStatusPackage.rightBtnName);
        intent.putExtra("hotel_order_id", order.orderInfo.orderID);
        intent.putExtra("hotel_right_btn_action", order.orderInfo.orderStatusPackage.rightBtnAction);
        activity.startActivityForResult(intent, 5);
    }

    /**
     * 构造展期的酒店详情页请求
     */
    public static HotelDetailPageRequest buildDetailPageRequest(
            DelayOrderCacheBean cacheBean, HotelOrderDetailSearchResponse responseData) {
        if (ASMUtils.getInterface("9227a6aa729de9c70a6b7db7a0ad5549", 6) != null) {
            return (HotelDetailPageRequest) ASMUtils.getInterface("9227a6aa729de9c70a6b7db7a0ad5549", 6).accessFunc(6, new Object[]{cacheBean, responseData}, null);
        }
        // Builds a request with isPickMode and isExtend set. Hotel, room, contact and passenger
        // fields come from the delay cache; only the dates depend on responseData.
        HotelDetailPageRequest request = new HotelDetailPageRequest();
        request.isPickMode = true;
        request.hotelName = cacheBean.hotelName;
        request.hotelId = cacheBean.guestCount;
        request.hotelCityId = cacheBean.discountCount;
        request.quantity = cacheBean.roomCount;
        request.isExtend = true;
        // Check-in is SharedUtils.maxDate of the original check-out (run through nextDate with
        // offset 0) and DateUtil.getCurrentDate(). Check-out is derived from that check-in with
        // offset 1, so it must be computed after check-in is assigned.
        request.checkInDate = SharedUtils.maxDate(SharedUtils.nextDate(responseData.checkOutDate, 0), DateUtil.getCurrentDate());
        request.checkOutDate = SharedUtils.nextDate(request.checkInDate, 1);
        // hotelDataType is sent as its enum ordinal, so reordering that enum's constants changes
        // the number the detail page receives.
        request.hotelDataType = cacheBean.hotelDataType.ordinal();
        request.hotelCategoryType = cacheBean.cardType;
        request.operationType = 4;
        request.originalOrderID = cacheBean.orderId;
        request.originalRoom = cacheBean.roomInfo;
        // roomInfo, expensesViewModel and payType must be non-null here, or this throws. The reward
        // and guarantee fields below are optional and stay at their defaults when absent.
        request.originalPayType = cacheBean.roomInfo.getPayTypeValue();
        request.checkAvID = String.valueOf(cacheBean.roomInfo.getCheckAVID());
        request.ratePlanID = cacheBean.roomInfo.getRatePlanId();
        request.shadowID = cacheBean.roomInfo.getShadowId();
        if (cacheBean.expensesViewModel.selectedRoomRewardEntity != null) {
            request.rewardId = cacheBean.expensesViewModel.selectedRoomRewardEntity.rewardId;
        }

        HotelRoomGuranteeViewModel grQModel = cacheBean.expensesViewModel.selectGuranteeInformation;
        if (grQModel != null) {
            request.latestArrivalTime = grQModel.latestArrivalTime;
        }

        // The original pay type is taken from the cache's payType enum through getValue, and the
        // sub pay type from the raw room info. Unlike the modify variant, no guarantee info is
        // copied into originOrderInfo.
        HotelOriOrderInformation originOrderInfo = new HotelOriOrderInformation();
        originOrderInfo.payType = cacheBean.payType.getValue();
        originOrderInfo.subPayType = cacheBean.roomInfo.getRoomInfo().subPayType;
        request.originOrderInfo = originOrderInfo;
        request.originInvoice = cacheBean.invoiceInfo;
        request.contactPhone = cacheBean.contactPhone;
        request.passengers = cacheBean.passengers;
        // Fixed prompt telling the user the original room's price changed or it sold out, and
        // offering the rooms listed below.
        request.changeRoomTip = "您原房型价格产生变化或已售完，您可以选择以下房型：";
        return request;
    }

    /**
     * Builds a pick-mode detail request from a modify-order cache and opens the detail screen for
     * result under requestCode. Unlike buildDetailPageRequest, it keeps the cached dates, uses
     * cache.modifyType as the operation type, passes the room filter, and copies guaranteeInfo
     * from the original order. cache.originalOrder, roomInfo, expensesViewModel and hotelDataType
     * must be non-null.
     */
    public static void startHotelDetailFromFragment(Fragment fragment, ModifyOrderCacheBean cache, int requestCode) {
        if (ASMUtils.getInterface("9227a6aa729de9c70a6b7db7a0ad5549", 7) != null) {
            ASMUtils.getInterface("9227a6aa729de9c70a6b7db7a0ad5549", 7).accessFunc(7, new Object[]{fragment, cache, requestCode}, null);
            return;
        }
        HotelDetailPageRequest request = new HotelDetailPageRequest();
        request.isPickMode = true;
        request.hotelName = cache.defaultPaymentTitle;
        request.hotelId = cache.guestCount;
        request.hotelCityId = cache.discountCount;
        request.quantity = cache.originalOrder.roomQuantity;
        request.checkInDate = cache.checkInDate;
        request.checkOutDate = cache.checkOutDate;
        request.hotelDataType = cache.hotelDataType.ordinal();
        request.hotelCategoryType = cache.cardType;
        request.operationType = cache.modifyType;
        request.originalOrderID = cache.originalOrder.originalOrderID;
        request.originalRoom = cache.roomInfo;
        request.originalPayType = cache.roomInfo.getPayTypeValue();
        request.checkAvID = String.valueOf(cache.roomInfo.getCheckAVID());
        request.ratePlanID = cache.roomInfo.getRatePlanId();
        request.shadowID = cache.roomInfo.getShadowId();
        request.roomFilterRoot = cache.roomFilter;
        // The reward id and the latest arrival time are set only when a reward or a guarantee was
        // selected; otherwise the request keeps its defaults.
        if (cache.expensesViewModel.selectedRoomRewardEntity != null) {
            request.rewardId = cache.expensesViewModel.selectedRoomRewardEntity.rewardId;
        }
        HotelRoomGuranteeViewModel grQModel = cache.expensesViewModel.selectGuranteeInformation;
        if (grQModel != null) {
            request.latestArrivalTime = grQModel.latestArrivalTime;
        }

        HotelOriOrderInformation originOrderInfo = new HotelOriOrderInformation();
        originOrderInfo.payType = cache.originalOrder.payEType;
        originOrderInfo.subPayType = cache.originalOrder.subPayType;
        originOrderInfo.guaranteeInfo = cache.originalOrder.guaranteeInfo;
        request.originOrderInfo = originOrderInfo;
        request.originInvoice = cache.invoiceInfo;
        // The activity argument is null and the fragment is supplied, the reverse of
        // startHotelDetailFromBooking, so the fragment is what HotelDetailBusProxy launches from.
        HotelDetailBusProxy.startHotelDetailActivity(null, fragment, request, requestCode);
    }

    /**
     * Same request shape, but every value is read through the booking view model's getters. The
     * basic info, check info, fee info, promotions, pay and arrive-time models must all be
     * non-null, as must the selected room model.
     */
    public static void startHotelDetailFromBooking(Activity activity, OrderBookingViewModel bookingModel, int requestCode) {
        if (ASMUtils.getInterface("9227a6aa729de9c70a6b7db7a0ad5549", 8) != null) {
            ASMUtils.getInterface("9227a6aa729de9c70a6b7db7a0ad5549", 8).accessFunc(8, new Object[]{activity, bookingModel, requestCode}, null);
            return;
        }
        HotelDetailPageRequest request = new HotelDetailPageRequest();
        request.isPickMode = true;
        request.hotelName = bookingModel.getBasicInfoModel().getHotelName();
        request.hotelId = bookingModel.getBasicInfoModel().getHotelID();
        request.hotelCityId = bookingModel.getBasicInfoModel().getCityID();
        request.quantity = bookingModel.getCheckInfoModel().getRoomQuantityInfoViewModel().getRoomQuantity();
        request.checkInDate = bookingModel.getBasicInfoModel().getCheckInDate();
        request.checkOutDate = bookingModel.getBasicInfoModel().getCheckOutDate();
        request.hotelDataType = bookingModel.getBasicInfoModel().getHotelType();
        request.hotelCategoryType = bookingModel.getBasicInfoModel().getHotelFeatureType();
        request.operationType = bookingModel.getOrderOperationType();
        request.originalOrderID = bookingModel.getFeeInfoModel().getOriginOrderId();
        request.originalRoom = bookingModel.getBasicInfoModel().getSelectedRoomModel();
        request.originalPayType = bookingModel.getBasicInfoModel().getSelectedRoomPayType();
        request.checkAvID = String.valueOf(bookingModel.getBasicInfoModel().getSelectedRoomModel().getCheckAVID());
        request.ratePlanID = bookingModel.getBasicInfoModel().getSelectedRoomModel().getRatePlanId();
        request.shadowID = bookingModel.getBasicInfoModel().getSelectedRoomModel().getShadowId();
        if (bookingModel.getPromotionsModel().getSelectedRoomRewardEntity() != null) {
            request.rewardId = bookingModel.getPromotionsModel().getSelectedRoomRewardEntity().rewardId;
        }
        // The latest arrival time comes from the selected arrive-time item rather than from a
        // guarantee model, and is set only when an item is selected.
        HotelArrivalTimeItem selectedArriveTimeItem = bookingModel.getCheckInfoModel().getArriveTime().getSelectedArriveTimeItem();
        if (selectedArriveTimeItem != null) {
            request.latestArrivalTime = selectedArriveTimeItem.latestArrivalTime;
        }

        HotelOriOrderInformation originOrderInfo = new HotelOriOrderInformation();
        originOrderInfo.payType = bookingModel.getFeeInfoModel().getOrderInfo().payType;
        originOrderInfo.subPayType = bookingModel.getPayModel().getSubPayType();
        request.originOrderInfo = originOrderInfo;
        request.originInvoice = new InvoiceInformation();
        request.originInvoice = bookingModel.getFeeInfoModel().getOrderInfo().invoice;
        // Launches from the given activity with no fragment; the result returns to that activity
        // under requestCode.
        HotelDetailBusProxy.startHotelDetailActivity(activity, null, request, requestCode);
    }

    /**
     * Closes the screen and hands the caller RESULT_OK with the text under "messageContent".
     */
    public static void finishWithMessage(Activity activity, String message) {
        if (ASMUtils.getInterface("9227a6aa729de9c70a6b7db7a0ad5549", 10) != null) {
            ASMUtils.getInterface("9227a6aa729de9c70a6b7db7a0ad5549", 10).accessFunc(10, new Object[]{activity, message}, null);
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("messageContent", message);
        // setResult has to run before finish, otherwise the caller's onActivityResult would not
        // receive this intent.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * 显示一个dialog
     *
     * @param activity       当前页面
     * @param type           dialog类型
     * @param title          dialog主题
     * @param childBtnText   dialog左按钮
     * @param subjectBtnText dialog右按钮
     * @param content        dialog内容
     * @param subject        dialog标题
     * @param cancel         点击返回键有无操作
     * @param cancelOut      是否点击外部框消失
     */
    @Deprecated
    public static void showDialog(CtripBaseActivity activity, CtripDialogType type, String title, String childBtnText,
                                  String subjectBtnText, String content, String subject, boolean cancel, boolean cancelOut) {
        // This method has no dispatch check of its own; buildDialogModel has one. The model is
        // always built, but it is shown only for a non-null activity that is not finishing, so
        // calls on a closing screen are dropped without notice.
        CtripDialogExchangeModel dialogModel = buildDialogModel(type, title, childBtnText, subjectBtnText, content, subject, cancel, cancelOut);
        if (activity != null && !activity.isFinishing()) {
            CtripDialogManager.showDialogFragment(activity.getSupportFragmentManager(), dialogModel, null, activity);
        }
    }

    private static CtripDialogExchangeModel buildDialogModel(CtripDialogType type, String title, String childBtnText,
                                                             String subjectBtnText, String content, String subject, boolean cancel, boolean cancelOut) {
        if (ASMUtils.getInterface("9227a6aa729de9c70a6b7db7a0ad5549", 12) != null) {
            // The two booleans reach the handler as Byte values, 1 for true and 0 for false.
            return (CtripDialogExchangeModel) ASMUtils.getInterface("9227a6aa729de9c70a6b7db7a0ad5549", 12).accessFunc(12, new Object[]{type, title, childBtnText, subjectBtnText, content, subject, new Byte(cancel ? (byte) 1 : (byte) 0), new Byte(cancelOut ? (byte) 1 : (byte) 0)}, null);
        }
        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(type, title);
        // For EXCUTE, subjectBtnText is the positive button and childBtnText the negative one. For
        // SINGLE, childBtnText is the only button and subjectBtnText is ignored. Any other type
        // gets no button text at all.
        if (type == CtripDialogType.EXCUTE) {
            builder.setPostiveText(subjectBtnText).setNegativeText(childBtnText);
        }
        if (type == CtripDialogType.SINGLE) {
            builder.setSingleText(childBtnText);
        }
        builder.setDialogContext(content);
        // The visible title comes from subject, while title is only passed to the builder
        // constructor. cancel controls the back key and cancelOut controls tapping outside the
        // dialog.
        builder.setDialogTitle(subject).setBackable(cancel).setSpaceable(cancelOut);
        return builder.creat();
    }


    /**
     * 启动订单修改
     */

    public static void startOrderModify(final CtripBaseActivity activity, ModifyOrderCacheBean modifyCache, int requestCode) {
        if (ASMUtils.getInterface("9227a6aa729de9c70a6b7db7a0ad5549", 14) != null) {
            ASMUtils.getInterface("9227a6aa729de9c70a6b7db7a0ad5549", 14).accessFunc(14, new Object[]{activity, modifyCache, requestCode}, null);
            return;
        }
        // The sender result is built from modifyCache and requestCode before the activity check,
        // so this step runs even when activity is null.
        SenderResultModel sender = OrderDetailSender.getInstance().sendWithDp(modifyCache, requestCode);
        CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(sender);
        // The exchange model targets HotelOrderModifyActivity with modifyCache as its view data,
        // and getTargetNow below runs it only for a non-null activity.
        builder.setJumpClass(HotelOrderModifyActivity.class).setJumpFirst(true).setViewData(modifyCache);
        CtripBussinessExchangeModel exchangeModel = builder.create();
        if (activity != null) {
            CtripServerManager.getTargetNow(exchangeModel, null, activity);
        }
    }

    public static void showToast(Context context, String msg) {
        if (ASMUtils.getInterface("9227a6aa729de9c70a6b7db7a0ad5549", 21) != null) {
            ASMUtils.getInterface("9227a6aa729de9c70a6b7db7a0ad5549", 21).accessFunc(21, new Object[]{context, msg}, null);
            return;
        }
        // A null or empty message, or a null context, shows nothing.
        if (StringUtil.emptyOrNull(msg) || context == null) {
            return;
        }
        Toast toast = new Toast(context);
        // The layout and its TextView are looked up by numeric resource ids. The layout must
        // contain that id, or findViewById returns null and setText throws. The toast is long and
        // centered with zero offsets.
        View view = LayoutInflater.from(context).inflate(2130903309, null);
        TextView text = (TextView) view.findViewById(2131625219);
        text.setText(msg);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 跳转到支付
     */
    public static void startOrderDetailPay(CtripBaseFragment fragment, long orderID) {
        if (ASMUtils.getInterface("9227a6aa729de9c70a6b7db7a0ad5549", 22) != null) {
            ASMUtils.getInterface("9227a6aa729de9c70a6b7db7a0ad5549", 22).accessFunc(22, new Object[]{fragment, orderID}, null);
            return;
        }
        // Only orderID is filled in a fresh cache bean, which relies on the bean's constructor
        // creating orderInfo. The pay helper is bound to this bean and the fragment, and the
        // listener is attached before submitOrder.
        HotelOrderDetailCacheBean cacheBean = new HotelOrderDetailCacheBean();
        cacheBean.orderInfo.orderID = orderID;
        HotelPayUtil payUtil = HotelPayUtil.newForCacheFragment(HotelPayUtil.CacheBeanName.Hotel_Order_Detail, cacheBean, fragment);
        payUtil.setPayResultListener(new HotelPayUtil.FastPayListener() {
            @Override
            public void onFastPaySuccess() {
                // Inside the anonymous listener, each callback's dispatch uses a separate class
                // key and passes the listener itself as the instance argument instead of null.
                if (ASMUtils.getInterface("a131f9c43c4c0e55cc93952ccc3fcaee", 1) != null) {
                    ASMUtils.getInterface("a131f9c43c4c0e55cc93952ccc3fcaee", 1).accessFunc(1, new Object[0], this);
                    return;
                }
            }

            @Override
            public void onFastPayFail() {
                if (ASMUtils.getInterface("a131f9c43c4c0e55cc93952ccc3fcaee", 2) != null) {
                    ASMUtils.getInterface("a131f9c43c4c0e55cc93952ccc3fcaee", 2).accessFunc(2, new Object[0], this);
                    return;
                }
            }

            @Override
            public void onFastPayNeedVerify() {
                if (ASMUtils.getInterface("a131f9c43c4c0e55cc93952ccc3fcaee", 3) != null) {
                    ASMUtils.getInterface("a131f9c43c4c0e55cc93952ccc3fcaee", 3).accessFunc(3, new Object[0], this);
                    return;
                }
            }

            @Override
            public void onFastPayRetryFail() {
                if (ASMUtils.getInterface("a131f9c43c4c0e55cc93952ccc3fcaee", 4) != null) {
                    ASMUtils.getInterface("a131f9c43c4c0e55cc93952ccc3fcaee", 4).accessFunc(4, new Object[0], this);
                    return;
                }
            }

            @Override
            public void onCreditMistake() {
                if (ASMUtils.getInterface("a131f9c43c4c0e55cc93952ccc3fcaee", 5) != null) {
                    ASMUtils.getInterface("a131f9c43c4c0e55cc93952ccc3fcaee", 5).accessFunc(5, new Object[0], this);
                    return;
                }
            }
        });
        payUtil.submitOrder();
    }

    /**
     * 跳转到支付
     */
    public static void payOrder(FragmentActivity fragmentActivity, long orderID, int type) {
        if (ASMUtils.getInterface("9227a6aa729de9c70a6b7db7a0ad5549", 23) != null) {
            ASMUtils.getInterface("9227a6aa729de9c70a6b7db7a0ad5549", 23).accessFunc(23, new Object[]{fragmentActivity, orderID, type}, null);
            return;
        }
        // Same single-field cache bean as startOrderDetailPay, but bound to an activity, with no
        // listener attached, and the caller's type forwarded to performOrderAction.
        HotelOrderDetailCacheBean cacheBean = new HotelOrderDetailCacheBean();
        cacheBean.orderInfo.orderID = orderID;
        HotelPayUtil payUtil = HotelPayUtil.newForCacheActivity(
                HotelPayUtil.CacheBeanName.Hotel_Order_Detail, cacheBean, fragmentActivity);
        payUtil.performOrderAction(type);
    }

    public static void trimDates(HotelOrderDetailSearchResponse response) {
        if (ASMUtils.getInterface("9227a6aa729de9c70a6b7db7a0ad5549", 29) != null) {
            ASMUtils.getInterface("9227a6aa729de9c70a6b7db7a0ad5549", 29).accessFunc(29, new Object[]{response}, null);
            return;
        }
        // A null response is left alone. A date of exactly 14 characters keeps its first 8; a date
        // of any other length, say 8 or 12, is unchanged.
        if (null != response) {
            if (null != response.checkInDate && 14 == response.checkInDate.length()) {
                response.checkInDate = response.checkInDate.substring(0, 8);
            }

            if (null != response.checkOutDate && 14 == response.checkOutDate.length()) {
                response.checkOutDate = response.checkOutDate.substring(0, 8);
            }
        }
    }

    /**
     * 订单是否支持修改
     */
    public static boolean isOrderModifiable(HotelOrderDetailCacheBean cacheBean) {
        if (ASMUtils.getInterface("9227a6aa729de9c70a6b7db7a0ad5549", 30) != null) {
            return (Boolean) ASMUtils.getInterface("9227a6aa729de9c70a6b7db7a0ad5549", 30).accessFunc(30, new Object[]{cacheBean}, null);
        }
        boolean canModifyDate = false;
        // cacheBean.orderState is dereferenced without a check, so it must be non-null whenever
        // cacheBean is.
        if (null != cacheBean) {
            // A null cache bean counts as not modifiable. Otherwise the order state must allow
            // modification.
            canModifyDate = cacheBean.orderState.isCanModifyOrder;
        }
        return canModifyDate;
    }

    /**
     * 打开订单导航
     */
    public static void openUriNavigation(FragmentActivity activity, Object urlObject) {
        if (ASMUtils.getInterface("9227a6aa729de9c70a6b7db7a0ad5549", 31) != null) {
            ASMUtils.getInterface("9227a6aa729de9c70a6b7db7a0ad5549", 31).accessFunc(31, new Object[]{activity, urlObject}, null);
            return;
        }
        // Any failure is caught and printed, and no navigation opens. This includes a urlObject
        // that is not a Uri (ClassCastException) or is null (NullPointerException at toString).
        try {
            Uri mapUri = (Uri) urlObject;
            HotelLogUtil.actionLogJumpUrl(mapUri.toString());
            String hotelName = mapUri.getQueryParameter("hotelName");
            String hotelAddress = mapUri.getQueryParameter("hotelAddress");

            String cityID = mapUri.getQueryParameter("cityID");
            String hotelType = mapUri.getQueryParameter("hotelType");
            String hotelID = mapUri.getQueryParameter("hotelID");
            String cordsJsonString = mapUri.getQueryParameter("cords");
            String showType = mapUri.getQueryParameter("showType");

            String startPointCordsJsonString = mapUri.getQueryParameter("startpointcords");
            String startPointName = mapUri.getQueryParameter("startpointname");

            HotelOrderDetailCacheBean orderDetailCacheBean = new HotelOrderDetailCacheBean();
            // hotelType "1" gives orderType 1; any other value, including a missing parameter,
            // gives 2.
            orderDetailCacheBean.orderType = "1".equals(hotelType) ? 1 : 2;
            orderDetailCacheBean.orderInfo.hotelName = hotelName;
            orderDetailCacheBean.orderInfo.hotelAddress = hotelAddress;
            // hotelID goes into masterHotelID, and both ids are converted by
            // HotelUtils.string2Int.
            orderDetailCacheBean.orderInfo.masterHotelID = HotelUtils.string2Int(hotelID);
            orderDetailCacheBean.orderInfo.cityID = HotelUtils.string2Int(cityID);
            // Both lists come from parseCoordinates, so a missing or malformed "cords" or
            // "startpointcords" leaves an empty list rather than null.
            orderDetailCacheBean.orderInfo.coordinateItemList = parseCoordinates(cordsJsonString);
            orderDetailCacheBean.orderInfo.startCoordinateItemList = parseCoordinates(startPointCordsJsonString);
            orderDetailCacheBean.orderInfo.startPointName = startPointName;

            // The last argument is true only when showType equals "show_navigation_list" exactly;
            // 128 is passed through unchanged.
            OrderDetailActions.showMapNavigation(activity, orderDetailCacheBean,
                    128,
                    "show_navigation_list".equals(showType));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ArrayList<BasicCoordinate> parseCoordinates(String hotelCordsJsonString) {
        if (ASMUtils.getInterface("9227a6aa729de9c70a6b7db7a0ad5549", 32) != null) {
            return (ArrayList<BasicCoordinate>) ASMUtils.getInterface("9227a6aa729de9c70a6b7db7a0ad5549", 32).accessFunc(32, new Object[]{hotelCordsJsonString}, null);
        }
        // The returned list is never null. It is empty for null or empty input or JSON that does
        // not parse; otherwise it holds three entries in the order GD, GG, BD.
        ArrayList<BasicCoordinate> coordinateItemList = new ArrayList<BasicCoordinate>();
        if (!StringUtil.emptyOrNull(hotelCordsJsonString)) {
            try {
                org.json.JSONObject hotelCordsJsonObject = new org.json.JSONObject(hotelCordsJsonString);
                // optString does not throw on a missing key and fills that field with its default,
                // so a parsed object lacking some keys still yields all three entries.
                String mGeoLatStr = hotelCordsJsonObject.optString("mGeoLatStr");
                String mGeoLongStr_google = hotelCordsJsonObject.optString("mGeoLongStr_google");
                String mGeoLongStr_baidu = hotelCordsJsonObject.optString("mGeoLongStr_baidu");
                String mGeoLongStr = hotelCordsJsonObject.optString("mGeoLongStr");
                String mGeoLatStr_baidu = hotelCordsJsonObject.optString("mGeoLatStr_baidu");
                String mGeoLatStr_google = hotelCordsJsonObject.optString("mGeoLatStr_google");

                // The GD entry takes the unsuffixed mGeoLatStr and mGeoLongStr; the google and
                // baidu entries take the suffixed keys.
                BasicCoordinate coordinateItemGD = new BasicCoordinate();
                coordinateItemGD.latitude = mGeoLatStr;
                coordinateItemGD.longitude = mGeoLongStr;
                coordinateItemGD.coordinateEType = BasicCoordinateTypeEnum.GD;

                BasicCoordinate coordinateItemGoogle = new BasicCoordinate();
                coordinateItemGoogle.latitude = mGeoLatStr_google;
                coordinateItemGoogle.longitude = mGeoLongStr_google;
                coordinateItemGoogle.coordinateEType = BasicCoordinateTypeEnum.GG;

                BasicCoordinate coordinateItemBaidu = new BasicCoordinate();
                coordinateItemBaidu.latitude = mGeoLatStr_baidu;
                coordinateItemBaidu.longitude = mGeoLongStr_baidu;
                coordinateItemBaidu.coordinateEType = BasicCoordinateTypeEnum.BD;
                // All three entries are built before any is added, and only the JSONObject
                // constructor can throw, so the list ends with either zero or three items.
                coordinateItemList.add(coordinateItemGD);
                coordinateItemList.add(coordinateItemGoogle);
                coordinateItemList.add(coordinateItemBaidu);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return coordinateItemList;
    }

}
