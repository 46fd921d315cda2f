/*
 * Runs the payment and rebooking actions of a hotel order detail screen for one activity and one
 * order cache bean. The status checks read the order's status code. sendOrderRequest and
 * setStatusAndSend both post the continue-payment request. On success they branch on
 * continuePayment.mOrderOperateType, as read at that moment, to start payment or show a booking
 * dialog. The dialog's second button registers bookOtherRoomReceiver and opens the hotel detail
 * page in pick mode. A later "bookOtherRoom" local broadcast then calls continueReservation, which
 * opens order modification. Dialogs are added as fragments through the activity's support fragment
 * manager.
 */
package ctrip.android.hotel.order.orderdetail.detail2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.basebusiness.sotp.BaseServerInterface;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.hotel.bus.HotelDetailBusProxy;
import ctrip.android.hotel.common.HotelDetailPageRequest;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.android.hotel.order.bean.ModifyOrderCacheBean;
import ctrip.android.hotel.order.bean.viewmodel.HotelPaymentInfoViewModel;
import ctrip.android.hotel.order.bean.viewmodel.OrderViewModel;
import ctrip.android.hotel.order.orderfill.common.HotelPayUtil;
import ctrip.android.hotel.order.orderfill.sender.OrderDetailSender;
import ctrip.android.hotel.order.view.detail.HotelOrderDetailUtil;
import ctrip.android.hotel.order.view.detail.PayDetailBuilder;
import ctrip.android.hotel.view.common.tools.DialogUtils;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.view.common.view.HotelCustomDialog;
import ctrip.base.component.CtripBaseApplication;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.business.sotp.CtripBussinessExchangeModel;
import ctrip.business.sotp.CtripServerManager;

import org.json.JSONObject;

/**
 * Wraps order detail actions around one activity and one order bean. orderBean.orderInfo, its
 * orderStatusPackage and continuePayment are dereferenced without null checks, so they must be set
 * before these methods run.
 */
public class HotelOrderDetailActions {
    /**
     * Hosts every dialog, page start and request here except sendModifyRequest, which uses the
     * activity passed to it.
     */
    private CtripBaseActivity activity;
    /**
     * Read by every action and written by setStatusAndSend. The same bean is handed to the
     * continue-payment sender, so a status written here is set before that request is built.
     */
    private HotelOrderDetailCacheBean orderBean;

    public HotelOrderDetailActions(CtripBaseActivity activity, HotelOrderDetailCacheBean orderBean) {
        this.activity = activity;
        this.orderBean = orderBean;
    }

    /**
     * True only for status codes 1, 2 and 10. For example, 10 gives true, while 3 or an unset 0
     * gives false.
     */
    public boolean canPay() {
        boolean result = false;
        int statusCode = orderBean.orderInfo.orderStatusPackage.orderStatus;
        if (statusCode == 1 || statusCode == 2 || statusCode == 10) {
            result = true;
        }
        return result;
    }

    /**
     * True only for status codes 13 and 14; every other code, including 0, gives false.
     */
    public boolean isOrderUnavailable() {
        if (13 == orderBean.orderInfo.orderStatusPackage.orderStatus || 14 == orderBean.orderInfo.orderStatusPackage.orderStatus) {
            return true;
        }
        return false;
    }

    /**
     * Sends the continue-payment request behind a cover that cannot be cancelled; what follows
     * depends on continuePayment.mOrderOperateType as read when the request succeeds.
     */
    public void sendOrderRequest() {
        // The request is built from the bean as it stands at this call.
        SenderResultModel senderResultModel = OrderDetailSender.getInstance().sendContinuePaymentInfo(this.orderBean);
        CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(senderResultModel);
        // Progress and a cover are shown, and the user cannot cancel them while the request runs.
        builder.setbIsShowErrorInfo(true).setJumpFirst(false).setbShowProcess(true).setbShowCover(true)
                .setbIsCancleable(false);
        CtripBussinessExchangeModel exchangeModel = builder.create();
        exchangeModel.addServerInterface(new BaseServerInterface() {
            public void bussinessStar(SenderResultModel senderResultModel) {
            }

            public void bussinessSuccess(String bussinessShortName, ResponseModel responseModel, boolean cacheFlag) {
                // Type 1 starts payment with the refresh event enabled, since skipRefresh is
                // false. Type 2 shows the continue-booking dialog. Any other value returns without
                // further action.
                switch (HotelOrderDetailActions.this.orderBean.continuePayment.mOrderOperateType) {
                    case 1:
                        HotelOrderDetailActions.this.showPayDialog(false);
                        return;
                    case 2:
                        HotelOrderDetailActions.this.showContinueBookingDialog();
                        return;
                    default:
                        return;
                }
            }

            public void bussinessFail(String bussinessShortName, ResponseModel responseModel, boolean cacheFlag) {
                // The response's error text is shown in the single-button dialog.
                HotelOrderDetailActions.this.showErrorDialog(responseModel.getErrorInfo());
            }

            public void bussinessCancel(String bussinessShortName, ResponseModel responseModel) {
            }
        });
        CtripServerManager.getTargetNow(exchangeModel, null, this.activity);
    }

    /**
     * Worked case: with status 0 and an argument of 2, the status becomes 2 before sending, while
     * a status of 13 stays 13 whatever the argument. Unlike sendOrderRequest, a type 2 success
     * shows a toast instead of the booking dialog.
     */
    public void setStatusAndSend(int orderStatus) {
        // Only fill in the status when the order has none yet
        if (this.orderBean.orderInfo.orderStatusPackage.orderStatus == 0) {
            this.orderBean.orderInfo.orderStatusPackage.orderStatus = orderStatus;
        }
        SenderResultModel senderResultModel = OrderDetailSender.getInstance().sendContinuePaymentInfo(this.orderBean);
        CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(senderResultModel);
        builder.setbIsShowErrorInfo(true).setJumpFirst(false).setbShowProcess(true).setbShowCover(true)
                .setbIsCancleable(false);
        CtripBussinessExchangeModel exchangeModel = builder.create();
        exchangeModel.addServerInterface(new BaseServerInterface() {
            public void bussinessStar(SenderResultModel senderResultModel) {
            }

            public void bussinessSuccess(String bussinessShortName, ResponseModel responseModel, boolean cacheFlag) {
                switch (HotelOrderDetailActions.this.orderBean.continuePayment.mOrderOperateType) {
                    case 1:
                        // Passing true keeps onPaySuccess from sending the HotelRNOrderDetail
                        // refresh event.
                        HotelOrderDetailActions.this.showPayDialog(true);
                        return;
                    default:
                        // Every type other than 1 ends here, type 2 included.
                        HotelUtils.showToast("该订单无需去支付");
                        return;
                }
            }

            public void bussinessFail(String bussinessShortName, ResponseModel responseModel, boolean cacheFlag) {
                HotelOrderDetailActions.this.showErrorDialog(responseModel.getErrorInfo());
            }

            public void bussinessCancel(String bussinessShortName, ResponseModel responseModel) {
            }
        });
        CtripServerManager.getTargetNow(exchangeModel, null, this.activity);
    }

    /**
     * Dialog with one button that closes it and logs c_close_booking. No right label is passed,
     * and the right callback does nothing.
     */
    public void showErrorDialog(String content) {
        HotelCustomDialog dialog = new HotelCustomDialog();
        dialog.setContent(content, "知道了", null);
        dialog.setDialogBtnClick(new HotelCustomDialog.HotelDialogBtnClickListener() {
            public void leftBtnClick(HotelCustomDialog dialog) {
                // Dismissing is skipped when the activity is finishing or the dialog is already
                // hidden; the log call runs in either case.
                if (!(HotelOrderDetailActions.this.activity.isFinishing() || dialog.isHidden())) {
                    dialog.dismiss();
                }
                HotelActionLogUtil.logCode("c_close_booking");
            }

            public void rightBtnClick(HotelCustomDialog dialog) {
            }
        });
        FragmentTransaction ft = this.activity.getSupportFragmentManager().beginTransaction();
        ft.setTransition(4099);
        ft.add(dialog, "close");
        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state, where a plain commit would throw; the added dialog may then be missing after a
        // restore.
        ft.commitAllowingStateLoss();
    }

    /**
     * skipRefresh affects only onPaySuccess; third-party success and failure send the refresh
     * event regardless.
     */
    private void showPayDialog(final boolean skipRefresh) {
        HotelPaymentInfoViewModel orderViewModel = this.orderBean.continuePayment.mPayInfoViewModel;
        // Runs on the same view model object that startPay receives next, before payment starts;
        // its return value is not used.
        new PayDetailBuilder(orderViewModel).buildFromBookingInfo(this.orderBean, false, false);
        HotelPayUtil.newForOrderActivity(orderViewModel, this.activity).startPay(new HotelPayUtil.PayCallback() {
            @Override
            public void onPaySuccess(Activity activity, OrderViewModel orderViewModel) {
                if (!skipRefresh) {
                    CtripEventCenter.getInstance().sendMessage("HotelRNOrderDetail", new JSONObject());
                }
            }

            @Override
            public boolean onPayFailed(int errorCode) {
                // Only error code 4 is handled here: a single-button dialog is shown and true is
                // returned. Any other code returns false with no action of its own.
                if (errorCode != 4) {
                    return false;
                }
                HotelOrderDetailUtil.showDialog(HotelOrderDetailActions.this.activity, CtripDialogType.SINGLE, "repreatpayorder_sumbit", "", HotelOrderDetailActions.this.activity.getString(2131232136), HotelOrderDetailActions.this.activity.getString(906625104), "", false, false);
                return true;
            }

            @Override
            public boolean onPayCancel(int errorCode) {
                // Returns false for every cancel code, taking no action here.
                return false;
            }

            @Override
            public void onThirdPaySuccess(Activity activity, OrderViewModel orderViewModel) {
                CtripEventCenter.getInstance().sendMessage("HotelRNOrderDetail", new JSONObject());
            }

            @Override
            public void onThirdPayFail(Activity activity) {
                long orderID = HotelOrderDetailActions.this.orderBean.continuePayment.mPayInfoViewModel.orderID;
                CtripEventCenter.getInstance().sendMessage("HotelRNOrderDetail", new JSONObject());
                // Finishes the activity the callback receives, not the held one, and only when it
                // is not null.
                if (activity != null) {
                    activity.finish();
                }
            }

            @Override
            public void onThirdPayCancel(Activity activity) {
            }
        });
    }

    /**
     * Shows the prompt from continuePayment. The variant depends on the bit with value 2 in
     * roomNumber: 3 & 2 gives 2, so only Close is offered; 1 & 2 gives 0, so the second button is
     * offered too.
     */
    private void showContinueBookingDialog() {
        HotelCustomDialog dialog = new HotelCustomDialog();
        // With this flag set, only the close button is offered
        if ((this.orderBean.roomNumber & 2) == 2) {
            dialog.setContent(this.orderBean.continuePayment.mPromptMessage, "关闭", null);
            dialog.setDialogBtnClick(new HotelCustomDialog.HotelDialogBtnClickListener() {
                public void leftBtnClick(HotelCustomDialog dialog) {
                    if (!(HotelOrderDetailActions.this.activity.isFinishing() || dialog.isHidden())) {
                        dialog.dismiss();
                    }
                    HotelActionLogUtil.logCode("c_close_booking");
                }

                public void rightBtnClick(HotelCustomDialog dialog) {
                }
            });
        } else {
            dialog.setContent(this.orderBean.continuePayment.mPromptMessage, "关闭", "预订其它房型");
            dialog.setDialogBtnClick(new HotelCustomDialog.HotelDialogBtnClickListener() {
                public void leftBtnClick(HotelCustomDialog dialog) {
                    HotelActionLogUtil.logCode("c_close_booking");
                    if (!(HotelOrderDetailActions.this.activity.isFinishing() || dialog.isHidden())) {
                        dialog.dismiss();
                    }
                }

                public void rightBtnClick(HotelCustomDialog dialog) {
                    if (!(HotelOrderDetailActions.this.activity.isFinishing() || dialog.isHidden())) {
                        dialog.dismiss();
                    }
                    HotelActionLogUtil.logCode("c_booking_otherroom");
                    // Unregistering first keeps the receiver from being registered twice when this
                    // button is pressed again, so one broadcast calls continueReservation once.
                    // LocalBroadcastManager ignores the unregister of a receiver that is not
                    // registered.
                    LocalBroadcastManager.getInstance(CtripBaseApplication.getInstance()).unregisterReceiver(HotelOrderDetailActions.this.bookOtherRoomReceiver);
                    // Registered before the jump, so it is already listening when the detail page
                    // opens.
                    LocalBroadcastManager.getInstance(CtripBaseApplication.getInstance()).registerReceiver(HotelOrderDetailActions.this.bookOtherRoomReceiver, new IntentFilter("bookOtherRoom"));
                    HotelOrderDetailActions.this.jumpToHotelDetail();
                }
            });
        }
        FragmentTransaction ft = this.activity.getSupportFragmentManager().beginTransaction();
        ft.setTransition(4099);
        ft.add(dialog, "Continue_Booking_Other_Room");
        ft.commitAllowingStateLoss();
    }

    /**
     * Stay dates come from the bean itself; hotel, city, quantity and room come from orderInfo and
     * roomInfo; hotelDataType comes from otherOrderInfo, which must also be non-null. isPickMode
     * is set, and 4113 is passed to the page start unchanged.
     */
    public void jumpToHotelDetail() {
        HotelDetailPageRequest bean = new HotelDetailPageRequest();
        bean.checkOutDate = this.orderBean.checkOutDate;
        bean.checkInDate = this.orderBean.checkInDate;
        bean.quantity = this.orderBean.orderInfo.roomQuantity;
        bean.hotelId = this.orderBean.orderInfo.masterHotelID;
        bean.hotelDataType = this.orderBean.otherOrderInfo.hotelDataType;
        bean.hotelCategoryType = this.orderBean.orderInfo.hotelCategoryType;
        bean.hotelName = this.orderBean.orderInfo.hotelName;
        bean.hotelCityId = this.orderBean.orderInfo.cityID;
        bean.originalRoom = this.orderBean.roomInfo;
        bean.isPickMode = true;
        HotelDetailBusProxy.startHotelDetailActivity(this.activity, null, bean, 4113);
    }

    /**
     * Each call replaces modifyOrderInfo with a new bean filled by syncToPage before the modify
     * page starts. sourceType is set afterwards, so any value syncToPage copied there is
     * overwritten with 2.
     */
    public void continueReservation() {
        HotelActionLogUtil.logCode("c_continue_reservation");
        this.modifyOrderInfo = new ModifyOrderCacheBean();
        this.orderBean.syncToPage("hotel_inland_orderdetail#hotel_inland_modifyorder#hotel_inland_orderdetail", this.modifyOrderInfo);
        this.modifyOrderInfo.sourceType = 2;
        HotelOrderDetailUtil.startOrderModify(this.activity, this.modifyOrderInfo, 2);
    }

    /**
     * Held in a field so the same instance can be unregistered and registered again; each
     * delivered broadcast opens order modification.
     */
    BroadcastReceiver bookOtherRoomReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            HotelOrderDetailActions.this.continueReservation();
        }
    };
    /**
     * Holds the bean from the most recent continueReservation call; it is null until that method
     * first runs.
     */
    private ModifyOrderCacheBean modifyOrderInfo;

    /**
     * Tests the code passed in, not the order's own status: true only for 4, 5 and 6.
     */
    public boolean isSpecialStatus(int status) {
        if (status == 4 || status == 5 || status == 6) {
            return true;
        }
        return false;
    }

    /**
     * Shows the order's remarkText together with a second text read from a string resource of the
     * held activity.
     */
    public void showRemindMessage() {
        DialogUtils.showRemindMessage(this.activity, this.orderBean.remarkText, this.activity.getString(2131232135));
    }

    /**
     * Uses requestActivity rather than the held activity for the progress text and the request, and
     * results go only to the given baseServerInterface. Unlike the continue-payment requests, the
     * cancelable flag is left at the builder default.
     */
    public void sendModifyRequest(CtripBaseActivity requestActivity, BaseServerInterface baseServerInterface) {
        // A fresh modify bean is built for each call and not stored, unlike the field that
        // continueReservation sets.
        ModifyOrderCacheBean cacheObjectEntity = new ModifyOrderCacheBean();
        this.orderBean.syncToPage("hotel_inland_orderdetail#hotel_inland_modifyorder#hotel_inland_orderdetail", cacheObjectEntity);
        SenderResultModel senderResultModel = OrderDetailSender.getInstance().sendWithDp(cacheObjectEntity, 2);
        CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(senderResultModel);
        builder.setbIsShowErrorInfo(true).setJumpFirst(false).setbShowProcess(true)
                .setProcessText(requestActivity.getString(2131231004)).setbShowCover(true);
        CtripBussinessExchangeModel model = builder.create();
        // The caller's interface is the only listener added, so handling success and failure is
        // left entirely to it.
        model.addServerInterface(baseServerInterface);
        CtripServerManager.getTargetNow(model, null, requestActivity);
    }
}
