/*
 * Handles the steps of a hotel booking that follow the order-create request: the create result,
 * payment, card binding, the final submit and cancelling when no rooms are left. The controller's
 * public methods pass each event to a private flow object. Every flow reads the view model,
 * booking module and activity through the shared OrderBookingContext. On a successful create,
 * ResultHandler records the order, shows module messages and, if the order checks pass, picks a
 * pay dialog, a pre-pay info load, a fast card bind or a direct submit; each path then ends in a
 * module submit or an order-cancel request on the view model. Each method first asks ASMUtils for
 * a handler under a class key and method index, and runs its own body only when none is returned.
 */
package ctrip.android.hotel.order.orderbooking.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.hotel.model.HotelOrderCreateResponse;
import ctrip.android.hotel.model.model.FireflyRedPacketInfo;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.orderbooking.fastpay.FastPayController;
import ctrip.android.hotel.order.orderbooking.fastpay.PaymentInfoLoader;
import ctrip.android.hotel.order.orderbooking.fastpay.PaymentLauncher;
import ctrip.android.hotel.order.orderbooking.fee.FeeDetailBuilder;
import ctrip.android.hotel.order.orderbooking.model.OrderBookingContext;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.OrderBookingViewModel;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.orderpostprocess.OrderCreateResultViewModel;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.payinfo.PaymentInfoViewModel;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.request.OrderFlowDialogHandler;
import ctrip.android.hotel.order.orderbooking.module.ModuleListener;
import ctrip.android.hotel.order.orderbooking.view.OrderBookingActivity;
import ctrip.android.hotel.storage.database.HotelDBUtils;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.base.component.dialog.CtripDialogCallBackContainer;
import ctrip.base.component.dialog.CtripDialogHandleEvent;
import ctrip.business.CtripBusinessBean;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.HashMap;

public class OrderBookingController {

    /**
     * Shared booking state; the getters below read its fields on every call, so changes made to
     * the context later are seen by every flow.
     */
    private final OrderBookingContext bookingContext;
    /**
     * Built in the constructor from the same context; ResultHandler uses it to show the
     * create-failure prompts and to gate payment with passOrderChecks.
     */
    private final OrderFlowDialogHandler orderFlowDialogHandler;

    /**
     * The flow helpers are inner classes, made once per controller and kept for its lifetime, so
     * their dialog callbacks and listeners are the same objects each time a flow runs.
     */
    private final ResultHandler resultHandler = new ResultHandler();
    private final CancelFlow cancelFlow = new CancelFlow();
    private final PayDialogFlow payDialogFlow = new PayDialogFlow();
    private final CardBindFlow cardBindFlow = new CardBindFlow();
    private final PrePayFlow prePayFlow = new PrePayFlow();
    private final SubmitResultFlow submitResultFlow = new SubmitResultFlow();

    /**
     * Bound to the main looper, so the delayed retry posted by the pre-pay flow runs on the UI
     * thread even if the loader calls back on another thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());


    /**
     * Entry point for a finished create request; the response is handled only if it is a
     * HotelOrderCreateResponse, and any other bean is ignored.
     */
    public void onCreateSuccess(CtripBusinessBean response) {
        if (ASMUtils.getInterface("b820c4a1b0e8e320260e773dfed1098c", 1) != null) {
            ASMUtils.getInterface("b820c4a1b0e8e320260e773dfed1098c", 1).accessFunc(1, new Object[]{response}, this);
        } else {
            resultHandler.handleCreateSuccess(response);
        }
    }

    /**
     * Entry point for a failed create request; as with success, a non-HotelOrderCreateResponse
     * bean is dropped without any prompt.
     */
    public void onCreateFailure(CtripBusinessBean response) {
        if (ASMUtils.getInterface("b820c4a1b0e8e320260e773dfed1098c", 2) != null) {
            ASMUtils.getInterface("b820c4a1b0e8e320260e773dfed1098c", 2).accessFunc(2, new Object[]{response}, this);
        } else {
            resultHandler.handleCreateFailure(response);
        }
    }

    /**
     * The boolean is passed to the patch handler as a Byte of 1 or 0, because accessFunc takes an
     * Object array.
     */
    public void onSubmitResult(boolean success) {
        if (ASMUtils.getInterface("b820c4a1b0e8e320260e773dfed1098c", 3) != null) {
            ASMUtils.getInterface("b820c4a1b0e8e320260e773dfed1098c", 3)
                    .accessFunc(3, new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this);
        } else {
            submitResultFlow.onResult(success);
        }
    }

    /**
     * Shows the cancel dialog only when the view model reports the hotel as full; otherwise
     * nothing happens.
     */
    public void cancelOrder() {
        if (ASMUtils.getInterface("b820c4a1b0e8e320260e773dfed1098c", 4) != null) {
            ASMUtils.getInterface("b820c4a1b0e8e320260e773dfed1098c", 4).accessFunc(4, new Object[0], this);
        } else {
            cancelFlow.tryCancel();
        }
    }

    /**
     * get view model
     *
     * @return view model
     */
    private OrderBookingViewModel getViewModel() {
        // Returns bookingContext.viewModel unless a patch handler supplies the value instead.
        if (ASMUtils.getInterface("b820c4a1b0e8e320260e773dfed1098c", 5) != null) {
            return (OrderBookingViewModel) ASMUtils.getInterface("b820c4a1b0e8e320260e773dfed1098c", 5)
                    .accessFunc(5, new Object[0], this);
        }
        return bookingContext.viewModel;
    }

    /**
     * get booking module
     *
     * @return ModuleListener
     */
    private ModuleListener getModule() {
        if (ASMUtils.getInterface("b820c4a1b0e8e320260e773dfed1098c", 6) != null) {
            return (ModuleListener) ASMUtils.getInterface("b820c4a1b0e8e320260e773dfed1098c", 6)
                    .accessFunc(6, new Object[0], this);
        }
        return bookingContext.bookingModule;
    }

    /**
     * Gives the booking activity that serves as the host for dialogs, payment screens and
     * setResult in the flows below.
     */
    private OrderBookingActivity getActivity() {
        if (ASMUtils.getInterface("b820c4a1b0e8e320260e773dfed1098c", 7) != null) {
            return (OrderBookingActivity) ASMUtils.getInterface("b820c4a1b0e8e320260e773dfed1098c", 7)
                    .accessFunc(7, new Object[0], this);
        }
        return bookingContext.activity;
    }

    /**
     * The context must already hold the view model, module and activity when a flow runs, because
     * the getters do not check them for null.
     */
    public OrderBookingController(OrderBookingContext bookingContext) {
        this.bookingContext = bookingContext;
        this.orderFlowDialogHandler = new OrderFlowDialogHandler(bookingContext);
    }

    /**
     * Turns create responses into view-model updates and prompts, then chooses the payment path.
     */
    private class ResultHandler {
        private final CtripDialogCallBackContainer dialogCallback = new CtripDialogCallBackContainer();

        {
            // Callback for a single-button dialog; when clicked it only logs the
            // c_cancel_repeat_order action code.
            dialogCallback.singleClickCallBack = new CtripDialogHandleEvent() {
                @Override
                public void callBack() {
                    if (ASMUtils.getInterface("78cfbbb5054a4b8def577723793b0389", 1) != null) {
                        ASMUtils.getInterface("78cfbbb5054a4b8def577723793b0389", 1).accessFunc(1, new Object[0], this);
                    } else {
                        HotelActionLogUtil.logCode("c_cancel_repeat_order");
                    }
                }
            };
        }

        private void handleCreateFailure(CtripBusinessBean response) {
            if (ASMUtils.getInterface("6cbf266f9a0e8c02d018f9b1ab121a9c", 1) != null) {
                ASMUtils.getInterface("6cbf266f9a0e8c02d018f9b1ab121a9c", 1).accessFunc(1, new Object[]{response}, this);
            } else {
                // A failure bean of another type returns early, before the view model, the dialog
                // handler and the trace log are touched.
                if (!(response instanceof HotelOrderCreateResponse)) {
                    return;
                }
                HotelOrderCreateResponse resultResponse = (HotelOrderCreateResponse) response;
                // The failed response goes into the create-result model first, so the dialog
                // handler and the trace logger read the updated failure state.
                OrderCreateResultViewModel resultModel = getViewModel().getCreateResultModel();
                resultModel.handleOrderCreateFailResponse(resultResponse);

                orderFlowDialogHandler.handleCreateFailure();
                BookingTraceLogger.traceOrderSubmit(getViewModel(), resultResponse);
            }
        }

        private void handleCreateSuccess(CtripBusinessBean response) {
            if (ASMUtils.getInterface("6cbf266f9a0e8c02d018f9b1ab121a9c", 2) != null) {
                ASMUtils.getInterface("6cbf266f9a0e8c02d018f9b1ab121a9c", 2).accessFunc(2, new Object[]{response}, this);
            } else {
                if (!(response instanceof HotelOrderCreateResponse)) {
                    return;
                }
                HotelOrderCreateResponse resultResponse = (HotelOrderCreateResponse) response;
                // The view model must take in the response first, because recordOrderLog and the
                // checks below read the order id and result flags from it.
                getViewModel().handleOrderCreateResponse(resultResponse);
                recordOrderLog();
                // These module messages are shown whether or not the order checks pass. The dialog
                // with code 1007 is shown when the third-party info model asks for identity-card
                // registration, and code 1006 is shown otherwise.
                showWarningDialog();
                if (getViewModel().getThirdPartInfoModel() != null && getViewModel().getThirdPartInfoModel().isShowIdentityCardRegister()) {
                    showIdentityDialog();
                } else {
                    showOrderFailDialog();
                }
                // Payment starts only if the dialog handler's checks pass; otherwise the handler
                // stops here, with the order recorded and the messages already shown.
                if (orderFlowDialogHandler.passOrderChecks()) {
                    FireflyRedPacketInfo redPacketInfo = getViewModel().getPromotionsModel().getFireflyRedPacketInfo();
                    // 萤火红包
                    if (redPacketInfo != null && redPacketInfo.redPacketPrice != null && redPacketInfo.redPacketPrice.price != null && redPacketInfo.redPacketPrice.price.priceValue > 0) {
                        HotelUtils.clearFireflyHotel();
                    }
                    OrderCreateResultViewModel resultViewModel = getViewModel().getCreateResultModel();
                    // The checks run in this order and only the first true one applies. For
                    // example, when doNormalPay and doQuickPay are both true, only the pay dialog
                    // opens; when none are true, the order is submitted without payment.
                    if (resultViewModel.doNormalPay()) {
                        payDialogFlow.showPayDialog();
                    } else if (resultViewModel.doNormalPayAndCallPayService()) {
                        prePayFlow.startPrePay();
                    } else if (resultViewModel.doQuickPay()) {
                        cardBindFlow.startCardBind();
                    } else {
                        getModule().submit();
                    }
                }
            }
        }

        /**
         * Asks the module to show message 1006.
         */
        private void showOrderFailDialog() {
            if (ASMUtils.getInterface("6cbf266f9a0e8c02d018f9b1ab121a9c", 3) != null) {
                ASMUtils.getInterface("6cbf266f9a0e8c02d018f9b1ab121a9c", 3).accessFunc(3, new Object[0], this);
            } else {
                getModule().showMessage(1006);
            }
        }

        /**
         * handle show register identity dialog if need
         */
        private void showIdentityDialog() {
            if (ASMUtils.getInterface("6cbf266f9a0e8c02d018f9b1ab121a9c", 4) != null) {
                ASMUtils.getInterface("6cbf266f9a0e8c02d018f9b1ab121a9c", 4).accessFunc(4, new Object[0], this);
            } else {
                getModule().showMessage(1007);
            }
        }

        /**
         * Asks the module to show message 1011; it is called on every create success that reaches
         * this point.
         */
        private void showWarningDialog() {
            if (ASMUtils.getInterface("6cbf266f9a0e8c02d018f9b1ab121a9c", 5) != null) {
                ASMUtils.getInterface("6cbf266f9a0e8c02d018f9b1ab121a9c", 5).accessFunc(5, new Object[0], this);
            } else {
                getModule().showMessage(1011);
            }
        }

    }

    /**
     * Saves the new order id locally and sends an order action log keyed by that id and the page
     * code, with an empty extension map.
     */
    private void recordOrderLog() {
        if (ASMUtils.getInterface("b820c4a1b0e8e320260e773dfed1098c", 8) != null) {
            ASMUtils.getInterface("b820c4a1b0e8e320260e773dfed1098c", 8).accessFunc(8, new Object[0], this);
        } else {
            HotelUtils.saveOrderId(getViewModel().getCreateResultModel().getOrderId());
            HashMap<String, Object> extMap = new HashMap<>(4);
            CtripActionLogUtil.logOrder(String.valueOf(getViewModel().getCreateResultModel().getOrderId()), getViewModel().getPageCode(), extMap);
        }
    }

    /**
     * Shows a no-vacancy notice, and its dialog button closes the booking page with a result that
     * asks for a refresh.
     */
    private class CancelFlow {
        private final CtripDialogCallBackContainer dialogCallback = new CtripDialogCallBackContainer();

        {
            dialogCallback.singleClickCallBack = new CtripDialogHandleEvent() {
                @Override
                public void callBack() {
                    if (ASMUtils.getInterface("9a0431672cbcd417929a17d70d3340f7", 1) != null) {
                        ASMUtils.getInterface("9a0431672cbcd417929a17d70d3340f7", 1).accessFunc(1, new Object[0], this);
                    } else {
                        // The refresh flag goes into an Intent with RESULT_OK, and setResult is
                        // called before finishing so that the calling screen receives it.
                        Intent intent = new Intent();
                        intent.putExtra("need_refresh_room_list", true);
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finishCurrentActivity();
                    }
                }
            };
        }

        /**
         * If isAlreadyFull is false, no dialog is shown.
         */
        public void tryCancel() {
            if (ASMUtils.getInterface("403ecd220a668ce43fc5c35e2fe247ba", 1) != null) {
                ASMUtils.getInterface("403ecd220a668ce43fc5c35e2fe247ba", 1).accessFunc(1, new Object[0], this);
            } else {
                if (getViewModel().isAlreadyFull()) {
                    showCancelDialog();
                }
            }
        }

        private void showCancelDialog() {
            if (ASMUtils.getInterface("403ecd220a668ce43fc5c35e2fe247ba", 2) != null) {
                ASMUtils.getInterface("403ecd220a668ce43fc5c35e2fe247ba", 2).accessFunc(2, new Object[0], this);
            } else {
                String content = getViewModel().getNoVacancyRoomLeftTip();
                // The dialog tag, button label and text come from the view model's no-vacancy tip,
                // and dialogCallback supplies the click behavior.
                HotelUtils.showSingleSelectDialog("OrderCancelDialogTag", "知道了", content, dialogCallback, getActivity());
            }
        }

    }

    /**
     * Opens the payment screen after building the fee details, and turns each payment outcome into
     * a submit, a notice or a cancel request.
     */
    private class PayDialogFlow {
        private final CtripDialogCallBackContainer dialogCallback = new CtripDialogCallBackContainer();
        /**
         * It is final but assigned in the instance initializer below, because the anonymous
         * callback is built there next to the dialog callback it uses.
         */
        private final PaymentLauncher.PaymentCallback payDialogCallback;

        {
            // Used for the failure-type-4 notice; clicking its button still submits the order
            // through the module.
            dialogCallback.singleClickCallBack = new CtripDialogHandleEvent() {
                @Override
                public void callBack() {
                    if (ASMUtils.getInterface("f13d323bcd56fe5442498d62ccf7053c", 1) != null) {
                        ASMUtils.getInterface("f13d323bcd56fe5442498d62ccf7053c", 1).accessFunc(1, new Object[0], this);
                    } else {
                        getModule().submit();
                    }
                }
            };

            payDialogCallback = new PaymentLauncher.PaymentCallback() {
                @Override
                public void onPaySuccess(Activity payActivity) {
                    if (ASMUtils.getInterface("1deb9a1b454b1502e316d77bbdcf1717", 1) != null) {
                        ASMUtils.getInterface("1deb9a1b454b1502e316d77bbdcf1717", 1)
                                .accessFunc(1, new Object[]{payActivity}, this);
                    } else {
                        if (payActivity != null) {
                            payActivity.finish();
                        }
                        getModule().submit();
                    }
                }

                // Failure type 4 shows a single-button notice whose button submits later, and it
                // returns true. Any other type submits at once only when isCanCrashNoGuarantee is
                // set, and returns false.
                @Override
                public boolean onPayFailed(int failedType) {
                    if (ASMUtils.getInterface("1deb9a1b454b1502e316d77bbdcf1717", 2) != null) {
                        return (Boolean) ASMUtils.getInterface("1deb9a1b454b1502e316d77bbdcf1717", 2)
                                .accessFunc(2, new Object[]{new Integer(failedType)}, this);
                    }
                    if (failedType == 4) {
                        HotelUtils.showSingleSelectDialog("repeat_order", "知道了", HotelUtils.getString(906625104), dialogCallback, getActivity());
                        return true;
                    } else {
                        if (getViewModel().getPayModel().getPaymentInfoViewModel().isCanCrashNoGuarantee) {
                            getModule().submit();
                        }
                        return false;
                    }
                }

                // On cancel, the order is submitted if isCanCrashNoGuarantee is set. Separately,
                // when credit pre-authorization is open and payType is 0, the page is marked for
                // refresh, message 1001 is shown and a cancel with reason code 4 is sent. Both can
                // happen on the same cancel.
                @Override
                public boolean onPayCancel(int payType) {
                    if (ASMUtils.getInterface("1deb9a1b454b1502e316d77bbdcf1717", 3) != null) {
                        return (Boolean) ASMUtils.getInterface("1deb9a1b454b1502e316d77bbdcf1717", 3)
                                .accessFunc(3, new Object[]{new Integer(payType)}, this);
                    }
                    if (getViewModel().getPayModel().getPaymentInfoViewModel().isCanCrashNoGuarantee) {
                        getModule().submit();
                    }
                    // 信用卡预授权开启且用户取消支付时，取消订单
                    if (isCreditPreAuthOpen() && payType == 0) {
                        getViewModel().setNeedRefresh(true);
                        getModule().showMessage(1001);
                        getViewModel().requestOrderCancel(4, "用户自己取消");
                    }
                    return false;
                }

                // Returns false when the special payment process flag is 1. Otherwise it returns
                // true only when the pre-authorization model exists and is open. For example, flag
                // 0 with an open model gives true, and flag 0 with a null model gives false.
                private boolean isCreditPreAuthOpen() {
                    if (ASMUtils.getInterface("1deb9a1b454b1502e316d77bbdcf1717", 4) != null) {
                        return (Boolean) ASMUtils.getInterface("1deb9a1b454b1502e316d77bbdcf1717", 4)
                                .accessFunc(4, new Object[0], this);
                    }
                    if (getViewModel().getSpecialPaymentProcessFlag() == 1) {
                        return false;
                    }
                    return !(getViewModel().getPayModel().getCreditPayPreAuthorizationViewModel() == null || !getViewModel().getPayModel().getCreditPayPreAuthorizationViewModel().isOpen());
                }


                // For third-party success and failure alike, the order is submitted first and the
                // payment activity is finished after that, which is the reverse of onPaySuccess.
                @Override
                public void onThirdPaySuccess(Activity payActivity) {
                    if (ASMUtils.getInterface("1deb9a1b454b1502e316d77bbdcf1717", 5) != null) {
                        ASMUtils.getInterface("1deb9a1b454b1502e316d77bbdcf1717", 5)
                                .accessFunc(5, new Object[]{payActivity}, this);
                    } else {
                        getModule().submit();
                        if (payActivity != null) {
                            payActivity.finish();
                        }
                    }
                }

                @Override
                public void onThirdPayFail(Activity payActivity) {
                    if (ASMUtils.getInterface("1deb9a1b454b1502e316d77bbdcf1717", 6) != null) {
                        ASMUtils.getInterface("1deb9a1b454b1502e316d77bbdcf1717", 6)
                                .accessFunc(6, new Object[]{payActivity}, this);
                    } else {
                        getModule().submit();
                        if (payActivity != null) {
                            payActivity.finish();
                        }
                    }
                }

                // The local body only checks for a patch handler; with no handler, a third-party
                // cancel does nothing here.
                @Override
                public void onThirdPayCancel(Activity payActivity) {
                    if (ASMUtils.getInterface("1deb9a1b454b1502e316d77bbdcf1717", 7) != null) {
                        ASMUtils.getInterface("1deb9a1b454b1502e316d77bbdcf1717", 7)
                                .accessFunc(7, new Object[]{payActivity}, this);
                    }
                }

            };
        }

        /**
         * The fee details go into the view model before the launcher is built. Consumption details
         * are used when that mode is on, and the normal fee details are used otherwise.
         */
        public void showPayDialog() {
            if (ASMUtils.getInterface("a8e35874361d7a593721df3b792996e3", 1) != null) {
                ASMUtils.getInterface("a8e35874361d7a593721df3b792996e3", 1).accessFunc(1, new Object[0], this);
            } else {
                FeeDetailBuilder feeDetailBuilder = new FeeDetailBuilder(getViewModel());
                if (feeDetailBuilder.isConsumptionEnabled()) {
                    feeDetailBuilder.buildConsumptionDetails();
                } else {
                    feeDetailBuilder.buildFeeDetails();
                }

                // Each call builds a new launcher and context, while reusing the one
                // payDialogCallback, so the outcomes are handled in the same way each time.
                PaymentInfoViewModel paymentInfoViewModel = getViewModel().getPayModel().getPaymentInfoViewModel();
                PaymentLauncher.PaymentContext payContext = new PaymentLauncher.PaymentContext(
                        getActivity(), paymentInfoViewModel, payDialogCallback);
                PaymentLauncher launcher = new PaymentLauncher(payContext);
                launcher.startPay();
            }
        }
    }

    /**
     * Runs the fast-pay card-bind path and maps its outcomes to an order submit or to cancel
     * requests with reason code 4.
     */
    private class CardBindFlow {
        private final FastPayController.PayResultListener cardBindCallback = new FastPayController.PayResultListener() {
            @Override
            public void onPaySuccess() {
                if (ASMUtils.getInterface("4be109996b962ae2fc3d89480cd64a39", 1) != null) {
                    ASMUtils.getInterface("4be109996b962ae2fc3d89480cd64a39", 1).accessFunc(1, new Object[0], this);
                } else {
                    // On success this goes through the view model's requestOrderSubmit, not the
                    // module's submit used by the other flows.
                    getViewModel().requestOrderSubmit();
                }
            }

            @Override
            public void onPayFailed(String msg) {
                if (ASMUtils.getInterface("4be109996b962ae2fc3d89480cd64a39", 2) != null) {
                    ASMUtils.getInterface("4be109996b962ae2fc3d89480cd64a39", 2).accessFunc(2, new Object[]{msg}, this);
                } else {
                    // When the message is null or empty, a default text is put in its place, so
                    // the toast and the cancel reason always carry text.
                    if (StringUtil.emptyOrNull(msg)) {
                        msg = "支付失败";
                    }
                    CommonUtil.showToast(msg);
                    // The same message text is shown as a toast and sent as the cancel reason,
                    // both with code 4.
                    getViewModel().requestOrderCancel(4, msg);
                }
            }

            @Override
            public void onPayCancelled() {
                if (ASMUtils.getInterface("4be109996b962ae2fc3d89480cd64a39", 3) != null) {
                    ASMUtils.getInterface("4be109996b962ae2fc3d89480cd64a39", 3).accessFunc(3, new Object[0], this);
                } else {
                    // A user cancel and a credit error each send a cancel with code 4 and a fixed
                    // reason, with no toast.
                    getViewModel().requestOrderCancel(4, "用户自己取消");
                }
            }

            @Override
            public void onPayError(String msg) {
                if (ASMUtils.getInterface("4be109996b962ae2fc3d89480cd64a39", 4) != null) {
                    ASMUtils.getInterface("4be109996b962ae2fc3d89480cd64a39", 4).accessFunc(4, new Object[]{msg}, this);
                } else {
                    if (StringUtil.emptyOrNull(msg)) {
                        msg = "绑卡失败";
                    }
                    CommonUtil.showToast(msg);
                    getViewModel().requestOrderCancel(4, msg);
                }
            }

            @Override
            public void onCreditError() {
                if (ASMUtils.getInterface("4be109996b962ae2fc3d89480cd64a39", 5) != null) {
                    ASMUtils.getInterface("4be109996b962ae2fc3d89480cd64a39", 5).accessFunc(5, new Object[0], this);
                } else {
                    getViewModel().requestOrderCancel(4, "用户取消绑卡");
                }
            }
        };

        /**
         * Passes the activity, the payment info and cardBindCallback to a new FastPayController;
         * the outcome comes back only through that callback.
         */
        public void startCardBind() {
            if (ASMUtils.getInterface("4bcfff67932e033c6dc91586470cda0a", 1) != null) {
                ASMUtils.getInterface("4bcfff67932e033c6dc91586470cda0a", 1).accessFunc(1, new Object[0], this);
            } else {
                PaymentInfoViewModel paymentInfoViewModel = getViewModel().getPayModel().getPaymentInfoViewModel();
                FastPayController.PayParams payParams = new FastPayController.PayParams(
                        getActivity(), paymentInfoViewModel, cardBindCallback);
                FastPayController payController = new FastPayController(payParams);
                payController.startFastPay();
            }
        }
    }

    /**
     * Loads payment info for the new order before any payment UI; the result decides whether to
     * submit, show the pay dialog now, or show it after a delay.
     */
    private class PrePayFlow {
        public void startPrePay() {
            if (ASMUtils.getInterface("9934eb6beb0dd4c2e459ba4d3772f1bc", 1) != null) {
                ASMUtils.getInterface("9934eb6beb0dd4c2e459ba4d3772f1bc", 1).accessFunc(1, new Object[0], this);
            } else {
                PaymentInfoLoader loader = new PaymentInfoLoader();
                PaymentInfoLoader.PaymentInfoParams params = new PaymentInfoLoader.PaymentInfoParams();
                params.orderId = getViewModel().getCreateResultModel().getOrderId();
                params.paymentInfo = getViewModel().getPayModel().getPaymentInfoViewModel();
                // Pay mode is 2 when isCanCrashNoGuarantee is set and 1 otherwise; pay type and
                // sub-type are always 0 here.
                params.payMode = getViewModel().getPayModel().getPaymentInfoViewModel().isCanCrashNoGuarantee ? 2 : 1;
                params.payType = 0;
                params.subPayType = 0;
                params.listener = getPayCallback();
                loader.loadPaymentInfo(params);
            }
        }

        /**
         * Returns the shared payCallback field unless a patch handler supplies a listener.
         */
        private PaymentInfoLoader.PaymentInfoListener getPayCallback() {
            if (ASMUtils.getInterface("9934eb6beb0dd4c2e459ba4d3772f1bc", 2) != null) {
                return (PaymentInfoLoader.PaymentInfoListener) ASMUtils.getInterface("9934eb6beb0dd4c2e459ba4d3772f1bc", 2)
                        .accessFunc(2, new Object[0], this);
            }
            return payCallback;
        }

        /**
         * The listener is made once per PrePayFlow, so repeated loads report to the same object.
         */
        private final PaymentInfoLoader.PaymentInfoListener payCallback = new PaymentInfoLoader.PaymentInfoListener() {
            @Override
            public void onSuccess() {
                if (ASMUtils.getInterface("f56dd4c86f86729ac953b52dd4ad1685", 1) != null) {
                    ASMUtils.getInterface("f56dd4c86f86729ac953b52dd4ad1685", 1).accessFunc(1, new Object[0], this);
                } else {
                    // With no module, nothing can be submitted or shown, so the success is
                    // dropped.
                    if (getModule() == null) {
                        return;
                    }
                    // When any part of the payment model chain is missing, the order is submitted
                    // directly instead of reading price or flags.
                    if (getViewModel() == null || getViewModel().getPayModel() == null || (getViewModel().getPayModel().getPaymentInfoViewModel() == null)) {
                        getModule().submit();
                        return;
                    }

                    boolean openPayService = getViewModel().getPayModel().getPaymentInfoViewModel().isCanCrashNoGuarantee;
                    // 当前单子价格为0时直接提交
                    if (openPayService && getViewModel().getPayModel().getPaymentInfoViewModel().mainOrderPrice != null
                            && getViewModel().getPayModel().getPaymentInfoViewModel().mainOrderPrice.price != null
                            && getViewModel().getPayModel().getPaymentInfoViewModel().mainOrderPrice.price.priceValue == 0) {
                        getModule().submit();
                        return;
                    }
                    // This branch runs only when the pay-service flag is set and the activity is
                    // alive. If the activity is finishing, the code falls through and opens the
                    // pay dialog at once.
                    if (openPayService && getActivity() != null && !getActivity().isFinishing()) {
                        String showContent = "订单提交成功，请支付保费";
                        // Remark 151440 can replace the default toast text with its first segment
                        // split on a pipe. For example, "A|B" gives "A", while "|B" gives an empty
                        // first segment, so the default text is kept.
                        String sDescription = HotelDBUtils.getRemarkSpecialOfferByID(151440, true);
                        if (!StringUtil.emptyOrNull(sDescription)) {
                            String[] description = sDescription.split("[|]");
                            if (description.length >= 1 && !StringUtil.emptyOrNull(description[0])) {
                                showContent = description[0];
                            }
                        }
                        getModule().showToast(showContent);
                        // The pay dialog opens only after the toast has been shown for 2000 ms,
                        // and the runnable checks the activity again at that point.
                        mainHandler.postDelayed(retryPayRunnable, 2000);//2秒后进入支付流程
                        return;
                    }
                    // Reached when the pay-service flag is not set, or when it is set but the
                    // activity is null or finishing; either way, the pay dialog opens without
                    // waiting.
                    payDialogFlow.showPayDialog();
                }
            }

            // If the load fails and the pay-service flag is set, the order is still submitted.
            // Otherwise a cancel with code 0 and an empty reason is requested.
            @Override
            public void onFailure() {
                if (ASMUtils.getInterface("f56dd4c86f86729ac953b52dd4ad1685", 2) != null) {
                    ASMUtils.getInterface("f56dd4c86f86729ac953b52dd4ad1685", 2).accessFunc(2, new Object[0], this);
                    return;
                }
                // The flag starts as false, so a null view model leads to the cancel branch, which
                // then also skips the call because the view model is null.
                boolean openPayService = false;
                if (getViewModel() != null) {
                    openPayService = getViewModel().getPayModel().getPaymentInfoViewModel().isCanCrashNoGuarantee;
                }
                if (openPayService) {
                    getModule().submit();
                    return;
                }
                OrderBookingViewModel viewModel = getViewModel();
                if (viewModel != null) {
                    viewModel.requestOrderCancel(0, "");
                }
            }
        };
    }

    /**
     * Maps the final submit result to the next step: a false result cancels with code 4, and a
     * true result submits through the module.
     */
    private class SubmitResultFlow {
        public void onResult(boolean success) {
            if (ASMUtils.getInterface("0f8d0cd52ec5ec84a12410c38ac47cc4", 1) != null) {
                ASMUtils.getInterface("0f8d0cd52ec5ec84a12410c38ac47cc4", 1)
                        .accessFunc(1, new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this);
            } else {
                if (!success) {
                    getViewModel().requestOrderCancel(4, "订单提交失败");
                } else {
                    getModule().submit();
                }
            }
        }
    }

    /**
     * Posted by the pre-pay success path with a 2000 ms delay; it runs on the main looper.
     */
    private Runnable retryPayRunnable = new Runnable() {
        @Override
        public void run() {
            if (ASMUtils.getInterface("e917c539bf6e84a568c9a00c0a7d0283", 1) != null) {
                ASMUtils.getInterface("e917c539bf6e84a568c9a00c0a7d0283", 1).accessFunc(1, new Object[0], this);
            } else {
                // The activity is checked again because it may have been finished during the
                // delay; in that case the dialog is not shown.
                if (payDialogFlow != null && getActivity() != null && !getActivity().isFinishing()) {
                    payDialogFlow.showPayDialog();
                }
            }
        }
    };

}
