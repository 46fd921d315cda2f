/*
 * Carries out the actions of a hotel order detail screen for one activity and one cached order
 * model, which the constructor stores and nearly every method reads. Most actions build a request
 * through a sender and wrap it in a business exchange model, whose builder flags pick progress,
 * cover and error display. They start it with getTargetNow, and the callbacks show toasts or
 * dialogs, update the shared model, or send a "HotelRNOrderDetail" event. Some actions first wait
 * for a login or location permission. Most methods and callbacks first ask ASMUtils for a
 * replacement; when one is registered, they forward their arguments to it and return.
 */
package ctrip.android.hotel.order.orderdetail.detail2.b;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.alibaba.fastjson.JSON;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.basebusiness.sotp.BaseServerInterface;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.bus.Bus;
import ctrip.android.hotel.common.LocationHelper;
import ctrip.android.hotel.common.SharedUtils;
import ctrip.android.hotel.common.hoteldetail.HotelRoomInfoWrapper;
import ctrip.android.hotel.common.interf.SyncCallBack;
import ctrip.android.hotel.common.interf.SyncCallBackT;
import ctrip.android.hotel.model.HotelInfoCorrectResponse;
import ctrip.android.hotel.model.HotelInsuranceBookResponse;
import ctrip.android.hotel.model.HotelRoomInfoResponse;
import ctrip.android.hotel.model.common.HotelCommonSimpleResultResponse;
import ctrip.android.hotel.model.model.HotelAction;
import ctrip.android.hotel.model.model.HotelEntranceInformation;
import ctrip.android.hotel.model.model.HotelInfoCorrectOptionItem;
import ctrip.android.hotel.model.model.HotelInsuranceReturnInfo;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.android.hotel.order.bean.viewmodel.HotelCouponTicketInfoViewModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelPaymentInfoViewModel;
import ctrip.android.hotel.order.orderdetail.detail2.HotelOrderDetailActions;
import ctrip.android.hotel.order.orderdetail.detail2.OrderDetailActions;
import ctrip.android.hotel.order.R;
import ctrip.android.hotel.order.orderdetail.detail2.OrderDetailHelper;
import ctrip.android.hotel.order.orderdetail.detail2.OrderPaymentHelper;
import ctrip.android.hotel.order.orderdetail.detail2.RoomDetailShower;
import ctrip.android.hotel.order.orderdetail.detail2.ServerCallbackBase;
import ctrip.android.hotel.order.orderdetail.detail2.dialog.OrderDialogHelper;
import ctrip.android.hotel.order.orderfill.common.OrderTraceLog;
import ctrip.android.hotel.order.orderfill.sender.HotelRoomInfoSender;
import ctrip.android.hotel.order.orderfill.sender.OrderDetailSender;
import ctrip.android.hotel.order.orderfill.sender.task.detail.HotelOrderSignTask;
import ctrip.android.hotel.order.orderfill.sender.task.detail.OrderHurryTask;
import ctrip.android.hotel.order.view.detail.HotelInformationCorrectionDialog;
import ctrip.android.hotel.order.view.detail.HotelOrderDetailUtil;
import ctrip.android.hotel.order.view.detail.LocationHelper2;
import ctrip.android.hotel.order.view.detail.invoice.InvoiceDetailController;
import ctrip.android.hotel.sender.segmentLoad.HotelSegmentLoadSender;
import ctrip.android.hotel.storage.cache.HotelCacheableDB;
import ctrip.android.hotel.storage.database.HotelDBUtils;
import ctrip.android.hotel.storage.session.Session;
import ctrip.android.hotel.view.UI.inquire.NewCustomerHotelTipFragment;
import ctrip.android.hotel.view.UI.inquire.PermissionHelper;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.view.common.view.HotelCustomDialog;
import ctrip.android.hotel.view.common.widget.PrimeBenefitDialogFragment;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.base.ui.gallery.Gallery;
import ctrip.base.ui.gallery.ImageItem;
import ctrip.business.map.MapNavigationUtil;
import ctrip.business.sotp.CtripBussinessExchangeModel;
import ctrip.business.sotp.CtripServerInterfaceNormal;
import ctrip.business.sotp.CtripServerManager;
import ctrip.foundation.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Keeps no state of its own beyond the three fields below. Actions that change data write to the
 * shared order model or the session, so another holder of the same model sees those writes.
 */
public class OrderDetailActionHandler implements DetailActions {
    /**
     * Shared order model. Actions both read it and write to it, for example roomInfo,
     * isPriceChanged, signInfo and correctOptions, so other holders of the same object see the
     * changes.
     */
    HotelOrderDetailCacheBean orderModel;
    /**
     * Host activity. It is used as context, for its fragment manager and resources, and as the
     * owner passed to getTargetNow. Some callbacks check that it is non-null or not finishing
     * before touching it.
     */
    CtripBaseActivity activity;
    /**
     * Bound to the activity's main looper, so runnables posted from network callbacks run on the
     * UI thread, where views and dialogs may be touched.
     */
    Handler handler;

    /**
     * The activity must be non-null, since its main looper is read here to build the handler. The
     * model is kept by reference, not copied.
     */
    public OrderDetailActionHandler(CtripBaseActivity activity, HotelOrderDetailCacheBean orderModel) {
        this.activity = activity;
        this.orderModel = orderModel;
        handler = new Handler(activity.getMainLooper());
    }

    @Override
    public void requestRoomInfo() {
        // When ASMUtils has a replacement registered for this class key and index 1, the call is
        // forwarded to it with the arguments boxed in an array, and the body is skipped. The same
        // pattern opens most methods and callbacks below, each with its own key and index pair.
        // Booleans are boxed as a Byte of 1 or 0.
        if (ASMUtils.getInterface("90cdfaa714c6efdd4022ca30ea3b2e1c", 1) != null) {
            ASMUtils.getInterface("90cdfaa714c6efdd4022ca30ea3b2e1c", 1).accessFunc(1, new Object[0], this);
            return;
        }
        // Logged before the ongoing check, so a tap while a request is still running is still
        // counted even though nothing else happens.
        HotelActionLogUtil.logCode("c_roomtype_name");
        // A fresh shower is built on every call, so isOngoing must read state kept outside this
        // new instance. The early return keeps a second tap from starting a second room request.
        final RoomDetailShower roomDetailShower = new RoomDetailShower(activity, orderModel);
        if (roomDetailShower.isOngoing())
            return;
        // Loading is shown and the ongoing mark is set before the request starts. The callbacks
        // below then call onLoadSuccess or onLoadFailed on this same shower.
        roomDetailShower.showLoading();
        roomDetailShower.setOngoing();
        // The hotel ID comes from the order info and the room ID from the search response. Both
        // are written into the wrapper first because the request built below reads them back
        // through getHotelId and getRoomId.
        orderModel.roomInfo.getRoomInfo().hotelID = orderModel.orderInfo.hotelID;
        orderModel.roomInfo.getRoomInfo().roomID = orderModel.searchResponse.roomID;
        HotelRoomInfoWrapper roomInfoWrapper = orderModel.roomInfo;
        // The generic callback still receives Object, so sycnFail and sycnSuccess only cast and
        // delegate to the typed handlers below. "HotelRoomInfoService" is passed to
        // requestCommonRequest along with the request.
        SharedUtils.requestCommonRequest(HotelRoomInfoSender.getInstance().createRoomInfoRequest(roomInfoWrapper.getHotelId(), roomInfoWrapper.getRoomId()), new SyncCallBackT<HotelRoomInfoResponse>() {
            @Override
            public void sycnFail(Object responseModel) {
                handleFailure((HotelRoomInfoResponse) responseModel);
            }

            @Override
            public void sycnSuccess(Object responseModel) {
                handleSuccess((HotelRoomInfoResponse) responseModel);
            }

            public void handleSuccess(final HotelRoomInfoResponse response) {
                if (ASMUtils.getInterface("d85e16f03a2648e997478c7bf63f974e", 1) != null) {
                    ASMUtils.getInterface("d85e16f03a2648e997478c7bf63f974e", 1)
                            .accessFunc(1, new Object[] { response }, this);
                    return;
                }
                // Any result other than 200 counts as a failure even though the call returned. The
                // shower is told the load failed and the server's resultMessage is toasted, with
                // no dialog, unlike handleFailure.
                if (response.result != 200) {
                    roomDetailShower.onLoadFailed();
                    CommonUtil.showToastOnUiThread(response.resultMessage);
                } else {
                    // The success work is posted to the main handler because fillRoomInfo writes
                    // into the shared roomInfo and onLoadSuccess updates the screen. Filling must
                    // come first so the shower receives the filled wrapper.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (ASMUtils.getInterface("6cc367e5868984a63a1770416a87f9fe", 1) != null) {
                                ASMUtils.getInterface("6cc367e5868984a63a1770416a87f9fe", 1)
                                        .accessFunc(1, new Object[] {}, this);
                                return;
                            }
                            HotelRoomInfoSender.getInstance().fillRoomInfo(response, orderModel.roomInfo);
                            roomDetailShower.onLoadSuccess(orderModel.roomInfo);
                        }
                    });
                }
            }

            // Covers a failed call. Unlike the non-200 branch above, it shows a dialog with the
            // server message rather than a toast, and all of its work runs on the main thread
            // through the handler.
            public void handleFailure(final HotelRoomInfoResponse response) {
                if (ASMUtils.getInterface("d85e16f03a2648e997478c7bf63f974e", 2) != null) {
                    ASMUtils.getInterface("d85e16f03a2648e997478c7bf63f974e", 2).accessFunc(2, new Object[] { response },
                            this);
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("e0894f5cbe4bc32c7176c27b563b8207", 1) != null) {
                            ASMUtils.getInterface("e0894f5cbe4bc32c7176c27b563b8207", 1)
                                    .accessFunc(1, new Object[] {}, this);
                            return;
                        }

                        roomDetailShower.onLoadFailed();
                        // A null response returns here, after onLoadFailed and before the dialog.
                        if (response == null) {
                            return;
                        }

                        // The two resource strings are the button texts, as in the other
                        // setContent calls in this class. The dialog is shown under the tag
                        // "dialog" in the activity's fragment manager.
                        HotelCustomDialog dialog = new HotelCustomDialog();
                        dialog.setContent(response.resultMessage,
                                activity.getResources().getString(2131232136),
                                activity.getResources().getString(906625244));
                        dialog.show(activity.getSupportFragmentManager(), "dialog");

                    }
                });

            }
        }, "HotelRoomInfoService");
    }

    /**
     * Starts a payment that allows an invoice after paying, for the invoice's sub-order. Actions 6
     * and 7 only pick which click code is logged; any other value logs nothing and still starts
     * the same payment.
     */
    @Override
    public void startInvoicePayment(int action) {
        if (ASMUtils.getInterface("90cdfaa714c6efdd4022ca30ea3b2e1c", 2) != null) {
            ASMUtils.getInterface("90cdfaa714c6efdd4022ca30ea3b2e1c", 2)
                    .accessFunc(2, new Object[] { new Integer(action) }, this);
            return;
        }

        if (action == 6) {
            HotelActionLogUtil.logCode("c_invoice_rePayment");
        } else if (action == 7) {
            HotelActionLogUtil.logCode("c_invoice_continuePay");
        }

        // The view model carries only what this path needs: the invoice-after-pay flag, the search
        // response's extendPaymentInfor and the invoice model's subOrderID. orderInfo.invoiceModel
        // must be non-null, or reading subOrderID throws.
        HotelPaymentInfoViewModel paymentInfoViewModel = new HotelPaymentInfoViewModel();
        paymentInfoViewModel.isCanInvoiceAfterPay = true;
        paymentInfoViewModel.extendPaymentInfor = orderModel.searchResponse.extendPaymentInfor;
        paymentInfoViewModel.subOrderID = orderModel.orderInfo.invoiceModel.subOrderID;
        // On success two events go out, "HotelRNOrderDetail" then "continuePaymentClick", each
        // with an empty JSON object. Failure and cancel have no body past the dispatch check.
        OrderPaymentHelper.startPayment(paymentInfoViewModel, orderModel, activity, new SyncCallBack() {
            @Override
            public void sycnSuccess(Object responseModel) {
                if (ASMUtils.getInterface("7cb7f2385789c91fbaac332dcf904c52", 1) != null) {
                    ASMUtils.getInterface("7cb7f2385789c91fbaac332dcf904c52", 1)
                            .accessFunc(1, new Object[] { responseModel }, this);
                    return;
                }
                CtripEventCenter.getInstance().sendMessage("HotelRNOrderDetail", new JSONObject());
                CtripEventCenter.getInstance().sendMessage("continuePaymentClick", new JSONObject());
            }

            @Override
            public void sycnFail(Object object) {
                if (ASMUtils.getInterface("7cb7f2385789c91fbaac332dcf904c52", 2) != null) {
                    ASMUtils.getInterface("7cb7f2385789c91fbaac332dcf904c52", 2).accessFunc(2, new Object[] { object },
                            this);
                    return;
                }
            }

            public void sycnCancel(Object object) {
                if (ASMUtils.getInterface("7cb7f2385789c91fbaac332dcf904c52", 3) != null) {
                    ASMUtils.getInterface("7cb7f2385789c91fbaac332dcf904c52", 3).accessFunc(3, new Object[] { object },
                            this);
                    return;
                }
            }
        }, false);
    }

    /**
     * Pays the guarantee with isCanCrashNoGuarantee set and the pay action taken from
     * getInvoicePayType. Unlike startInvoicePayment, it passes true as the last argument of
     * startPayment and, on success, toasts instead of sending events.
     */
    @Override
    public void payGuarantee() {
        if (ASMUtils.getInterface("90cdfaa714c6efdd4022ca30ea3b2e1c", 3) != null) {
            ASMUtils.getInterface("90cdfaa714c6efdd4022ca30ea3b2e1c", 3).accessFunc(3, new Object[0], this);
            return;
        }
        HotelPaymentInfoViewModel detailModel = new HotelPaymentInfoViewModel();
        detailModel.isCanCrashNoGuarantee = true;
        detailModel.payAction = OrderPaymentHelper.getInvoicePayType(orderModel);
        OrderPaymentHelper.startPayment(detailModel, orderModel, activity, new SyncCallBack() {

            @Override
            public void sycnSuccess(Object responseModel) {
                if (ASMUtils.getInterface("c22cd5d033954b8754c7913deb699a14", 1) != null) {
                    ASMUtils.getInterface("c22cd5d033954b8754c7913deb699a14", 1)
                            .accessFunc(1, new Object[] { responseModel }, this);
                    return;
                }
                // The toast is delayed 2000 ms on the main handler. Its text is the built-in
                // default unless the remark stored under ID 151440 supplies one.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("0bec517945e5f26c57344acdae9e9b3e", 1) != null) {
                            ASMUtils.getInterface("0bec517945e5f26c57344acdae9e9b3e", 1)
                                    .accessFunc(1, new Object[] {}, this);
                            return;
                        }
                        String remarkSpecialOfferByID = "保费支付成功";

                        String remark = HotelDBUtils.getRemarkSpecialOfferByID(151440, true);
                        if (!StringUtil.emptyOrNull(remark)) {

                            // the remark is "|"-separated; its second part is the toast text
                            String[] rowValuesArr = remark.split("[|]");

                            // Worked cases: "a|b|c" splits into three parts and toasts "b". "a||c"
                            // has an empty second part and keeps the default. "a|" splits to a
                            // single part because split drops trailing empty strings, so the
                            // default stays there too.
                            if (rowValuesArr.length >= 2 && (!StringUtil.emptyOrNull(rowValuesArr[1]))) {
                                remarkSpecialOfferByID = rowValuesArr[1];
                            }

                        }
                        CommonUtil.showToast(remarkSpecialOfferByID);
                    }
                }, 2000);
            }

            @Override
            public void sycnFail(Object object) {
                if (ASMUtils.getInterface("c22cd5d033954b8754c7913deb699a14", 2) != null) {
                    ASMUtils.getInterface("c22cd5d033954b8754c7913deb699a14", 2).accessFunc(2, new Object[] { object },
                            this);
                    return;
                }

            }
        }, true);
    }

    /**
     * Acts only when isOrderUnavailable is true; otherwise the call does nothing after the
     * dispatch check. The modify request's outcome picks the next page: success opens the
     * order-modify page, and failure goes to the hotel detail page.
     */
    @Override
    public void resubmitOrder() {
        if (ASMUtils.getInterface("90cdfaa714c6efdd4022ca30ea3b2e1c", 4) != null) {
            ASMUtils.getInterface("90cdfaa714c6efdd4022ca30ea3b2e1c", 4).accessFunc(4, new Object[0], this);
            return;
        }
        int rightBtnStatus = orderModel.orderInfo.orderStatusPackage.rightBtnAction;

        final HotelOrderDetailActions detailActions = new HotelOrderDetailActions(activity, orderModel);

        if (detailActions.isOrderUnavailable()) {
            HotelActionLogUtil.logCode("c_orderdetail_resubmit");
            // The callback base is given the activity. Its onSuccess and onFail are the only
            // places where this method continues after the request.
            detailActions.sendModifyRequest(activity, new ServerCallbackBase(activity) {
                @Override
                public void onSuccess(String operateKey, ResponseModel responseModel, boolean isCache) {
                    if (ASMUtils.getInterface("77d169d40379c4d6ed5da425a11e6286", 1) != null) {
                        ASMUtils.getInterface("77d169d40379c4d6ed5da425a11e6286", 1)
                                .accessFunc(1, new Object[] { operateKey, responseModel, new Byte(isCache ? (byte) 1 : (byte) 0) }, this);
                        return;
                    }
                    // The order ID goes into c1 and c2 is fixed at 1, so for order 12345 the query
                    // ends "?c1=12345&c2=1". The URL is opened through the H5 manager with an
                    // empty third argument.
                    String url = "exampleapp://wireless/hotel_inland_modifyorder?c1=" + orderModel.orderInfo.orderID
                            + "&c2=1";
                    CtripH5Manager.openUrl(activity, url, "");
                }

                @Override
                public void onFail(String operateKey, ResponseModel responseModel, boolean isCache) {
                    if (ASMUtils.getInterface("77d169d40379c4d6ed5da425a11e6286", 2) != null) {
                        ASMUtils.getInterface("77d169d40379c4d6ed5da425a11e6286", 2).accessFunc(2, new Object[] { operateKey, responseModel, new Byte(isCache ? (byte) 1 : (byte) 0) }, this);
                        return;
                    }
                    detailActions.jumpToHotelDetail();
                }
            });
        }
    }

    /**
     * Sends a reminder for the order once the "login" requirement is met. It is the same request
     * that sendReminder sends, except that success here does not send the "HotelRNOrderDetail"
     * event.
     */
    @Override
    public void remindOrder() {
        if (ASMUtils.getInterface("90cdfaa714c6efdd4022ca30ea3b2e1c", 5) != null) {
            ASMUtils.getInterface("90cdfaa714c6efdd4022ca30ea3b2e1c", 5).accessFunc(5, new Object[0], this);
            return;
        }
        HotelActionLogUtil.logCode("c_reminder_order");

        final HotelOrderDetailActions detailActions = new HotelOrderDetailActions(activity, orderModel);

        // The job is handed to PermissionHelper with "login" as its requirement. Building the
        // request inside the job means nothing is sent unless the helper runs it.
        PermissionHelper.startJobWithPermission(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("68b221f9d7ecca965045aa01b173891e", 1) != null) {
                    ASMUtils.getInterface("68b221f9d7ecca965045aa01b173891e", 1).accessFunc(1, new Object[] {}, this);
                    return;
                }
                SenderResultModel sendModel = OrderDetailSender.getInstance().sendReminder(orderModel);
                CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(
                        sendModel);
                // Progress and a cover are shown while the request runs. The loading text is set
                // on the builder before create.
                CtripBussinessExchangeModel exchangeModel = builder.setbShowProcess(true).setbShowCover(true).addServerInterface(new CtripServerInterfaceNormal() {
                    @Override
                    public void bussinessSuccess(String operateKey, ResponseModel responseModel, boolean isCache) {
                        if (ASMUtils.getInterface("c97e22ca9c7b71f880695afbcbbef2fd", 1) != null) {
                            ASMUtils.getInterface("c97e22ca9c7b71f880695afbcbbef2fd", 1).accessFunc(1, new Object[] { operateKey, responseModel, new Byte(isCache ? (byte) 1 : (byte) 0) }, this);
                            return;
                        }
                        // isPriceChanged is set on the shared model for later readers, and then
                        // the reminder message is shown.
                        orderModel.isPriceChanged = true;
                        detailActions.showRemindMessage();
                    }

                    @Override
                    public void bussinessFail(String operateKey, ResponseModel responseModel, boolean isCache) {
                        if (ASMUtils.getInterface("c97e22ca9c7b71f880695afbcbbef2fd", 2) != null) {
                            ASMUtils.getInterface("c97e22ca9c7b71f880695afbcbbef2fd", 2).accessFunc(2, new Object[] { operateKey, responseModel, new Byte(isCache ? (byte) 1 : (byte) 0) }, this);
                            return;
                        }
                        // A failure both marks the loading layout with an error, using a resource
                        // string, and toasts the server's error info. responseModel is
                        // dereferenced, so it must not be null here.
                        HotelUtils.setLoadingLayoutError(responseModel, activity.getResources().getString(906625364), null);
                        CommonUtil.showToast(responseModel.getErrorInfo());
                    }
                }).setProcessText("加载中...").create();

                CtripServerManager.getTargetNow(exchangeModel, null, activity);
            }
        }, new String[]{"login"});
    }

    /**
     * Asks for a faster audit of the order through a single segment-load task. Both success and
     * failure toast a message and send "RNHotelOrderHurry", so listeners get the event for either
     * outcome the callbacks receive.
     */
    @Override
    public void urgeAudit() {
        if (ASMUtils.getInterface("90cdfaa714c6efdd4022ca30ea3b2e1c", 6) != null) {
            ASMUtils.getInterface("90cdfaa714c6efdd4022ca30ea3b2e1c", 6).accessFunc(6, new Object[0], this);
            return;
        }
        // The task takes the model's benefitText as its openId, benefitCount as its shieldId, and
        // the order ID.
        String openId = orderModel.benefitText;
        int shieldId = orderModel.benefitCount;

        OrderHurryTask task = new OrderHurryTask(openId, shieldId, orderModel.orderInfo.orderID);
        SenderResultModel resultModel = HotelSegmentLoadSender.getInstance().sendSingleTask(task);

        CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(
                resultModel);
        // The request runs without progress or cover, cannot be canceled and does not jump first,
        // while server error info is shown. A process text is still set on the builder.
        builder.setbIsShowErrorInfo(true)
                .setJumpFirst(false)
                .setbShowProcess(false)
                .setbShowCover(false)
                .setbIsCancleable(false)
                .setProcessText(activity.getString(2131231004));
        builder.addServerInterface(new CtripServerInterfaceNormal() {
            @Override
            public void bussinessSuccess(String operateKey, ResponseModel responseModel, boolean isCache) {
                if (ASMUtils.getInterface("776be9263060fc7045372a03a181e802", 1) != null) {
                    ASMUtils.getInterface("776be9263060fc7045372a03a181e802", 1).accessFunc(1, new Object[] { operateKey, responseModel, new Byte(isCache ? (byte) 1 : (byte) 0) }, this);
                    return;
                }
                // super runs first, so the base interface's handling happens before the toast and
                // event. The same order holds in bussinessFail below.
                super.bussinessSuccess(operateKey, responseModel, isCache);
                HotelUtils.showToast("提交成功，我们会加快审核，预计3个工作日内完成解冻");
                CtripEventCenter.getInstance().sendMessage("RNHotelOrderHurry", new JSONObject());
            }

            @Override
            public void bussinessFail(String operateKey, ResponseModel responseModel, boolean isCache) {
                if (ASMUtils.getInterface("776be9263060fc7045372a03a181e802", 2) != null) {
                    ASMUtils.getInterface("776be9263060fc7045372a03a181e802", 2).accessFunc(2, new Object[] { operateKey, responseModel, new Byte(isCache ? (byte) 1 : (byte) 0) }, this);
                    return;
                }
                super.bussinessFail(operateKey, responseModel, isCache);
                HotelUtils.showToast(responseModel.getErrorInfo());
                CtripEventCenter.getInstance().sendMessage("RNHotelOrderHurry", new JSONObject());
            }
        });

        CtripServerManager.getTargetNow(builder.create(), null, activity);
    }

    /**
     * An empty or null URL does nothing, not even the click log. Otherwise a one-item gallery
     * opens at index 0, with the URL as the large image.
     */
    @Override
    public void viewDocumentImage(String url) {
        if (ASMUtils.getInterface("90cdfaa714c6efdd4022ca30ea3b2e1c", 7) != null) {
            ASMUtils.getInterface("90cdfaa714c6efdd4022ca30ea3b2e1c", 7).accessFunc(7, new Object[] { url }, this);
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            HotelActionLogUtil.logCode("c_order_detail_confirm_document_look");
            ArrayList<ImageItem> images = new ArrayList<>();
            ImageItem image = new ImageItem();
            image.largeUrl = url;
            images.add(image);
            Gallery.showLargeImages(activity, images, 0);
        }
    }

    /**
     * Handles a refund tap by info.status. Status 1 asks for confirmation and then sends the
     * refund request; 5 shows the retreat-cancel dialog with "取消" as its third argument; 0 only
     * toasts; any other status shows that dialog with null instead. info must be non-null.
     */
    @Override
    public void refundInsurance(HotelInsuranceReturnInfo info , int insuranceType, int mInsuranceBookType) {
        if (ASMUtils.getInterface("90cdfaa714c6efdd4022ca30ea3b2e1c", 8) != null) {
            ASMUtils.getInterface("90cdfaa714c6efdd4022ca30ea3b2e1c", 8)
                    .accessFunc(8, new Object[] { info, new Integer(insuranceType), new Integer(mInsuranceBookType) }, this);
            return;
        }
        if (info.status == 1) {
            HotelCustomDialog dialog = new HotelCustomDialog();
            dialog.setContent("确定要退保吗", activity.getString(2131231051), "退保");
            // The left button only dismisses. The right button sends the insurance book request
            // described below.
            dialog.setDialogBtnClick(new HotelCustomDialog.HotelDialogBtnClickListener() {
                public void leftBtnClick(HotelCustomDialog dialog) {
                    if (ASMUtils.getInterface("b0b7380a57469187d2433cf0ffdd9448", 1) != null) {
                        ASMUtils.getInterface("b0b7380a57469187d2433cf0ffdd9448", 1)
                                .accessFunc(1, new Object[] { dialog }, this);
                        return;
                    }
                    dialog.dismiss();
                }

                public void rightBtnClick(HotelCustomDialog dialog) {
                    if (ASMUtils.getInterface("b0b7380a57469187d2433cf0ffdd9448", 2) != null) {
                        ASMUtils.getInterface("b0b7380a57469187d2433cf0ffdd9448", 2)
                                .accessFunc(2, new Object[] { dialog }, this);
                        return;
                    }
                    // The sender builds the request with the callback attached, and the builder is
                    // created with no flags set. Both outcomes send "HotelRNOrderDetail", so
                    // listeners get the same event whether the refund request succeeded or not.
                    CtripServerManager.getTargetNow(new CtripBussinessExchangeModel.BussinessSendModelBuilder(OrderDetailSender.getInstance().sendInsuranceBook(orderModel.orderInfo.orderID, insuranceType,
                            orderModel, mInsuranceBookType, new SyncCallBackT<HotelInsuranceBookResponse>() {

                                @Override
                                public void sycnFail(Object responseModel) {
                                    handleFailure((HotelInsuranceBookResponse) responseModel);
                                }

                                @Override
                                public void sycnSuccess(Object responseModel) {
                                    handleSuccess((HotelInsuranceBookResponse) responseModel);
                                }

                                public void handleSuccess(HotelInsuranceBookResponse response) {
                                    if (ASMUtils.getInterface("715e49d924c89f8f64c210fdbf897dc6", 1) != null) {
                                        ASMUtils.getInterface("715e49d924c89f8f64c210fdbf897dc6", 1)
                                                .accessFunc(1, new Object[] { response }, this);
                                        return;
                                    }
                                    CtripEventCenter.getInstance().sendMessage("HotelRNOrderDetail", new JSONObject());

                                }

                                public void handleFailure(HotelInsuranceBookResponse response) {
                                    if (ASMUtils.getInterface("715e49d924c89f8f64c210fdbf897dc6", 2) != null) {
                                        ASMUtils.getInterface("715e49d924c89f8f64c210fdbf897dc6", 2)
                                                .accessFunc(2, new Object[] { response }, this);
                                        return;
                                    }
                                    CtripEventCenter.getInstance().sendMessage("HotelRNOrderDetail", new JSONObject());
                                }
                            })).create(), null, activity);
                }
            });
            dialog.show(activity.getSupportFragmentManager(), "PrepayClick");
        } else if (info.status == 5) {
            OrderDialogHelper.showRetreatCancelDialog(activity, info.desc, "取消", orderModel);
        } else if (info.status == 0) {
            HotelOrderDetailUtil.showToast((Context) activity, "正在为您火速退保");
        } else {
            OrderDialogHelper.showRetreatCancelDialog(activity, info.desc, null, orderModel);
        }
    }

    /**
     * Opens map navigation to a hotel. LocationHelper decides when the job runs, given
     * needsLocate.
     */
    @Override
    public void navigateToHotel(final boolean needsLocate, final String mapKey, final String latitude, final String longitude, final String hotelName, final Bundle navConfig, final String entrance) {
        if (ASMUtils.getInterface("90cdfaa714c6efdd4022ca30ea3b2e1c", 9) != null) {
            ASMUtils.getInterface("90cdfaa714c6efdd4022ca30ea3b2e1c", 9).accessFunc(9, new Object[]{new Byte(needsLocate ? (byte) 1 : (byte) 0), mapKey, latitude, longitude, hotelName, navConfig, entrance}, this);
            return;
        }
        final LocationHelper locationHelper = new LocationHelper();
        Runnable job = new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("e7815b5f10e405ed5054a62407cb021d", 1) != null) {
                    ASMUtils.getInterface("e7815b5f10e405ed5054a62407cb021d", 1).accessFunc(1, new Object[]{}, this);
                    return;
                }
                String navLatitude = latitude;
                String navLongitude = longitude;

                // With needsLocate, the given coordinates are replaced by the cached current
                // location when one exists. Without it, or with no cached fix, the passed strings
                // are used. Example: "31.2"/"121.4" with a cached fix of 30.0, 120.0 becomes
                // "30.0"/"120.0" through String.valueOf.
                if (needsLocate) {
                    CTCoordinate2D currLocation = CTLocationUtil
                            .getCachedCoordinate();
                    if (currLocation != null) {
                        navLatitude = String.valueOf(currLocation.latitude);
                        navLongitude = String.valueOf(currLocation.longitude);
                    }
                }

                // Longitude is passed before latitude in this call; keep that order when editing
                // it.
                MapNavigationUtil.getInstance(activity).openNavigation(mapKey, navLongitude, navLatitude, hotelName, navConfig, entrance, "bd09ll");

            }
        };
        locationHelper.doJobWithLocation(activity, needsLocate, job);
    }

    /**
     * A null action does nothing. Any other action logs its actionLog first, even when its
     * actionType matches none of the cases, and then dispatches on actionType. Cases 3, 4, 7 and 8
     * read action.args as a URL, a URI, a title and the call dialog's argument.
     */
    @Override
    public void handleAction(HotelAction action, boolean showGuestInfo) {
        if (ASMUtils.getInterface("90cdfaa714c6efdd4022ca30ea3b2e1c", 10) != null) {
            ASMUtils.getInterface("90cdfaa714c6efdd4022ca30ea3b2e1c", 10)
                    .accessFunc(10, new Object[] { action, new Byte(showGuestInfo ? (byte) 1 : (byte) 0) }, this);
            return;
        }

        if (action != null) {
            HotelActionLogUtil.logCode(action.actionLog);
            switch (action.actionType) {
                // Shows contact info, passing through the caller's showGuestInfo. showOrderDetail
                // makes the same call with false.
                case 1: {
                    OrderDetailActions.showContactInfo(activity, orderModel, showGuestInfo);
                    break;
                }
                case 2: {
                    // Traces route navigation, then opens map navigation with 128 and false. Case
                    // 6 makes the same call with true and no trace.
                    String actionLog = "o_routenavigation";
                    OrderTraceLog.logOrderDetailTrace(actionLog, orderModel, "", false);
                    OrderDetailActions.showMapNavigation(activity, orderModel, 128, false);
                    break;
                }
                case 3: {
                    CtripH5Manager.openUrl(activity, action.args, "");
                    break;
                }
                case 4: {
                    // The intent carries only the data URI. If no activity resolves it, nothing
                    // opens.
                    Uri uri = Uri.parse(action.args);
                    Intent intent = new Intent();
                    intent.setData(uri);
                    try {
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case 5: {
                    HotelActionLogUtil.logCode("c_orderdetail_hotelmassage");
                    HotelCustomDialog dialog = new HotelCustomDialog();
                    // The title comes from the leave-message model. Only if it is empty is the
                    // entrance list searched, and if no entrance has type 4 the title stays empty.
                    // serviceEntranceList must not be null when that loop runs.
                    String emailTitle = orderModel.orderInfo.leaveMsgModel.entranceTitle;
                    if (TextUtils.isEmpty(emailTitle)) {
                        // fall back to the title of the first e-mail entrance
                        for (HotelEntranceInformation info : orderModel.orderInfo.serviceEntranceList) {
                            if (4 == info.entranceType) {
                                emailTitle = info.entranceTitle;
                                break;
                            }
                        }
                    }
                    // orderType 2 selects the service-time text variant passed as isHmt. The same
                    // test picks the oversea log code in sendInvoiceEmail.
                    boolean isHmt = (2 == orderModel.orderType);
                    String msg = HotelUtils.getOrderDetailServiceTimeDesc(isHmt);
                    dialog.setTitle(emailTitle);
                    dialog.setContent(msg, "取消", "留言");
                    // A final copy is needed because emailTitle may be reassigned above, and the
                    // inner listener can only capture effectively final locals.
                    final String dialogTitle = emailTitle;
                    dialog.setDialogBtnClick(new HotelCustomDialog.HotelDialogBtnClickListener() {
                        public void leftBtnClick(HotelCustomDialog dialog) {
                            if (ASMUtils.getInterface("1ab8ee452685213e050d2daa28ef66e3", 1) != null) {
                                ASMUtils.getInterface("1ab8ee452685213e050d2daa28ef66e3", 1)
                                        .accessFunc(1, new Object[] { dialog }, this);
                                return;
                            }
                            dialog.dismiss();
                        }

                        public void rightBtnClick(HotelCustomDialog dialog) {
                            if (ASMUtils.getInterface("1ab8ee452685213e050d2daa28ef66e3", 2) != null) {
                                ASMUtils.getInterface("1ab8ee452685213e050d2daa28ef66e3", 2)
                                        .accessFunc(2, new Object[] { dialog }, this);
                                return;
                            }
                            dialog.dismiss();
                            HotelUtils.makeEmail(activity, dialogTitle);
                        }

                    });
                    // Showing is wrapped so that an exception from the fragment manager, such as
                    // one thrown after the activity's state is saved, is printed instead of
                    // crashing.
                    try {
                        dialog.show(activity.getSupportFragmentManager(), "levalTag");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The break sits after case 5's braces; it still ends that case.
                break;
                case 6: {
                    OrderDetailActions.showMapNavigation(activity, orderModel, 128, true);
                    break;
                }
                case 7: {
                    String title = action.args;
                    Bus.callData(activity, "hotel_detail/show_hotel_policy", title);
                    break;
                }
                case 8: {
                    OrderDetailActions.showCallDialog(activity, action.args);
                    break;
                }
            }
        }
    }

    /**
     * Runs only when checkPreBookInvoice approves. The invoice controller gets the model before
     * sendInvoiceRequest(0) is called, and both of its outcomes send "HotelRNOrderDetail".
     */
    @Override
    public void showAgreementDialog() {
        if (ASMUtils.getInterface("90cdfaa714c6efdd4022ca30ea3b2e1c", 11) != null) {
            ASMUtils.getInterface("90cdfaa714c6efdd4022ca30ea3b2e1c", 11).accessFunc(11, new Object[0], this);
            return;
        }
        if (new OrderDialogHelper(activity.getLayoutInflater()).checkPreBookInvoice(orderModel, activity)) {
            InvoiceDetailController controller =
                    InvoiceDetailController.create(activity, new SyncCallBack() {

                        @Override
                        public void sycnSuccess(Object responseModel) {
                            if (ASMUtils.getInterface("50d972d83bb9dc467a305ff533ba7163", 1) != null) {
                                ASMUtils.getInterface("50d972d83bb9dc467a305ff533ba7163", 1)
                                        .accessFunc(1, new Object[] { responseModel }, this);
                                return;
                            }
                            CtripEventCenter.getInstance().sendMessage("HotelRNOrderDetail", new JSONObject());
                        }

                        @Override
                        public void sycnFail(Object object) {
                            if (ASMUtils.getInterface("50d972d83bb9dc467a305ff533ba7163", 2) != null) {
                                ASMUtils.getInterface("50d972d83bb9dc467a305ff533ba7163", 2)
                                        .accessFunc(2, new Object[] { object }, this);
                                return;
                            }
                            CtripEventCenter.getInstance().sendMessage("HotelRNOrderDetail", new JSONObject());
                        }
                    });
            controller.setDetailModel(orderModel);
            controller.sendInvoiceRequest(0);
        }
    }

    /**
     * Does nothing without invoiceInfo. actionType 1 resends the confirmation mail to the invoice
     * email. actionType 2 runs the same invoice controller flow as showAgreementDialog but skips
     * its pre-book check. Other types do nothing.
     */
    @Override
    public void sendInvoiceEmail() {
        if (ASMUtils.getInterface("90cdfaa714c6efdd4022ca30ea3b2e1c", 12) != null) {
            ASMUtils.getInterface("90cdfaa714c6efdd4022ca30ea3b2e1c", 12).accessFunc(12, new Object[0], this);
            return;
        }
        if (orderModel.invoiceInfo != null) {
            if (orderModel.invoiceInfo.actionType == 1) {
                HotelActionLogUtil.logCode("c_invoice_electronic");
                String email = orderModel.invoiceInfo.email;
                // The empty string, 0 and 8 are passed to sendResendEmail as given. The callback
                // is built into the send model, so the builder adds no server interface.
                CtripServerManager.getTargetNow(new CtripBussinessExchangeModel.BussinessSendModelBuilder(OrderDetailSender.getInstance().sendResendEmail(orderModel.orderInfo.orderID, email,
                        "", 0, 8,
                        new SyncCallBackT<HotelCommonSimpleResultResponse>() {

                            @Override
                            public void sycnFail(Object responseModel) {
                                handleFailure((HotelCommonSimpleResultResponse) responseModel);
                            }

                            @Override
                            public void sycnSuccess(Object responseModel) {
                                handleSuccess((HotelCommonSimpleResultResponse) responseModel);
                            }

                            public void handleSuccess(HotelCommonSimpleResultResponse response) {
                                if (ASMUtils.getInterface("adb0c048267a07e2fa391c301de38a8d", 1) != null) {
                                    ASMUtils.getInterface("adb0c048267a07e2fa391c301de38a8d", 1)
                                            .accessFunc(1, new Object[] { response }, this);
                                    return;
                                }
                                // orderType 2 logs the oversea code and anything else logs the
                                // inland one. The text is then toasted through the UI-thread
                                // helper.
                                if (orderModel.orderType == 2) {
                                    HotelActionLogUtil.logCode("c_oversea_repeat_confirmEmail");
                                } else {
                                    HotelActionLogUtil.logCode("c_inland_confirmEmail");
                                }
                                CommonUtil.showToastOnUiThread("确认邮件发送成功");
                            }

                            public void handleFailure(HotelCommonSimpleResultResponse response) {
                                if (ASMUtils.getInterface("adb0c048267a07e2fa391c301de38a8d", 2) != null) {
                                    ASMUtils.getInterface("adb0c048267a07e2fa391c301de38a8d", 2)
                                            .accessFunc(2, new Object[] { response }, this);
                                    return;
                                }
                                CommonUtil.showToastOnUiThread("确认邮件发送失败");
                            }
                        })).create(), null, activity);
            } else if (orderModel.invoiceInfo.actionType == 2) {
                InvoiceDetailController controller =
                        InvoiceDetailController.create(activity, new SyncCallBack() {

                            @Override
                            public void sycnSuccess(Object responseModel) {
                                if (ASMUtils.getInterface("f5699a149c61490331eb01e6c0ff2d52", 1) != null) {
                                    ASMUtils.getInterface("f5699a149c61490331eb01e6c0ff2d52", 1)
                                            .accessFunc(1, new Object[] { responseModel }, this);
                                    return;
                                }
                                CtripEventCenter.getInstance().sendMessage("HotelRNOrderDetail", new JSONObject());
                            }

                            @Override
                            public void sycnFail(Object object) {
                                if (ASMUtils.getInterface("f5699a149c61490331eb01e6c0ff2d52", 2) != null) {
                                    ASMUtils.getInterface("f5699a149c61490331eb01e6c0ff2d52", 2)
                                            .accessFunc(2, new Object[] { object }, this);
                                    return;
                                }
                                CtripEventCenter.getInstance().sendMessage("HotelRNOrderDetail", new JSONObject());
                            }
                        });
                controller.setDetailModel(orderModel);
                controller.sendInvoiceRequest(0);
            }
        }
    }

    /**
     * Signs the order. The job waits for the fine-location permission, handleSignAction then calls
     * onLocated, and only there is the sign task sent. Only success is overridden, so a failed
     * request gets the base interface's handling alone, with error info off.
     */
    @Override
    public void signOrder() {
        if (ASMUtils.getInterface("90cdfaa714c6efdd4022ca30ea3b2e1c", 13) != null) {
            ASMUtils.getInterface("90cdfaa714c6efdd4022ca30ea3b2e1c", 13).accessFunc(13, new Object[0], this);
            return;
        }
        PermissionHelper.startJobWithPermission(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("39ea03a5310f7d5fe1e394c313433a0a", 1) != null) {
                    ASMUtils.getInterface("39ea03a5310f7d5fe1e394c313433a0a", 1).accessFunc(1, new Object[]{}, this);
                    return;
                }
                OrderDetailActions.handleSignAction(orderModel, activity, new LocationHelper2.LocationCallback() {
                    @Override
                    public void onLocated() {
                        if (ASMUtils.getInterface("6c0b3b43afcfe6081f058bc1ae713a9f", 1) != null) {
                            ASMUtils.getInterface("6c0b3b43afcfe6081f058bc1ae713a9f", 1).accessFunc(1, new Object[]{}, this);
                            return;
                        }
                        if (orderModel != null) {
                            HotelCouponTicketInfoViewModel couponModel = orderModel.orderInfo.couponTicketModel;
                            long orderId = orderModel.orderInfo.orderID;
                            boolean isCheckDevice = false;
                            boolean isCheckSign = false;
                            // A missing coupon model leaves both checks false rather than failing.
                            if (couponModel != null) {
                                isCheckDevice = couponModel.isCheckDevice;
                                isCheckSign = couponModel.isCheckSign;
                            }

                            // task is read again in the success callback, so it must stay
                            // effectively final; that callback copies its fields into the model.
                            HotelOrderSignTask task = new HotelOrderSignTask(orderId, HotelOrderSignTask.SOURCE_FROM_ORDER, isCheckDevice, isCheckSign);

                            SenderResultModel resultModel = HotelSegmentLoadSender.getInstance().sendSingleTask(task);
                            CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(
                                    resultModel);
                            builder.setbIsShowErrorInfo(false)
                                    .setJumpFirst(false)
                                    .setbShowProcess(false)
                                    .setProcessText(null)
                                    .setbShowCover(false);
                            final CtripBussinessExchangeModel exchangeModel = builder.create();
                            // The server interface is added to the created model rather than to
                            // the builder, unlike the other requests in this class.
                            exchangeModel.addServerInterface(new CtripServerInterfaceNormal() {
                                @Override
                                public void bussinessSuccess(String operateKey, ResponseModel responseModel, boolean isCache) {
                                    if (ASMUtils.getInterface("3dc46ea6528f1562bc7ba4d09b25ab18", 1) != null) {
                                        ASMUtils.getInterface("3dc46ea6528f1562bc7ba4d09b25ab18", 1).accessFunc(1, new Object[]{operateKey, responseModel, new Byte(isCache ? (byte) 1 : (byte) 0)}, this);
                                        return;
                                    }
                                    super.bussinessSuccess(operateKey, responseModel, isCache);
                                    // super runs first. The finishing check then stops the model,
                                    // session and event work once the activity is going away.
                                    if (activity == null || activity.isFinishing()) {
                                        return;
                                    }
                                    // The task's fields are read here, after the request has
                                    // completed, into the order's sign info.
                                    orderModel.signInfo.mSignStatus = task.mSignStatus;
                                    orderModel.signInfo.mSignGoType = task.mSignGoType;
                                    orderModel.signInfo.mSignMessage = task.mSignMessage;
                                    orderModel.signInfo.mSignUrl = task.mSignUrl;
                                    orderModel.signInfo.mDescription = task.mDescription;
                                    long orderId = orderModel.orderInfo.orderID;
                                    // The session is updated before the refresh event below is
                                    // sent, so anything handling that event finds the new values
                                    // in place. The state key is the order ID, e.g. "12345".
                                    Session.getSessionInstance().putAttribute("hotelOrderDetailResponse", orderModel.orderDetailState.orderDetailResponse);
                                    Session.getSessionInstance().putAttribute(orderId + "", orderModel.orderDetailState);
                                    Session.getSessionInstance().putAttribute("orderDetailRefreshed", false);

                                    CtripEventCenter.getInstance().sendMessage("HotelRNOrderDetail", new JSONObject());

                                }
                            });
                            CtripServerManager.getTargetNow(exchangeModel, null, activity);
                        }

                    }
                });
            }
        }, new String[]{"android.permission.ACCESS_FINE_LOCATION"});
    }

    /**
     * Shows the prepay dialog through a helper built from the activity's inflater.
     */
    @Override
    public void showTicketPanel() {
        if (ASMUtils.getInterface("90cdfaa714c6efdd4022ca30ea3b2e1c", 14) != null) {
            ASMUtils.getInterface("90cdfaa714c6efdd4022ca30ea3b2e1c", 14).accessFunc(14, new Object[0], this);
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(activity);
        OrderDialogHelper helper = new OrderDialogHelper(inflater);
        helper.showPrepayDialog(activity, orderModel);
    }

    /**
     * Fetches the correction options and shows them in a dialog. On a pick, it either opens the
     * option's jump URL or asks for confirmation and submits the chosen content. The list is
     * stored on the shared model because the click handlers look items up by position later.
     */
    @Override
    public void correctHotelInfo() {
        if (ASMUtils.getInterface("90cdfaa714c6efdd4022ca30ea3b2e1c", 15) != null) {
            ASMUtils.getInterface("90cdfaa714c6efdd4022ca30ea3b2e1c", 15).accessFunc(15, new Object[0], this);
            return;
        }
        HotelActionLogUtil.logCode("c_information_correct");
        final OrderDetailHelper orderDetailHelper = new OrderDetailHelper(activity);
        CtripServerManager.getTargetNow(new CtripBussinessExchangeModel.BussinessSendModelBuilder(OrderDetailSender.getInstance().sendInfoCorrectionOptions(orderModel, new SyncCallBackT<HotelInfoCorrectResponse>() {
            @Override
            public void sycnFail(Object responseModel) {
                handleFailure((HotelInfoCorrectResponse) responseModel);
            }

            @Override
            public void sycnSuccess(Object responseModel) {
                handleSuccess((HotelInfoCorrectResponse) responseModel);
            }

            public void handleSuccess(HotelInfoCorrectResponse response) {
                if (ASMUtils.getInterface("23fce8366030dd38e605fba5d07698ed", 1) != null) {
                    ASMUtils.getInterface("23fce8366030dd38e605fba5d07698ed", 1)
                            .accessFunc(1, new Object[] { response }, this);
                    return;
                }
                // Replaces any earlier list; the dialog and the click handlers read this same
                // field.
                orderModel.correctOptions = response.hotelInfoCorrectOptionList;
                final HotelInformationCorrectionDialog dialog = new HotelInformationCorrectionDialog();
                dialog.setItemList(orderModel.correctOptions);
                dialog.setOnDetailItemClickListener(new HotelInformationCorrectionDialog.OnDetailItemClickListener() {
                    @Override
                    public void onOptionClick(final int position) {
                        if (ASMUtils.getInterface("edf325e4c7a64a5cb7ea780f66895e80", 1) != null) {
                            ASMUtils.getInterface("edf325e4c7a64a5cb7ea780f66895e80", 1)
                                    .accessFunc(1, new Object[] { new Integer(position) }, this);
                            return;
                        }
                        // Guards the index against the stored list. With 3 options, position 3
                        // gives size 3 <= 3 and returns, as does -1. A null activity also returns
                        // before anything is logged.
                        if (position < 0 || orderModel.correctOptions.size() <= position || activity == null) {
                            return;
                        }

                        HotelActionLogUtil.logCode("c_correct_item");
                        HotelInfoCorrectOptionItem correctOptionItem =
                                orderModel.correctOptions.get(position);
                        // An option with a jump URL opens that page and closes the options dialog,
                        // with no confirmation or submit.
                        if (!StringUtil.emptyOrNull(correctOptionItem.jumpUrl)) {
                            HotelUtils.goHotelH5Page(activity, correctOptionItem.jumpUrl);
                            orderDetailHelper.removeFragmentByTag("Information_Correction_Dialog");
                            return;
                        }
                        // The question quotes the option's content, so content X becomes 您确认"X"吗?.
                        String result = "您确认\"" + correctOptionItem.content + "\"吗?";
                        final HotelCustomDialog resultDialog = new HotelCustomDialog();

                        resultDialog.setContent(result,
                                activity.getResources().getString(R.string.hotel_room_dialog_revise_check_icon_negtive_tag),
                                activity.getString(R.string.hotel_room_dialog_revise_check_icon_positive_tag));
                        // The confirm dialog is shown under the same tag
                        // "Information_Correction_Dialog" that the options dialog uses.
                        resultDialog.show(activity.getSupportFragmentManager(), "Information_Correction_Dialog");
                        resultDialog.setDialogBtnClick(new HotelCustomDialog.HotelDialogBtnClickListener() {
                            public void leftBtnClick(HotelCustomDialog dialog) {
                                if (ASMUtils.getInterface("f374441459bd0334ac6f86031cd8fc1d", 1) != null) {
                                    ASMUtils.getInterface("f374441459bd0334ac6f86031cd8fc1d", 1)
                                            .accessFunc(1, new Object[] { dialog }, this);
                                    return;
                                }
                                dialog.dismiss();
                            }

                            public void rightBtnClick(HotelCustomDialog dialog) {
                                if (ASMUtils.getInterface("f374441459bd0334ac6f86031cd8fc1d", 2) != null) {
                                    ASMUtils.getInterface("f374441459bd0334ac6f86031cd8fc1d", 2)
                                            .accessFunc(2, new Object[] { dialog }, this);
                                    return;
                                }
                                // The content is read again from the shared list at click time, by
                                // position, not from correctOptionItem. If the list was replaced
                                // in between, the new list's item is what gets submitted.
                                String thisContent = orderModel.correctOptions.get(position).content;

                                SenderResultModel sender =
                                        OrderDetailSender.getInstance().sendInfoCorrectionSubmit(orderModel, thisContent);
                                CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(
                                        sender);
                                // The submit shows error info, progress and a cover, and cannot be
                                // canceled. The start and cancel callbacks below do nothing past
                                // the dispatch check.
                                builder.setbIsShowErrorInfo(true).setJumpFirst(false).setbShowProcess(true).setbShowCover(true).setbIsCancleable(false);
                                CtripBussinessExchangeModel exchangeModel = builder.create();
                                exchangeModel.addServerInterface(new BaseServerInterface() {
                                    public void bussinessStar(SenderResultModel sender) {
                                        if (ASMUtils.getInterface("f9eceb819d7ee5f8b5714f59493ccfb5", 1) != null) {
                                            ASMUtils.getInterface("f9eceb819d7ee5f8b5714f59493ccfb5", 1).accessFunc(1, new Object[]{sender}, this);
                                            return;
                                        }
                                    }

                                    public void bussinessSuccess(String operateKey, ResponseModel responseModel, boolean isCache) {
                                        if (ASMUtils.getInterface("f9eceb819d7ee5f8b5714f59493ccfb5", 2) != null) {
                                            ASMUtils.getInterface("f9eceb819d7ee5f8b5714f59493ccfb5", 2).accessFunc(2, new Object[]{operateKey, responseModel, new Byte(isCache ? (byte) 1 : (byte) 0)}, this);
                                            return;
                                        }
                                        if (activity == null || orderDetailHelper == null) {
                                            return;
                                        }

                                        // On success the dialog tagged
                                        // "Information_Correction_Dialog" is removed and a success
                                        // string from resources is toasted through the helper.
                                        orderDetailHelper.removeFragmentByTag("Information_Correction_Dialog");
                                        String msg = activity.getResources().getString(R.string.hotel_order_detail_success_tips);
                                        orderDetailHelper.showToast(activity, msg);

                                    }

                                    public void bussinessFail(String operateKey, ResponseModel responseModel, boolean isCache) {
                                        if (ASMUtils.getInterface("f9eceb819d7ee5f8b5714f59493ccfb5", 3) != null) {
                                            ASMUtils.getInterface("f9eceb819d7ee5f8b5714f59493ccfb5", 3).accessFunc(3, new Object[]{operateKey, responseModel, new Byte(isCache ? (byte) 1 : (byte) 0)}, this);
                                            return;
                                        }
                                        CommonUtil.showToast(responseModel.getErrorInfo());
                                    }

                                    public void bussinessCancel(String operateKey, ResponseModel responseModel) {
                                        if (ASMUtils.getInterface("f9eceb819d7ee5f8b5714f59493ccfb5", 4) != null) {
                                            ASMUtils.getInterface("f9eceb819d7ee5f8b5714f59493ccfb5", 4).accessFunc(4, new Object[]{operateKey, responseModel}, this);
                                            return;
                                        }
                                    }
                                });
                                CtripServerManager.getTargetNow(exchangeModel, null, activity);
                            }
                        });
                    }

                    @Override
                    public void onCloseClick() {
                        if (ASMUtils.getInterface("edf325e4c7a64a5cb7ea780f66895e80", 2) != null) {
                            ASMUtils.getInterface("edf325e4c7a64a5cb7ea780f66895e80", 2).accessFunc(2, new Object[] {},
                                    this);
                            return;
                        }
                        orderDetailHelper.removeFragmentByTag("Information_Correction_Dialog");
                    }
                });
                // The options dialog is shown through a new transaction, under the same tag that
                // onCloseClick and the jump path remove.
                dialog.show(activity.getSupportFragmentManager().beginTransaction(),
                        "Information_Correction_Dialog");
            }

            public void handleFailure(HotelInfoCorrectResponse response) {
                if (ASMUtils.getInterface("23fce8366030dd38e605fba5d07698ed", 2) != null) {
                    ASMUtils.getInterface("23fce8366030dd38e605fba5d07698ed", 2).accessFunc(2, new Object[] { response },
                            this);
                    return;
                }
                // A null response on failure shows nothing.
                if (response != null) {
                    CommonUtil.showToast(response.resultMessage);
                }
            }
        })).create(), null, activity);
    }

    /**
     * Chooses by order state in a fixed order. Payable orders go to payment, then special
     * right-button states open the CrashBackOrGuarantee activity, and any other state sends a
     * reminder after login. Because canPay is checked first, a payable order never reaches the
     * special-status branch.
     */
    @Override
    public void urgeConfirm() {
        if (ASMUtils.getInterface("90cdfaa714c6efdd4022ca30ea3b2e1c", 16) != null) {
            ASMUtils.getInterface("90cdfaa714c6efdd4022ca30ea3b2e1c", 16).accessFunc(16, new Object[0], this);
            return;
        }
        final HotelOrderDetailActions detailActions = new HotelOrderDetailActions(activity, orderModel);
        int specialStauts = orderModel.orderInfo.orderStatusPackage.rightBtnAction;

        if (detailActions.canPay()) {
            detailActions.sendOrderRequest();
            OrderTraceLog.logGotoPayOrGuarantee(orderModel);
        } else if (detailActions.isSpecialStatus(specialStauts)) {
            OrderTraceLog.logUrgeAction(specialStauts);
            HotelOrderDetailUtil.startCrashBackOrGuaranteeActivity(orderModel, activity);
        } else {
            String actionLog = "o_urgeconfirm";
            OrderTraceLog.logOrderDetailTrace(actionLog, orderModel, "", false);
            HotelActionLogUtil.logCode("c_reminder");
            remindWithLogin(detailActions);
        }
    }

    @Override
    public void showOrderDetail() {
        if (ASMUtils.getInterface("90cdfaa714c6efdd4022ca30ea3b2e1c", 17) != null) {
            ASMUtils.getInterface("90cdfaa714c6efdd4022ca30ea3b2e1c", 17).accessFunc(17, new Object[0], this);
            return;
        }
        OrderDetailActions.showContactInfo(activity, orderModel, false);
    }

    /**
     * Opens the option page with the order's optional list as a URL-encoded JSON parameter.
     * Example: a list serialized as [{"a":1}] is appended as %5B%7B%22a%22%3A1%7D%5D.
     */
    @Override
    public void openOptionPage() {
        if (ASMUtils.getInterface("90cdfaa714c6efdd4022ca30ea3b2e1c", 18) != null) {
            ASMUtils.getInterface("90cdfaa714c6efdd4022ca30ea3b2e1c", 18).accessFunc(18, new Object[0], this);
            return;
        }
        String optionInfo = JSON.toJSONString(orderModel.orderInfo.orderOptionalList);
        String url = "/rn_hotelorderdetail/main.js?platform=android&dev=false&CRNModuleName=orderdetail_pages&CRNType=1&isHideNavBar=YES&inavbarhidden=1&initial_page=OptionPage&orderID=" + orderModel.orderInfo.orderID + "&optionInfo=";

        // UTF-8 is always supported by Java, so the catch should not run. If it did, encode would
        // stay empty and the URL would end with "optionInfo=".
        String encode = "";
        try {
            encode = URLEncoder.encode(optionInfo, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        url += encode;
        HotelUtils.goHotelH5Page(activity, url);
    }

    /**
     * Needs a non-null activity and model and a non-empty primeBenefits list.
     */
    @Override
    public void showPrimeBenefit() {
        if (ASMUtils.getInterface("90cdfaa714c6efdd4022ca30ea3b2e1c", 19) != null) {
            ASMUtils.getInterface("90cdfaa714c6efdd4022ca30ea3b2e1c", 19).accessFunc(19, new Object[0], this);
            return;
        }
        if (activity == null || orderModel == null || HotelUtils.isListEmpty(orderModel.primeBenefits)) {
            return;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        // The tag lookup keeps repeated taps from stacking copies. The fragment is added over the
        // content view and on the back stack, so Back removes it. commitAllowingStateLoss lets the
        // commit go through even after the activity state is saved.
        if (manager.findFragmentByTag(PrimeBenefitDialogFragment.sFragmentTag) == null) {
            PrimeBenefitDialogFragment fragment = PrimeBenefitDialogFragment.getNewInstance(orderModel.primeBenefits);
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(android.R.id.content, fragment, PrimeBenefitDialogFragment.sFragmentTag);
            transaction.addToBackStack(PrimeBenefitDialogFragment.sFragmentTag);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Reached from urgeConfirm's reminder branch. It logs the same click code as remindOrder, then
     * defers sendReminder until the "login" requirement is met.
     */
    public void remindWithLogin(final HotelOrderDetailActions detailActions) {
        if (ASMUtils.getInterface("90cdfaa714c6efdd4022ca30ea3b2e1c", 20) != null) {
            ASMUtils.getInterface("90cdfaa714c6efdd4022ca30ea3b2e1c", 20).accessFunc(20, new Object[] { detailActions },
                    this);
            return;
        }
        HotelActionLogUtil.logCode("c_reminder_order");
        PermissionHelper.startJobWithPermission(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("3c21dc247836a3a0ca50881b5db3cbee", 1) != null) {
                    ASMUtils.getInterface("3c21dc247836a3a0ca50881b5db3cbee", 1).accessFunc(1, new Object[] {}, this);
                    return;
                }
                sendReminder(detailActions);
            }
        }, new String[] { "login" });
    }

    /**
     * Same request and failure handling as remindOrder's job, but success also sends
     * "HotelRNOrderDetail" after showing the reminder message.
     */
    private void sendReminder(final HotelOrderDetailActions detailActions) {
        if (ASMUtils.getInterface("90cdfaa714c6efdd4022ca30ea3b2e1c", 21) != null) {
            ASMUtils.getInterface("90cdfaa714c6efdd4022ca30ea3b2e1c", 21).accessFunc(21, new Object[] { detailActions },
                    this);
            return;
        }
        SenderResultModel sendModel = OrderDetailSender.getInstance().sendReminder(orderModel);
        CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(
                sendModel);
        CtripBussinessExchangeModel exchangeModel = builder.setbShowProcess(true).setbShowCover(true).addServerInterface(new CtripServerInterfaceNormal() {
            @Override
            public void bussinessSuccess(String operateKey, ResponseModel responseModel, boolean isCache) {
                if (ASMUtils.getInterface("b69f5150798d94c7f6d0f56cafcd2d4d", 1) != null) {
                    ASMUtils.getInterface("b69f5150798d94c7f6d0f56cafcd2d4d", 1).accessFunc(1, new Object[] { operateKey, responseModel, new Byte(isCache ? (byte) 1 : (byte) 0) }, this);
                    return;
                }
                // isPriceChanged is set on the shared model before the message and event, so
                // anything reacting to the event sees it set.
                orderModel.isPriceChanged = true;
                detailActions.showRemindMessage();

                CtripEventCenter.getInstance().sendMessage("HotelRNOrderDetail", new JSONObject());

            }

            @Override
            public void bussinessFail(String operateKey, ResponseModel responseModel, boolean isCache) {
                if (ASMUtils.getInterface("b69f5150798d94c7f6d0f56cafcd2d4d", 2) != null) {
                    ASMUtils.getInterface("b69f5150798d94c7f6d0f56cafcd2d4d", 2).accessFunc(2, new Object[] { operateKey, responseModel, new Byte(isCache ? (byte) 1 : (byte) 0) }, this);
                    return;
                }
                HotelUtils.setLoadingLayoutError(responseModel, activity.getResources().getString(906625364), null);
                CommonUtil.showToast(responseModel.getErrorInfo());
            }
        }).setProcessText("加载中...").create();

        CtripServerManager.getTargetNow(exchangeModel, null, activity);
    }

    /**
     * Shows the new-customer tips stored as JSON in a remark, with the remark ID chosen by
     * isOversea. A finishing activity, or a null or empty parsed list, returns early.
     */
    @Override
    public void showNewCustomerTip(boolean isOversea) {
        if (ASMUtils.getInterface("90cdfaa714c6efdd4022ca30ea3b2e1c", 27) != null) {
            ASMUtils.getInterface("90cdfaa714c6efdd4022ca30ea3b2e1c", 27).accessFunc(27, new Object[]{new Byte(isOversea ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }

        String jsonStr = HotelCacheableDB.instance().getRemarkSpecialOfferByID(isOversea ? 152344 : 152044);
        List<NewCustomerHotelTipFragment.HotelTipEntry> list = NewCustomerHotelTipFragment.HotelTipEntry.parseList(jsonStr);
        if (list == null || list.isEmpty()) {
            return;
        }
        // The fragment is created before the manager checks, so it is simply dropped when a
        // fragment under the class's simple name is already present. That check keeps the tip from
        // being stacked.
        NewCustomerHotelTipFragment fragment = NewCustomerHotelTipFragment.newInstance(list);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager != null) {
            String tag = NewCustomerHotelTipFragment.class.getSimpleName();
            if (fragmentManager.findFragmentByTag(tag) == null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(android.R.id.content, fragment, tag);
                transaction.addToBackStack(tag);
                transaction.commitAllowingStateLoss();
            }
        }
    }
}
