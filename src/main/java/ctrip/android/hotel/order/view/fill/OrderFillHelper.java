/*
 * Drives the hotel order-fill flow once an order is submitted. It sends the create-order request
 * and routes the created order by pay type to full pay, fast or protocol pay, a credit resubmit or
 * the order detail page. It also runs room re-checks that report back through OrderResultCallback.
 * Every instance method reads and changes the shared cacheBean, and several dialogs clear a flag
 * on it and call submitByPayType, so the same path reruns without that gate. hotelType picks the
 * cache-bean subclass the bean is cast to, so it must match the bean given to the Builder, and
 * fragment must be set before any request or dialog method runs.
 */
package ctrip.android.hotel.order.view.fill;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.sotp.BaseServerInterface;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.hotel.common.OrderDetailDefinition;
import ctrip.android.hotel.model.model.HotelBlackInformation;
import ctrip.android.hotel.model.model.HotelPayTypeEnum;
import ctrip.android.hotel.model.model.HotelRewardEntity;
import ctrip.android.hotel.model.model.PreOrderOperationBtnInfo;
import ctrip.android.hotel.model.model.PreOrderOperationInfo;
import ctrip.android.hotel.model.model.ProtocolPayment;
import ctrip.android.hotel.order.bean.BaseHotelOrderCacheBean;
import ctrip.android.hotel.order.bean.DelayOrderCacheBean;
import ctrip.android.hotel.order.bean.DomesticOrderCacheBean;
import ctrip.android.hotel.order.bean.GlobalOrderCacheBean;
import ctrip.android.hotel.order.bean.ModifyOrderCacheBean;
import ctrip.android.hotel.order.bean.viewmodel.HotelPaymentInfoViewModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelRoomGuranteeViewModel;
import ctrip.android.hotel.order.bean.viewmodel.OrderViewModel;
import ctrip.android.hotel.order.orderbooking.dialog.PreOrderDialogHelper;
import ctrip.android.hotel.order.orderfill.common.HotelPayUtil;
import ctrip.android.hotel.order.orderfill.common.InsurancePassengerUtils;
import ctrip.android.hotel.order.orderfill.common.OrderFillUtils;
import ctrip.android.hotel.order.orderfill.sender.BookingCheckSender;
import ctrip.android.hotel.order.orderfill.sender.HotelOrderCancelSender;
import ctrip.android.hotel.order.orderfill.sender.HotelOrderSender;
import ctrip.android.hotel.order.orderfill.sender.RoomBookingCheckSender;
import ctrip.android.hotel.order.orderfill.sender.RoomBookingCheckSender2;
import ctrip.android.hotel.order.orderfill.sender.task.submit.OrderSubmitTask;
import ctrip.android.hotel.order.view.detail.PayDetailBuilder;
import ctrip.android.hotel.order.view.fill.passenger.PassengerFillController;
import ctrip.android.hotel.sender.segmentLoad.HotelSegmentLoadSender;
import ctrip.android.hotel.view.common.tools.HotelOrderManager;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.service.abtest.CtripABTestingManager;
import ctrip.base.component.CtripBaseFragment;
import ctrip.base.component.dialog.CtripDialogCallBackContainer;
import ctrip.base.component.dialog.CtripDialogHandleEvent;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.base.ui.loadinglayout.CtripLoadingLayout;
import ctrip.business.ErrorCodeFromServerEnum;
import ctrip.business.sotp.CtripBussinessExchangeModel;
import ctrip.business.sotp.CtripServerInterfaceNormal;
import ctrip.business.sotp.CtripServerManager;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderFillHelper {
    /**
     * Shared order state that every method reads and that the callbacks change, for example
     * isSameCityRepeat, isInvoiceOpen, isRewardAvailable, isRequestPending and
     * selectGuranteeInformation. The callbacks change these fields in place, so a dialog or a
     * failed request leaves its mark on the bean for the next pass through submitByPayType.
     */
    public BaseHotelOrderCacheBean cacheBean;
    /**
     * Picks the casts in doStartPay, doStartOrderDetail, sendOrderWithLayout and sendOrderByType.
     * INLAND casts to DomesticOrderCacheBean, OVERSEA to GlobalOrderCacheBean and MODIFY to
     * ModifyOrderCacheBean, so a mismatched bean throws ClassCastException there. It also feeds
     * the payBusinessType choice.
     */
    private HotelOrderItemConfigurationBuilder.HotelType hotelType;
    private OrderFillDialogHelper dialogHelper;
    /**
     * Acts only as a null gate here. startPayActivity and the final branch of doStartOrderDetail
     * open the order detail page only when it is non-null, so a helper built without it never
     * navigates from those paths.
     */
    private CtripABTestingManager.CtripABTestResultModel abTestResult;
    private PassengerFillController passengerController;
    /**
     * Used only in doStartPay. It keeps MODIFY orders out of the preview types 301/303, and it
     * yields 302 for any type that does not take the preview path.
     */
    private boolean canSkipGuarantee;
    /**
     * Chooses 303 over 301 when doStartPay takes the preview path for INLAND or for MODIFY without
     * canSkipGuarantee.
     */
    private boolean fromOrderList;
    /**
     * Page id passed to CtripActionLogUtil.logOrder each time logOrder runs.
     */
    private String logPageId;
    /**
     * Notified from the pay callbacks when the user cancels payment with error code 0, and only
     * under the extra conditions each callback adds.
     */
    private CancelCallback cancelListener;
    private Fragment fragment;
    /**
     * Not copied from the Builder, so it stays null until setSubmitter is called. While it is
     * null, the two submitter branches of onCashOrderCreated are skipped.
     */
    private HotelOrderSubmitter submitter;
    /**
     * Receives onSuccess or onFail from the room-check requests: checkRoom, checkRoomForReward,
     * setSelectedGuarantee (success only), refreshRoomCheck and checkRoomForFastPay.
     */
    private OrderResultCallback resultListener;
    /**
     * Called by the pay and detail entry points and by checkBeforePay when a coupon-supported
     * order has a blacklist entry of type 1.
     */
    private RefreshCallback refreshListener;

    /**
     * Copies every Builder field one to one, leaving submitter unset. Nothing is validated here,
     * so null values surface later as null checks or exceptions in the methods that use them.
     */
    public OrderFillHelper(Builder builder) {
        cacheBean = builder.cacheBean;
        hotelType = builder.hotelType;
        dialogHelper = builder.dialogHelper;
        passengerController = builder.passengerController;
        abTestResult = builder.abTestResult;
        canSkipGuarantee = builder.canSkipGuarantee;
        fromOrderList = builder.fromOrderList;
        logPageId = builder.logPageId;
        cancelListener = builder.cancelListener;
        fragment = builder.fragment;
        resultListener = builder.resultListener;
        refreshListener = builder.refreshListener;
    }

    public void setSubmitter(HotelOrderSubmitter submitter) {
        // When ASMUtils returns an interface for this class key and method index, the call is
        // forwarded with its arguments boxed into an Object array, booleans as a Byte of 0 or 1,
        // and the local body is skipped. The same guard opens every method and callback below,
        // each with its own key and index.
        if (ASMUtils.getInterface("fe47e5fdee31d12dd364f3805f2dd317", 1) != null) {
            ASMUtils.getInterface("fe47e5fdee31d12dd364f3805f2dd317", 1).accessFunc(1, new Object[]{submitter}, this);
            return;
        }
        this.submitter = submitter;
    }

    /**
     * 发送创建订单任务
     */
    public void sendOrderTask(){
        if (ASMUtils.getInterface("fe47e5fdee31d12dd364f3805f2dd317", 2) != null) {
            ASMUtils.getInterface("fe47e5fdee31d12dd364f3805f2dd317", 2).accessFunc(2, new Object[0], this);
            return;
        }
        // The task is built from the current cacheBean, so any flags changed by earlier dialogs or
        // callbacks go into the request.
        OrderSubmitTask task = new OrderSubmitTask(cacheBean);
        SenderResultModel result = HotelSegmentLoadSender.getInstance().sendSingleTask(task);

        CtripBussinessExchangeModel.BussinessSendModelBuilder sendModelBuilder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(result);
        // The request blocks the page: progress text and a cover are shown, it cannot be
        // cancelled, and server error info is displayed.
        sendModelBuilder.setbIsShowErrorInfo(true)
                .setJumpFirst(false)
                .setbShowProcess(true)
                .setbShowCover(true)
                .setbIsCancleable(false)
                .setProcessText(fragment.getString(2131231004));
        sendModelBuilder.addServerInterface(new CtripServerInterfaceNormal() {

            @Override
            public void bussinessSuccess(String jobTag, ResponseModel receiveModel, boolean bFaultTolerant) {
                if (ASMUtils.getInterface("9d1b45614d06aca47f03a2947b407a16", 1) != null) {
                    ASMUtils.getInterface("9d1b45614d06aca47f03a2947b407a16", 1).accessFunc(1, new Object[]{jobTag, receiveModel, new Byte(bFaultTolerant ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                // Success opens the order detail through startPayActivity with needFinish and
                // sidDetailUnpay set, no order model and flag 0.
                startPayActivity(false, true, true, null, 0,cacheBean.groupText);
            }

            @Override
            public void bussinessFail(String jobTag, ResponseModel receiveModel, boolean bFaultTolerant) {
                if (ASMUtils.getInterface("9d1b45614d06aca47f03a2947b407a16", 2) != null) {
                    ASMUtils.getInterface("9d1b45614d06aca47f03a2947b407a16", 2).accessFunc(2, new Object[]{jobTag, receiveModel, new Byte(bFaultTolerant ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                // After the base failure handling, a long toast shows the server error if the
                // activity is still attached. The status query then runs regardless, so a failed
                // create-order task is always followed by a checkOrderStatus request.
                super.bussinessFail(jobTag, receiveModel, bFaultTolerant);
                if (fragment != null && fragment.getActivity() != null) {
                    Toast.makeText(fragment.getActivity(), receiveModel.getErrorInfo(), Toast.LENGTH_LONG).show();
                }
                checkOrderStatus();
            }
        });
        CtripBussinessExchangeModel bussinessModel = sendModelBuilder.create();
        CtripServerManager.getTargetNow(bussinessModel, fragment, fragment.getActivity());
    }

    /**
     * 查询订单结果
     */
    public void checkOrderStatus() {
        if (ASMUtils.getInterface("fe47e5fdee31d12dd364f3805f2dd317", 3) != null) {
            ASMUtils.getInterface("fe47e5fdee31d12dd364f3805f2dd317", 3).accessFunc(3, new Object[0], this);
            return;
        }
        // Returns silently when the fragment is detached or the bean is null, so the status query
        // and its dialog are skipped.
        if (fragment.getActivity() == null || cacheBean == null) return;
        // The order id comes from the result of the earlier create-order call; with no created
        // order, the query runs with whatever id the view model holds.
        long orderId = cacheBean.orderResultViewModel.orderID;
        SenderResultModel senderResultModel = HotelOrderCancelSender.getInstance().sendCheckOrderStatus(orderId);
        CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(senderResultModel);
        builder.setbIsShowErrorInfo(true)
                .setJumpFirst(false)
                .setbShowProcess(true).setProcessText(fragment.getString(2131231510)).setbShowCover(true).setbIsCancleable(false);
        CtripBussinessExchangeModel ex = builder.create();
        ex.addServerInterface(new BaseServerInterface() {
            @Override
            public void bussinessSuccess(String jobTag, ResponseModel receiveModel, boolean bFaultTolerant) {
                if (ASMUtils.getInterface("e91091b84000f799e3c677e818a0446b", 1) != null) {
                    ASMUtils.getInterface("e91091b84000f799e3c677e818a0446b", 1).accessFunc(1, new Object[]{jobTag, receiveModel, new Byte(bFaultTolerant ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                if (fragment.getActivity() == null || cacheBean == null) return;
                // Success and failure behave the same: a dialog titled with invoiceTitle is shown
                // only when isInvoiceRequired is set, and otherwise the result is ignored.
                if (cacheBean.isInvoiceRequired) {
                    showRefreshDialog(cacheBean.invoiceTitle);
                }
            }

            @Override
            public void bussinessStar(SenderResultModel manager) {
                if (ASMUtils.getInterface("e91091b84000f799e3c677e818a0446b", 2) != null) {
                    ASMUtils.getInterface("e91091b84000f799e3c677e818a0446b", 2).accessFunc(2, new Object[]{manager}, this);
                    return;
                }
            }

            @Override
            public void bussinessFail(String jobTag, ResponseModel receiveModel, boolean bFaultTolerant) {
                if (ASMUtils.getInterface("e91091b84000f799e3c677e818a0446b", 3) != null) {
                    ASMUtils.getInterface("e91091b84000f799e3c677e818a0446b", 3).accessFunc(3, new Object[]{jobTag, receiveModel, new Byte(bFaultTolerant ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                if (fragment.getActivity() == null || cacheBean == null) return;
                if (cacheBean.isInvoiceRequired) {
                    showRefreshDialog(cacheBean.invoiceTitle);
                }
            }

            @Override
            public void bussinessCancel(String jobTag, ResponseModel receiveModel) {
                if (ASMUtils.getInterface("e91091b84000f799e3c677e818a0446b", 4) != null) {
                    ASMUtils.getInterface("e91091b84000f799e3c677e818a0446b", 4).accessFunc(4, new Object[]{jobTag, receiveModel}, this);
                    return;
                }
            }
        });
        CtripServerManager.getTargetNow(ex, fragment, fragment.getActivity());
    }


    /**
     * Sends the make-order request for an already mapped payType (1 prepay, 2 guarantee, 3 cash)
     * and, on success, passes through the gating dialogs before dispatching to the matching
     * on…OrderCreated handler. submitByPayType computes the payType from cacheBean when the flow
     * reruns.
     */
    public void handleMakeOrderResult(int payType) {
        if (ASMUtils.getInterface("fe47e5fdee31d12dd364f3805f2dd317", 4) != null) {
            ASMUtils.getInterface("fe47e5fdee31d12dd364f3805f2dd317", 4).accessFunc(4, new Object[]{payType}, this);
            return;
        }
        // invoiceType is set before sendOrder builds the request from cacheBean, so a
        // room-only order always goes out with type 1.
        if (cacheBean.isRoomOnly) {
            cacheBean.invoiceInfo.invoiceType = 1;
        }
        // The request is built from cacheBean right here, after the room-only invoice type has
        // been set, so later changes to the bean do not reach this request.
        SenderResultModel helper = HotelOrderSender.getInstance().sendOrder(cacheBean);
        HotelOrderManager.ServerCheckCallback callback = new HotelOrderManager.ServerCheckCallback() {
            @Override
            public boolean senderFail(String errorMsg, ErrorCodeFromServerEnum errCode) {
                if (ASMUtils.getInterface("b9bf1e357806ba85762a3e78c0dacaf6", 1) != null) {
                    return (Boolean) ASMUtils.getInterface("b9bf1e357806ba85762a3e78c0dacaf6", 1).accessFunc(1, new Object[]{errorMsg, errCode}, this);
                }

                // An error code of NULL on a bean with isCardSaved shows the refresh dialog, which
                // may finish the activity. Every other failure only toasts the message. Returning
                // true in both cases tells the manager the failure has been handled.
                if (errCode == ErrorCodeFromServerEnum.NULL && cacheBean.isCardSaved) {
                    showRefreshDialog(errorMsg);
                } else {
                    CommonUtil.showToast(errorMsg);
                }
                return true;
            }

            @Override
            public boolean senderSuccess(int payType) {
                if (ASMUtils.getInterface("b9bf1e357806ba85762a3e78c0dacaf6", 2) != null) {
                    return (Boolean) ASMUtils.getInterface("b9bf1e357806ba85762a3e78c0dacaf6", 2).accessFunc(2, new Object[]{payType}, this);
                }
                // A specialPaymentProcessFlag of 3 skips all dialogs and pay routing and opens the
                // detail page with needConfirm set and flag 5.
                if (cacheBean.orderResultViewModel.specialPaymentProcessFlag == 3) {
                    startPayActivity(true, true, false, null, 5, "");
                } else {
                    // The three dialogs are tried in order and the first one shown wins. The
                    // pre-order and price-change confirms resubmit through submitByPayType once
                    // their flag is cleared, while the alert dialog and the price-change cancel
                    // only run refreshRoomCheck.
                    if (showPreOrderDialog()) {
                        //need do nothing
                    } else if (showAlertDialog()) {
                        //need do nothing
                    } else if (showPriceChangeDialog()) {
                        //need do nothing
                    } else {
                        // Values other than 1, 2 and 3, such as the 0 that submitByPayType
                        // produces for a pay type that is neither PP nor FG, match no case, so
                        // nothing further happens after the order is created.
                        switch (payType) {
                            case 1:
                                onPrepayOrderCreated();
                                break;
                            case 2:
                                onGuaranteeOrderCreated();
                                break;
                            case 3:
                                onCashOrderCreated();
                                break;
                        }
                    }
                }
                return true;
            }
        };
        // The manager runs the request against the fragment and calls the callback with the
        // payType given here, which is what the switch above tests.
        HotelOrderManager.getInstance(fragment).sendMakeOrderAfter(helper, payType, callback);
    }

    /**
     * Maps the bean's pay type to the code handleMakeOrderResult expects. PP gives 1, FG with a
     * selected guarantee that hasGuarantee gives 2, FG with no guarantee or no selection gives 3,
     * and anything else gives 0. For example, an FG order whose selectGuranteeInformation is null
     * resubmits as 3, a cash order.
     */
    private void submitByPayType() {
        if (ASMUtils.getInterface("fe47e5fdee31d12dd364f3805f2dd317", 5) != null) {
            ASMUtils.getInterface("fe47e5fdee31d12dd364f3805f2dd317", 5).accessFunc(5, new Object[0], this);
            return;
        }
        int payType = 0;
        if (cacheBean.payType == HotelPayTypeEnum.PP) {
            payType = 1;
        } else if (cacheBean.payType == HotelPayTypeEnum.FG) {
            payType = cacheBean.expensesViewModel.selectGuranteeInformation != null && cacheBean.expensesViewModel.selectGuranteeInformation.hasGuarantee ? 2 : 3;
        }
        handleMakeOrderResult(payType);
    }

    private void onPrepayOrderCreated() {
        if (ASMUtils.getInterface("fe47e5fdee31d12dd364f3805f2dd317", 6) != null) {
            ASMUtils.getInterface("fe47e5fdee31d12dd364f3805f2dd317", 6).accessFunc(6, new Object[0], this);
            return;
        }
        // The order id is saved before branching, so it is stored even when the flow ends in a
        // dialog.
        HotelUtils.saveOrderId(fragment, cacheBean.orderResultViewModel.orderID);
        // A PP order with a selected room reward (rewardId above 0) and special flag 2 opens the
        // detail page with needConfirm instead of paying. Otherwise a zero amount goes to the
        // detail page, a pending request to fast pay, and protocol pay is preferred over full pay.
        if (cacheBean.payType == HotelPayTypeEnum.PP && cacheBean.expensesViewModel.selectedRoomRewardEntity.rewardId > 0 && cacheBean.orderResultViewModel.specialPaymentProcessFlag == 2) {
            startPayActivity(true, true, false, null, 0,"");
        } else if (!hasPayAmount()) {
            startOrderDetail();
        } else if (cacheBean.isRequestPending) {
            startFastPay();
        } else if (canUseProtocolPay()) {
            startProtocolPay();
        } else {
            startPay();
        }
    }

    private void onGuaranteeOrderCreated() {
        if (ASMUtils.getInterface("fe47e5fdee31d12dd364f3805f2dd317", 7) != null) {
            ASMUtils.getInterface("fe47e5fdee31d12dd364f3805f2dd317", 7).accessFunc(7, new Object[0], this);
            return;
        }
        // Same routing as the prepay handler, without the reward branch: a zero amount opens the
        // detail page, then pending, protocol and full pay are tried in that order.
        HotelUtils.saveOrderId(fragment, cacheBean.orderResultViewModel.orderID);
        if (!hasPayAmount()) {
            startOrderDetail();
        } else if (cacheBean.isRequestPending) {
            startFastPay();
        } else if (canUseProtocolPay()) {
            startProtocolPay();
        } else {
            startPay();
        }
    }

    /**
     * Cash orders are checked in this order: invoice-required orders only re-query status; credit
     * pre-guarantee goes to detail or pay; then pending, protocol pay, credit guarantee and
     * isCanCrashNoGuarantee. The two guarantee branches need a submitter from setSubmitter; without
     * one they are skipped and the order detail opens.
     */
    private void onCashOrderCreated() {
        if (ASMUtils.getInterface("fe47e5fdee31d12dd364f3805f2dd317", 8) != null) {
            ASMUtils.getInterface("fe47e5fdee31d12dd364f3805f2dd317", 8).accessFunc(8, new Object[0], this);
            return;
        }
        if (cacheBean.isInvoiceRequired) {
            // For invoice-required cash orders the status query only shows the refresh dialog; no
            // pay or detail page is opened from this branch.
            checkOrderStatus();
        } else if (isCreditPreGuarantee()) {
            if (!hasPayAmount()) {
                startOrderDetail();
            } else {
                startPay();
            }
        } else if (cacheBean.isRequestPending) {
            startFastPay();
        } else if (canUseProtocolPay()) {
            startProtocolPay();
        } else if (canUseCredit(cacheBean) && submitter != null) {
            submitter.submitOrder();
        } else if (cacheBean.paymentInfoViewModel.isCanCrashNoGuarantee && submitter != null) {
            // Before resubmitting, the submitter is told to force payment, using the same
            // isCanCrashNoGuarantee value that selected this branch.
            submitter.setForcePay(cacheBean.paymentInfoViewModel.isCanCrashNoGuarantee);
            submitter.submitOrder();
        } else {
            startOrderDetail();
        }
    }

    private boolean canUseProtocolPay() {
        if (ASMUtils.getInterface("fe47e5fdee31d12dd364f3805f2dd317", 9) != null) {
            return (Boolean) ASMUtils.getInterface("fe47e5fdee31d12dd364f3805f2dd317", 9).accessFunc(9, new Object[0], this);
        }
        boolean canUseProtocolPay = false;
        // A null bean or null protocolPayment counts as not usable. Either switchOn or canPay
        // alone is enough to return true.
        if (cacheBean != null && cacheBean.protocolPayment != null) {
            ProtocolPayment protocolPayment = cacheBean.protocolPayment;
            if (protocolPayment.switchOn || protocolPayment.canPay) {
                canUseProtocolPay = true;
            }
        }
        return canUseProtocolPay;
    }

    private void showRefreshDialog(String msgTitle) {
        if (ASMUtils.getInterface("fe47e5fdee31d12dd364f3805f2dd317", 10) != null) {
            ASMUtils.getInterface("fe47e5fdee31d12dd364f3805f2dd317", 10).accessFunc(10, new Object[]{msgTitle}, this);
            return;
        }
        // Only HotelOrderFragmentV2 hosts get the single-button dialog carrying msgTitle. For any
        // other fragment the host activity is finished and msgTitle is dropped.
        if (fragment instanceof HotelOrderFragmentV2) {
            HotelUtils.showDialog(CtripDialogType.SINGLE, "need_refresh_room_list", "知道了", null, msgTitle, null, false, false, (HotelOrderFragmentV2) fragment);
        } else {
            fragment.getActivity().finish();
        }
    }

    private void saveFillInfo() {
        if (ASMUtils.getInterface("fe47e5fdee31d12dd364f3805f2dd317", 11) != null) {
            ASMUtils.getInterface("fe47e5fdee31d12dd364f3805f2dd317", 11).accessFunc(11, new Object[0], this);
            return;
        }
        // Persists the passengers entered on the form. It runs just before each pay or detail
        // hand-off, after all gates have passed.
        if (passengerController != null) {
            passengerController.saveCachedPassengers();
        }
    }

    private boolean hasPayAmount() {
        if (ASMUtils.getInterface("fe47e5fdee31d12dd364f3805f2dd317", 12) != null) {
            return (Boolean) ASMUtils.getInterface("fe47e5fdee31d12dd364f3805f2dd317", 12).accessFunc(12, new Object[0], this);
        }
        // Only a strictly positive main order price counts, so 0 or a negative value routes
        // callers to the order detail instead of pay.
        if (cacheBean.paymentInfoViewModel.mainOrderPrice.price.priceValue > 0) {
            return true;
        }
        return false;
    }

    /**
     * Reads the bean passed in, not the field, and needs both isSubmitLocked and isInvoiceOpen.
     * checkRoom inverts isInvoiceOpen on failure, which changes this result for later calls.
     */
    public boolean canUseCredit(BaseHotelOrderCacheBean cacheBean) {
        if (ASMUtils.getInterface("fe47e5fdee31d12dd364f3805f2dd317", 13) != null) {
            return (Boolean) ASMUtils.getInterface("fe47e5fdee31d12dd364f3805f2dd317", 13).accessFunc(13, new Object[]{cacheBean}, this);
        }
        return cacheBean.isSubmitLocked && cacheBean.isInvoiceOpen;
    }

    private boolean isCreditPreGuarantee() {
        if (ASMUtils.getInterface("fe47e5fdee31d12dd364f3805f2dd317", 14) != null) {
            return (Boolean) ASMUtils.getInterface("fe47e5fdee31d12dd364f3805f2dd317", 14).accessFunc(14, new Object[0], this);
        }
        // This is not a pure check: for MODIFY orders it overwrites specialPaymentProcessFlag with
        // 1 on every call, so later readers of the flag, such as onPrepayOrderCreated, see 1.
        if (hotelType == HotelOrderItemConfigurationBuilder.HotelType.MODIFY) {
            cacheBean.orderResultViewModel.specialPaymentProcessFlag = 1;
        }
        int flag = cacheBean.orderResultViewModel.specialPaymentProcessFlag;
        // True needs three things: the host is a HotelOrderFragmentV2, the flag is 1 and
        // canUseCredit passes. A MODIFY order inside another fragment type still gets its flag set
        // to 1 but returns false.
        if (fragment instanceof HotelOrderFragmentV2 && flag == 1 && canUseCredit(cacheBean)) {
            return true;
        }
        return false;
    }

    private void startPay() {
        if (ASMUtils.getInterface("fe47e5fdee31d12dd364f3805f2dd317", 15) != null) {
            ASMUtils.getInterface("fe47e5fdee31d12dd364f3805f2dd317", 15).accessFunc(15, new Object[0], this);
            return;
        }
        if (cacheBean != null) {
            doStartPay();
        }
    }

    private void doStartPay() {
        if (ASMUtils.getInterface("fe47e5fdee31d12dd364f3805f2dd317", 16) != null) {
            ASMUtils.getInterface("fe47e5fdee31d12dd364f3805f2dd317", 16).accessFunc(16, new Object[0], this);
            return;
        }
        // The order is logged before any gate, so it is logged even when payment is then blocked.
        logOrder();
        // Coupon-supported orders never reach payment here: the method returns, and
        // refreshListener fires only if a blacklist entry of type 1 exists.
        if (cacheBean.isSupportCoupon) {
            boolean isKuBusy = isHotelBlacklisted();
            if (isKuBusy && refreshListener != null) {
                refreshListener.onRefresh();
            }
            return;
        }
        // For MODIFY the bean must be a ModifyOrderCacheBean or this cast throws. needDirectDetail
        // opens the detail page with flag 5 instead of paying.
        if (hotelType == HotelOrderItemConfigurationBuilder.HotelType.MODIFY && ((ModifyOrderCacheBean) cacheBean).needDirectDetail) {
            startPayActivity(false, true, true, null, 5, "");
            return;
        }

        DomesticOrderCacheBean domesticOrderCacheBean = null;
        ModifyOrderCacheBean modifyOrderCacheBean = null;

        if (hotelType == HotelOrderItemConfigurationBuilder.HotelType.INLAND) {
            domesticOrderCacheBean = (DomesticOrderCacheBean) cacheBean;
        } else if (hotelType == HotelOrderItemConfigurationBuilder.HotelType.OVERSEA) {
            // A GlobalOrderCacheBean is stored in the DomesticOrderCacheBean variable, so the
            // isModified check below also covers OVERSEA orders.
            domesticOrderCacheBean = (GlobalOrderCacheBean) cacheBean;
        } else if (hotelType == HotelOrderItemConfigurationBuilder.HotelType.MODIFY) {
            modifyOrderCacheBean = (ModifyOrderCacheBean) cacheBean;
        }
        // The negative-button callback sets ignoreSameCityRepeat and clears isSameCityRepeat
        // before resubmitting, so the second make-order request does not raise this dialog again.
        if (cacheBean != null && cacheBean.isSameCityRepeat) {
            CtripDialogCallBackContainer containers = new CtripDialogCallBackContainer();
            containers.negativeClickCallBack = new CtripDialogHandleEvent() {
                @Override
                public void callBack() {
                    if (ASMUtils.getInterface("a30ff2dd181052c265ed587bcade85ba", 1) != null) {
                        ASMUtils.getInterface("a30ff2dd181052c265ed587bcade85ba", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    cacheBean.ignoreSameCityRepeat = true;
                    cacheBean.isSameCityRepeat = false;
                    submitByPayType();
                }
            };
            dialogHelper.showDialog(CtripDialogType.EXCUTE, "repeat_order_same_city", "继续", "取消", HotelUtils.getSameCityErrorMessageContent(cacheBean.orderResultViewModel.resultMessage), "提示", true, true, containers);
        } else if (modifyOrderCacheBean != null && modifyOrderCacheBean.modifyType == 2 && modifyOrderCacheBean.isRepeatOrder) {
            dialogHelper.showDialog(CtripDialogType.SINGLE, "repeat_order", "", fragment.getString(2131232136), fragment.getString(906625109), "");
        } else if (domesticOrderCacheBean != null && domesticOrderCacheBean.isModified) {
            dialogHelper.showDialog(CtripDialogType.SINGLE, "repeat_order", "", fragment.getString(2131232136), fragment.getString(906625109), "");
        } else {
            saveFillInfo();
            HotelPaymentInfoViewModel model = cacheBean.paymentInfoViewModel;
            // pay business type: 301/303 for inland and plain modify, 302 for oversea or skipped guarantee
            boolean isOpenPreview = hotelType == HotelOrderItemConfigurationBuilder.HotelType.INLAND ||
                    ((hotelType == HotelOrderItemConfigurationBuilder.HotelType.MODIFY) && !canSkipGuarantee);
            int payBusinessType = 0;
            if (isOpenPreview) {
                payBusinessType = fromOrderList ? 303 : 301;
            } else if (hotelType == HotelOrderItemConfigurationBuilder.HotelType.OVERSEA || canSkipGuarantee) {
                payBusinessType = 302;
            }
            model.payBusinessType = payBusinessType;
            // Calling isCreditPreGuarantee here repeats its MODIFY side effect of setting the
            // special flag to 1 before the pay model is built.
            model.isCreditPreGuarantee = isCreditPreGuarantee();
            PayDetailBuilder builder = new PayDetailBuilder(model);
            // The pay detail is filled from the bean after payBusinessType and
            // isCreditPreGuarantee are set on the model.
            builder.buildFromOrderCache(cacheBean);
            // The fragment must be a CtripBaseFragment, or this cast throws.
            final HotelPayUtil payUtil = HotelPayUtil.newForOrderFragment(model, (CtripBaseFragment) fragment);
            payUtil.startPay(new HotelPayUtil.PayCallback() {
                @Override
                public void onPaySuccess(Activity activity, OrderViewModel orderInfoModel) {
                    if (ASMUtils.getInterface("75dd548c6a8d59275dbf9b945aef71f0", 1) != null) {
                        ASMUtils.getInterface("75dd548c6a8d59275dbf9b945aef71f0", 1).accessFunc(1, new Object[]{activity, orderInfoModel}, this);
                        return;
                    }
                    if (cacheBean.isMarketing) {
                    }
                    // Both in-app and third-party success open the detail page with needFinish and
                    // sidDetailUnpay; only the third-party path also finishes the activity it was
                    // given.
                    startPayActivity(false, true, true, orderInfoModel, 0, "");
                }

                @Override
                public boolean onPayFailed(int errorCode) {
                    if (ASMUtils.getInterface("75dd548c6a8d59275dbf9b945aef71f0", 2) != null) {
                        return (Boolean) ASMUtils.getInterface("75dd548c6a8d59275dbf9b945aef71f0", 2).accessFunc(2, new Object[]{errorCode}, this);
                    }
                    // Error code 4 shows a repeat-pay dialog and returns true. Every other code
                    // returns false and shows nothing here.
                    if (errorCode == 4) {
                        dialogHelper.showDialog(CtripDialogType.SINGLE, "repreatpayorder_sumbit", "", fragment.getString(2131232136), fragment.getString(906625104), "");
                        return true;
                    }
                    return false;
                }

                @Override
                public boolean onPayCancel(int errorCode) {
                    if (ASMUtils.getInterface("75dd548c6a8d59275dbf9b945aef71f0", 3) != null) {
                        return (Boolean) ASMUtils.getInterface("75dd548c6a8d59275dbf9b945aef71f0", 3).accessFunc(3, new Object[]{errorCode}, this);
                    }
                    // The cancel listener fires only for error code 0 on orders that are not
                    // credit pre-guarantee. The isCreditPreGuarantee call also sets the MODIFY
                    // flag again.
                    if (!isCreditPreGuarantee() && errorCode == 0 && cancelListener != null) {
                        cancelListener.onCancel();
                    }
                    return false;
                }

                @Override
                public void onThirdPaySuccess(Activity activity, OrderViewModel orderInfoModel) {
                    if (ASMUtils.getInterface("75dd548c6a8d59275dbf9b945aef71f0", 4) != null) {
                        ASMUtils.getInterface("75dd548c6a8d59275dbf9b945aef71f0", 4).accessFunc(4, new Object[]{activity, orderInfoModel}, this);
                        return;
                    }
                    startPayActivity(false, true, true, orderInfoModel, 0, "");
                    if (activity != null) {
                        activity.finish();
                    }
                }

                @Override
                public void onThirdPayFail(Activity activity) {
                    if (ASMUtils.getInterface("75dd548c6a8d59275dbf9b945aef71f0", 5) != null) {
                        ASMUtils.getInterface("75dd548c6a8d59275dbf9b945aef71f0", 5).accessFunc(5, new Object[]{activity}, this);
                        return;
                    }
                    // A failed third-party payment still opens the order detail (needFinish off,
                    // sidDetailUnpay on, flag 0) and then closes the activity it was handed.
                    OrderFillUtils.startOrderDetailWithFlags(fragment.getActivity(), false, false, true, cacheBean.orderResultViewModel.orderID, 0, HotelUtils.isH5Kezhan(cacheBean.messageTitle));
                    if (activity != null) {
                        activity.finish();
                    }
                }

                @Override
                public void onThirdPayCancel(Activity activity) {
                    if (ASMUtils.getInterface("75dd548c6a8d59275dbf9b945aef71f0", 6) != null) {
                        ASMUtils.getInterface("75dd548c6a8d59275dbf9b945aef71f0", 6).accessFunc(6, new Object[]{activity}, this);
                        return;
                    }
                }
            });
        }
    }

    public void startOrderDetail() {
        if (ASMUtils.getInterface("fe47e5fdee31d12dd364f3805f2dd317", 17) != null) {
            ASMUtils.getInterface("fe47e5fdee31d12dd364f3805f2dd317", 17).accessFunc(17, new Object[0], this);
            return;
        }
        if (cacheBean != null) {
            doStartOrderDetail();
        }
    }

    private void doStartOrderDetail() {
        if (ASMUtils.getInterface("fe47e5fdee31d12dd364f3805f2dd317", 18) != null) {
            ASMUtils.getInterface("fe47e5fdee31d12dd364f3805f2dd317", 18).accessFunc(18, new Object[0], this);
            return;
        }
        logOrder();
        // Gating mirrors doStartPay: logging, the coupon refresh, the same-city dialog and the
        // repeat-order dialogs all come before the page is opened.
        if (cacheBean.isSupportCoupon) {
            boolean isKuBusy = isHotelBlacklisted();
            if (isKuBusy && refreshListener != null) {
                refreshListener.onRefresh();
            }
            return;
        }
        DomesticOrderCacheBean domesticOrderCacheBean = null;
        ModifyOrderCacheBean modifyOrderCacheBean = null;
        if (hotelType == HotelOrderItemConfigurationBuilder.HotelType.INLAND) {
            domesticOrderCacheBean = (DomesticOrderCacheBean) cacheBean;
        } else if (hotelType == HotelOrderItemConfigurationBuilder.HotelType.OVERSEA) {
            domesticOrderCacheBean = (GlobalOrderCacheBean) cacheBean;
        } else if (hotelType == HotelOrderItemConfigurationBuilder.HotelType.MODIFY) {
            modifyOrderCacheBean = (ModifyOrderCacheBean) cacheBean;
        }
        if (cacheBean != null && cacheBean.isSameCityRepeat) {
            CtripDialogCallBackContainer containers = new CtripDialogCallBackContainer();
            containers.negativeClickCallBack = new CtripDialogHandleEvent() {
                @Override
                public void callBack() {
                    if (ASMUtils.getInterface("47970ade91225a1c65e97e8bc630ee61", 1) != null) {
                        ASMUtils.getInterface("47970ade91225a1c65e97e8bc630ee61", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    cacheBean.ignoreSameCityRepeat = true;
                    cacheBean.isSameCityRepeat = false;
                    submitByPayType();
                }
            };
            dialogHelper.showDialog(CtripDialogType.EXCUTE, "repeat_order_same_city", "继续", "取消", HotelUtils.getSameCityErrorMessageContent(cacheBean.orderResultViewModel.resultMessage), "提示", true, true, containers);
            return;
        } else if (modifyOrderCacheBean != null && modifyOrderCacheBean.modifyType == 2 && modifyOrderCacheBean.isRepeatOrder) {
            dialogHelper.showDialog(CtripDialogType.SINGLE, "repeat_order", "", fragment.getString(2131232136), fragment.getString(906625109), "");
        } else if (hotelType != HotelOrderItemConfigurationBuilder.HotelType.MODIFY && domesticOrderCacheBean != null && domesticOrderCacheBean.isModified) {
            dialogHelper.showDialog(CtripDialogType.SINGLE, "repeat_order", "", fragment.getString(2131232136), fragment.getString(906625109), "");
        } else if (hotelType == HotelOrderItemConfigurationBuilder.HotelType.MODIFY && !StringUtil.emptyOrNull(cacheBean.guaranteeCode)) {
            CtripDialogCallBackContainer containers = new CtripDialogCallBackContainer();
            containers.singleClickCallBack = new CtripDialogHandleEvent() {
                @Override
                public void callBack() {
                    if (ASMUtils.getInterface("b2c4f7df94861e710b35e1618dd2d828", 1) != null) {
                        ASMUtils.getInterface("b2c4f7df94861e710b35e1618dd2d828", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    Activity activity = fragment.getActivity();
                    if (activity != null && !activity.isFinishing()) {
                        Intent intent = new Intent();
                        intent.setAction(OrderDetailDefinition.ORDER_DETAIL_FILTER);
                        activity.sendBroadcast(intent);
                        activity.finish();
                    }
                }
            };
            dialogHelper.showDialog(cacheBean.guaranteeCode, "知道了", containers);
        } else {
            saveFillInfo();
            if (cacheBean.passengerList != null) {
                // The bean's passengers are prepended for the insurance passenger list before the
                // detail page opens.
                InsurancePassengerUtils.prependPassengers(cacheBean.passengerList);
            }
            // Without an A/B result or an attached activity nothing is opened, even though the
            // fill input was already saved.
            if (abTestResult != null && fragment.getActivity() != null) {
                OrderFillUtils.startOrderDetailWithFlags(fragment.getActivity(), false, true, true, cacheBean.orderResultViewModel.orderID, 0, HotelUtils.isH5Kezhan(cacheBean.messageTitle));
            }
        }
    }

    public void startFastPay() {
        if (ASMUtils.getInterface("fe47e5fdee31d12dd364f3805f2dd317", 19) != null) {
            ASMUtils.getInterface("fe47e5fdee31d12dd364f3805f2dd317", 19).accessFunc(19, new Object[0], this);
            return;
        }
        // Fast pay and protocol pay (below) share doFastPay, so they differ only in which routing
        // branch chose them.
        doFastPay();
    }

    private void startProtocolPay() {
        if (ASMUtils.getInterface("fe47e5fdee31d12dd364f3805f2dd317", 20) != null) {
            ASMUtils.getInterface("fe47e5fdee31d12dd364f3805f2dd317", 20).accessFunc(20, new Object[0], this);
            return;
        }
        doFastPay();
    }

    private void doFastPay() {
        if (ASMUtils.getInterface("fe47e5fdee31d12dd364f3805f2dd317", 21) != null) {
            ASMUtils.getInterface("fe47e5fdee31d12dd364f3805f2dd317", 21).accessFunc(21, new Object[0], this);
            return;
        }
        logOrder();
        // Gating here checks the bean's runtime class rather than hotelType, and the same-city
        // dialog shows the raw resultMessage rather than the formatted text the other entry points
        // use.
        if (cacheBean.isSupportCoupon) {
            boolean isKuBusy = isHotelBlacklisted();
            if (isKuBusy && refreshListener != null) {
                refreshListener.onRefresh();
            }
            return;
        }
        if (cacheBean != null && cacheBean.isSameCityRepeat) {
            CtripDialogCallBackContainer containers = new CtripDialogCallBackContainer();
            containers.negativeClickCallBack = new CtripDialogHandleEvent() {
                @Override
                public void callBack() {
                    if (ASMUtils.getInterface("0b27958462bd70a10b3f8bb0110f86d0", 1) != null) {
                        ASMUtils.getInterface("0b27958462bd70a10b3f8bb0110f86d0", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    cacheBean.ignoreSameCityRepeat = true;
                    cacheBean.isSameCityRepeat = false;
                    submitByPayType();
                }
            };
            dialogHelper.showDialog(CtripDialogType.EXCUTE, "repeat_order_same_city", "继续", "取消", cacheBean.orderResultViewModel.resultMessage, "提示", true, true, containers);
            return;
        } else if (cacheBean instanceof ModifyOrderCacheBean && ((ModifyOrderCacheBean) cacheBean).isRepeatOrder && ((ModifyOrderCacheBean) cacheBean).modifyType == 2) {
            dialogHelper.showDialog(CtripDialogType.SINGLE, "repeat_order", "", fragment.getString(2131232136), fragment.getString(906625109), "");
        } else if (cacheBean instanceof DomesticOrderCacheBean && ((DomesticOrderCacheBean) cacheBean).isModified) {
            dialogHelper.showDialog(CtripDialogType.SINGLE, "repeat_order", "", fragment.getString(2131232136), fragment.getString(906625109), "");
        } else {
            saveFillInfo();
            // The pay util reads the cache bean directly under the Hotel_Order_Fill name instead
            // of a prepared payment model, and needs a CtripBaseFragment host.
            HotelPayUtil payUtil = HotelPayUtil.newForCacheFragment(HotelPayUtil.CacheBeanName.Hotel_Order_Fill, cacheBean, (CtripBaseFragment) fragment);
            // Success sends the create-order task, which on failure re-queries the status itself.
            // Fail, mistake, retry failure and verify all call checkOrderStatus, so every fast-pay outcome
            // ends in a server request.
            payUtil.setPayResultListener(new HotelPayUtil.FastPayListener() {
                @Override
                public void onFastPaySuccess() {
                    if (ASMUtils.getInterface("4330a8f76c8a3ec3bf90e584bec17050", 1) != null) {
                        ASMUtils.getInterface("4330a8f76c8a3ec3bf90e584bec17050", 1).accessFunc(1, new Object[0], this);
                        return;
                    }

                    // A detached fragment or a null bean ends the success path without sending the
                    // create-order task.
                    if (fragment.getActivity() == null || null == cacheBean) {
                        return;
                    }
                    sendOrderTask();
                }

                @Override
                public void onFastPayFail() {
                    if (ASMUtils.getInterface("4330a8f76c8a3ec3bf90e584bec17050", 2) != null) {
                        ASMUtils.getInterface("4330a8f76c8a3ec3bf90e584bec17050", 2).accessFunc(2, new Object[0], this);
                        return;
                    }
                    checkOrderStatus();
                }


                @Override
                public void onCreditMistake() {
                    if (ASMUtils.getInterface("4330a8f76c8a3ec3bf90e584bec17050", 3) != null) {
                        ASMUtils.getInterface("4330a8f76c8a3ec3bf90e584bec17050", 3).accessFunc(3, new Object[0], this);
                        return;
                    }
                    checkOrderStatus();
                }

                @Override
                public void onFastPayRetryFail() {
                    if (ASMUtils.getInterface("4330a8f76c8a3ec3bf90e584bec17050", 4) != null) {
                        ASMUtils.getInterface("4330a8f76c8a3ec3bf90e584bec17050", 4).accessFunc(4, new Object[0], this);
                        return;
                    }
                    checkOrderStatus();
                }

                @Override
                public void onFastPayNeedVerify() {
                    if (ASMUtils.getInterface("4330a8f76c8a3ec3bf90e584bec17050", 5) != null) {
                        ASMUtils.getInterface("4330a8f76c8a3ec3bf90e584bec17050", 5).accessFunc(5, new Object[0], this);
                        return;
                    }
                    checkOrderStatus();
                }

            });
            payUtil.startFastPay();
        }
    }

    /**
     * 发送单订查房
     */
    public void checkRoom() {
        if (ASMUtils.getInterface("fe47e5fdee31d12dd364f3805f2dd317", 22) != null) {
            ASMUtils.getInterface("fe47e5fdee31d12dd364f3805f2dd317", 22).accessFunc(22, new Object[0], this);
            return;
        }
        // Checks the room from the bean's current room and room count. Unlike the other check
        // methods, this request can be cancelled, and cancelling notifies nothing.
        SenderResultModel helper = RoomBookingCheckSender.getInstance().sendCheckByCacheBean(cacheBean, cacheBean.roomInfo.getRoomInfo(), cacheBean.roomCount);
        CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(helper);
        builder.setbIsCancleable(true)
                .setbIsShowErrorInfo(true).setbShowProcess(true).setProcessText(fragment.getString(2131231001)).setbShowCover(true);

        CtripBussinessExchangeModel ex = builder.create();

        ex.addServerInterface(new BaseServerInterface() {
            @Override
            public void bussinessSuccess(String jobTag, ResponseModel receiveModel, boolean bFaultTolerant) {
                if (ASMUtils.getInterface("dea3fb01a39240dc6f4dd86a37382ab2", 1) != null) {
                    ASMUtils.getInterface("dea3fb01a39240dc6f4dd86a37382ab2", 1).accessFunc(1, new Object[]{jobTag, receiveModel, new Byte(bFaultTolerant ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                if (resultListener != null) {
                    resultListener.onSuccess();
                }
            }

            @Override
            public void bussinessStar(SenderResultModel manager) {
                if (ASMUtils.getInterface("dea3fb01a39240dc6f4dd86a37382ab2", 2) != null) {
                    ASMUtils.getInterface("dea3fb01a39240dc6f4dd86a37382ab2", 2).accessFunc(2, new Object[]{manager}, this);
                    return;
                }
            }

            @Override
            public void bussinessFail(String jobTag, ResponseModel receiveModel, boolean bFaultTolerant) {
                if (ASMUtils.getInterface("dea3fb01a39240dc6f4dd86a37382ab2", 3) != null) {
                    ASMUtils.getInterface("dea3fb01a39240dc6f4dd86a37382ab2", 3).accessFunc(3, new Object[]{jobTag, receiveModel, new Byte(bFaultTolerant ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                if (fragment.getActivity() != null) {
                    // A failed check inverts isInvoiceOpen on the bean, which also flips
                    // canUseCredit, before onFail and the error dialog.
                    cacheBean.isInvoiceOpen = !cacheBean.isInvoiceOpen;
                    if (resultListener != null) {
                        resultListener.onFail();
                    }
                    // Error handling is skipped entirely when the activity is gone, including the
                    // flag inversion above.
                    HotelUtils.setLoadingLayoutError(receiveModel, fragment.getResources().getString(906625364), null);
                    dialogHelper.showErrorDialog(receiveModel);
                }
            }

            @Override
            public void bussinessCancel(String jobTag, ResponseModel receiveModel) {
                if (ASMUtils.getInterface("dea3fb01a39240dc6f4dd86a37382ab2", 4) != null) {
                    ASMUtils.getInterface("dea3fb01a39240dc6f4dd86a37382ab2", 4).accessFunc(4, new Object[]{jobTag, receiveModel}, this);
                    return;
                }

            }
        });

        CtripServerManager.getTargetNow(ex, fragment, fragment.getActivity());
    }

    /**
     * 务豆更新房型价格相关
     */
    public void checkRoomForReward() {
        if (ASMUtils.getInterface("fe47e5fdee31d12dd364f3805f2dd317", 23) != null) {
            ASMUtils.getInterface("fe47e5fdee31d12dd364f3805f2dd317", 23).accessFunc(23, new Object[0], this);
            return;
        }
        // Runs only for domestic beans with an attached fragment; any other bean sends nothing and
        // calls no listener.
        if (cacheBean instanceof DomesticOrderCacheBean && fragment != null && fragment.getActivity() != null) {
            SenderResultModel helper = RoomBookingCheckSender.getInstance().sendCheckByCacheBean((DomesticOrderCacheBean) cacheBean, cacheBean.roomInfo.getRoomInfo(), cacheBean.roomCount);
            CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(helper);
            builder.setbIsCancleable(true)
                    .setbIsShowErrorInfo(true).setbShowProcess(true).setProcessText(fragment.getString(2131231001)).setbShowCover(true);

            CtripBussinessExchangeModel ex = builder.create();

            ex.addServerInterface(new BaseServerInterface() {
                @Override
                public void bussinessSuccess(String jobTag, ResponseModel receiveModel, boolean bFaultTolerant) {
                    if (ASMUtils.getInterface("6710b8f90bdd027b53a8f411df32e0ae", 1) != null) {
                        ASMUtils.getInterface("6710b8f90bdd027b53a8f411df32e0ae", 1).accessFunc(1, new Object[]{jobTag, receiveModel, new Byte(bFaultTolerant ? (byte) 1 : (byte) 0)}, this);
                        return;
                    }
                    int rewardAmount = 0;
                    // When the reward is unavailable, the selected reward is replaced with an
                    // empty entity and the reward amount reset to 0 RMB before the optional price
                    // is set.
                    if (cacheBean != null && !cacheBean.isRewardAvailable && cacheBean.expensesViewModel != null) {
                        cacheBean.expensesViewModel.selectedRoomRewardEntity = new HotelRewardEntity();
                        cacheBean.expensesViewModel.hotelRewardAmount.price.priceValue = 0;
                        cacheBean.expensesViewModel.hotelRewardAmount.currency = "RMB";
                    }

                    if (cacheBean != null && cacheBean.expensesViewModel != null) {
                        // Example: with roomReward present, optionalPrice 30 and isRewardAvailable
                        // true, expensesViewModel.optionalPrice becomes 30; if roomReward is null
                        // or the reward is unavailable, it becomes 0.
                        boolean hasOptionPrice = cacheBean.roomReward != null;
                        rewardAmount = hasOptionPrice && cacheBean.isRewardAvailable ? cacheBean.roomReward.optionalPrice : 0;
                        cacheBean.expensesViewModel.optionalPrice = rewardAmount;
                    }

                    if (resultListener != null) {
                        resultListener.onSuccess();
                    }
                }

                @Override
                public void bussinessStar(SenderResultModel manager) {
                    if (ASMUtils.getInterface("6710b8f90bdd027b53a8f411df32e0ae", 2) != null) {
                        ASMUtils.getInterface("6710b8f90bdd027b53a8f411df32e0ae", 2).accessFunc(2, new Object[]{manager}, this);
                        return;
                    }
                }

                @Override
                public void bussinessFail(String jobTag, ResponseModel receiveModel, boolean bFaultTolerant) {
                    if (ASMUtils.getInterface("6710b8f90bdd027b53a8f411df32e0ae", 3) != null) {
                        ASMUtils.getInterface("6710b8f90bdd027b53a8f411df32e0ae", 3).accessFunc(3, new Object[]{jobTag, receiveModel, new Byte(bFaultTolerant ? (byte) 1 : (byte) 0)}, this);
                        return;
                    }
                    if (fragment.getActivity() != null) {
                        // A failure inverts isRewardAvailable on the bean before onFail, so the
                        // next check uses the opposite reward state.
                        cacheBean.isRewardAvailable = !cacheBean.isRewardAvailable;
                        if (resultListener != null) {
                            resultListener.onFail();
                        }
                        HotelUtils.setLoadingLayoutError(receiveModel, fragment.getResources().getString(906625364), null);
                        dialogHelper.showErrorDialog(receiveModel);
                    }
                }

                @Override
                public void bussinessCancel(String jobTag, ResponseModel receiveModel) {
                    if (ASMUtils.getInterface("6710b8f90bdd027b53a8f411df32e0ae", 4) != null) {
                        ASMUtils.getInterface("6710b8f90bdd027b53a8f411df32e0ae", 4).accessFunc(4, new Object[]{jobTag, receiveModel}, this);
                        return;
                    }

                }
            });

            CtripServerManager.getTargetNow(ex, fragment, fragment.getActivity());
        }
    }

    private void startPayActivity(boolean needConfirm, boolean needFinish, boolean sidDetailUnpay, OrderViewModel orderInfoViewModel, int flag,String loop){
        if (ASMUtils.getInterface("fe47e5fdee31d12dd364f3805f2dd317", 24) != null) {
            ASMUtils.getInterface("fe47e5fdee31d12dd364f3805f2dd317", 24).accessFunc(24, new Object[]{new Byte(needConfirm ? (byte) 1 : (byte) 0), new Byte(needFinish ? (byte) 1 : (byte) 0), new Byte(sidDetailUnpay ? (byte) 1 : (byte) 0), orderInfoViewModel, new Integer(flag),loop}, this);
            return;
        }
        // Nothing opens without an A/B result. Otherwise the detail page opens for the bean's
        // order id with the given flags, and the kezhan flag is derived from messageTitle.
        if (abTestResult != null) {
            boolean isKezhan = HotelUtils.isH5Kezhan(cacheBean.messageTitle);
            OrderFillUtils.startOrderDetailWithFlags(fragment.getActivity(), needConfirm, needFinish, sidDetailUnpay, cacheBean.orderResultViewModel.orderID, flag, isKezhan);
        }
    }

    public void setSelectedGuarantee(HotelRoomGuranteeViewModel hotelRoomGuranteeViewModel) {
        if (ASMUtils.getInterface("fe47e5fdee31d12dd364f3805f2dd317", 25) != null) {
            ASMUtils.getInterface("fe47e5fdee31d12dd364f3805f2dd317", 25).accessFunc(25, new Object[]{hotelRoomGuranteeViewModel}, this);
            return;
        }
        // A null selection is ignored, and the current guarantee stays as it is.
        if (hotelRoomGuranteeViewModel == null) {
            return;
        }
        // The new guarantee is applied before the request so the check is built with it;
        // oldGurantee is kept so a failure can restore it.
        HotelRoomGuranteeViewModel oldGurantee = cacheBean.expensesViewModel.selectGuranteeInformation;
        cacheBean.expensesViewModel.selectGuranteeInformation = hotelRoomGuranteeViewModel;
        SenderResultModel helper;

        // Domestic beans get a room booking check and modify beans a delayed-arrival check. Any
        // other bean returns here, keeping the new guarantee with no request sent.
        if (cacheBean instanceof DomesticOrderCacheBean) {
            helper = RoomBookingCheckSender.getInstance().sendCheckByCacheBean((DomesticOrderCacheBean) cacheBean, cacheBean.roomInfo.getRoomInfo(), cacheBean.roomCount);
        } else if (cacheBean instanceof ModifyOrderCacheBean) {
            helper = BookingCheckSender.getInstance().sendRoomBookingCheckForDelayedArrive((ModifyOrderCacheBean) cacheBean);
        } else {
            return;
        }

        CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(helper);
        // This check cannot be cancelled, so the user waits behind the cover until it succeeds or
        // fails.
        builder.setbIsCancleable(false).setbIsShowErrorInfo(true).setbShowProcess(true).setbShowCover(true).setProcessText(fragment.getString(2131231001));

        CtripBussinessExchangeModel ex = builder.create();

        ex.addServerInterface(new BaseServerInterface() {
            @Override
            public void bussinessSuccess(String jobTag, ResponseModel receiveModel, boolean bFaultTolerant) {
                if (ASMUtils.getInterface("aa2bbfae0180d061df0fa8011aa4630b", 1) != null) {
                    ASMUtils.getInterface("aa2bbfae0180d061df0fa8011aa4630b", 1).accessFunc(1, new Object[]{jobTag, receiveModel, new Byte(bFaultTolerant ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                if (fragment.getActivity() == null || cacheBean == null) {
                    return;
                }
                if (resultListener != null) {
                    resultListener.onSuccess();
                }
            }

            @Override
            public void bussinessStar(SenderResultModel manager) {
                if (ASMUtils.getInterface("aa2bbfae0180d061df0fa8011aa4630b", 2) != null) {
                    ASMUtils.getInterface("aa2bbfae0180d061df0fa8011aa4630b", 2).accessFunc(2, new Object[]{manager}, this);
                    return;
                }
            }

            @Override
            public void bussinessFail(String jobTag, ResponseModel receiveModel, boolean bFaultTolerant) {
                if (ASMUtils.getInterface("aa2bbfae0180d061df0fa8011aa4630b", 3) != null) {
                    ASMUtils.getInterface("aa2bbfae0180d061df0fa8011aa4630b", 3).accessFunc(3, new Object[]{jobTag, receiveModel, new Byte(bFaultTolerant ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                if (fragment.getActivity() == null || cacheBean == null) {
                    return;
                }
                // Failure restores the previous guarantee and shows the error, but does not call
                // resultListener.onFail.
                cacheBean.expensesViewModel.selectGuranteeInformation = oldGurantee;
                HotelUtils.setLoadingLayoutError(receiveModel, fragment.getResources().getString(906625364), null);
                dialogHelper.showErrorDialog(receiveModel);
            }

            @Override
            public void bussinessCancel(String jobTag, ResponseModel receiveModel) {
                if (ASMUtils.getInterface("aa2bbfae0180d061df0fa8011aa4630b", 4) != null) {
                    ASMUtils.getInterface("aa2bbfae0180d061df0fa8011aa4630b", 4).accessFunc(4, new Object[]{jobTag, receiveModel}, this);
                    return;
                }
            }
        });

        CtripServerManager.getTargetNow(ex, fragment, fragment.getActivity());

    }

    public void sendOrderWithLayout(CtripLoadingLayout layout) {
        if (ASMUtils.getInterface("fe47e5fdee31d12dd364f3805f2dd317", 26) != null) {
            ASMUtils.getInterface("fe47e5fdee31d12dd364f3805f2dd317", 26).accessFunc(26, new Object[]{layout}, this);
            return;
        }
        SenderResultModel helper = null;
        // Only INLAND and OVERSEA build a request here, with query type 1 and 2 respectively; for
        // any other type the helper stays null.
        if (hotelType == HotelOrderItemConfigurationBuilder.HotelType.INLAND) {
            helper = RoomBookingCheckSender.getInstance().sendDomesticRoomQuery((DomesticOrderCacheBean) cacheBean, 1, cacheBean.guestCount, cacheBean.roomInfo.getRoomInfo(), cacheBean.checkInDate,
                    cacheBean.checkOutDate, ((DomesticOrderCacheBean) cacheBean).isTodayBeforeDawn, cacheBean.roomCount, false, ((DomesticOrderCacheBean) cacheBean).roomFilter);
        } else if (hotelType == HotelOrderItemConfigurationBuilder.HotelType.OVERSEA) {
            helper = RoomBookingCheckSender.getInstance().sendOverseaRoomQuery((GlobalOrderCacheBean) cacheBean, 2, cacheBean.guestCount, cacheBean.roomInfo.getRoomInfo(), cacheBean.checkInDate,
                    cacheBean.checkOutDate, ((GlobalOrderCacheBean) cacheBean).isTodayBeforeDawn, ((GlobalOrderCacheBean) cacheBean).roomCount, false);
        }

        CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(helper);
        // A background request: it can be cancelled and shows neither progress nor cover.
        builder.setJumpFirst(false).setbIsCancleable(true)
                .setbShowProcess(false)
                .setbShowCover(false);
        CtripBussinessExchangeModel model = builder.create();
        builder.addServerInterface(layout);
        CtripServerManager.getTargetNow(model, fragment, fragment.getActivity());
    }

    public static void sendOrderByType(final Fragment fragment, BaseHotelOrderCacheBean cacheBean, HotelOrderItemConfigurationBuilder.HotelType hotelType, final OrderResponseCallback callback, String processText) {
        if (ASMUtils.getInterface("fe47e5fdee31d12dd364f3805f2dd317", 27) != null) {
            // The method is static, so the forwarded call carries null as its instance.
            ASMUtils.getInterface("fe47e5fdee31d12dd364f3805f2dd317", 27).accessFunc(27, new Object[]{fragment, cacheBean, hotelType, callback, processText}, null);
            return;
        }
        SenderResultModel helper = null;
        if (hotelType == HotelOrderItemConfigurationBuilder.HotelType.INLAND) {
            helper = RoomBookingCheckSender.getInstance().sendDomesticRoomQuery((DomesticOrderCacheBean) cacheBean, 1, cacheBean.guestCount, cacheBean.roomInfo.getRoomInfo(), cacheBean.checkInDate,
                    cacheBean.checkOutDate, ((DomesticOrderCacheBean) cacheBean).isTodayBeforeDawn, cacheBean.roomCount, false, ((DomesticOrderCacheBean) cacheBean).roomFilter);
        } else if (hotelType == HotelOrderItemConfigurationBuilder.HotelType.OVERSEA) {
            helper = RoomBookingCheckSender.getInstance().sendOverseaRoomQuery((GlobalOrderCacheBean) cacheBean, 2, cacheBean.guestCount, cacheBean.roomInfo.getRoomInfo(), cacheBean.checkInDate,
                    cacheBean.checkOutDate, ((GlobalOrderCacheBean) cacheBean).isTodayBeforeDawn, ((GlobalOrderCacheBean) cacheBean).roomCount, false);
        } else if (hotelType == HotelOrderItemConfigurationBuilder.HotelType.MODIFY) {
            // The room-checked flag is cleared before the modify check is sent, so the order reads
            // as unchecked until the response arrives.
            if (cacheBean instanceof ModifyOrderCacheBean) {
                ((ModifyOrderCacheBean) cacheBean).isRoomChecked = false;
            }
            helper = BookingCheckSender.getInstance().sendRoomBookingCheck((ModifyOrderCacheBean) cacheBean);
        } else if (hotelType == HotelOrderItemConfigurationBuilder.HotelType.EXTEND) {
            // EXTEND orders use the second check sender with a DelayOrderCacheBean. A type outside
            // these four leaves the helper null.
            helper = RoomBookingCheckSender2.getInstance().checkRoomBooking((DelayOrderCacheBean) cacheBean);
        }

        CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(helper);
        builder.setJumpFirst(false)
                .setbIsCancleable(false)
                .setbShowProcess(true).setbShowCover(true)
                .setProcessText(processText);
        CtripBussinessExchangeModel ex = builder.create();
        ex.addServerInterface(new CtripServerInterfaceNormal() {
            @Override
            public void bussinessSuccess(String jobTag, ResponseModel receiveModel, boolean bFaultTolerant) {
                if (ASMUtils.getInterface("174aa3e0079995fb0f863b20880a4181", 1) != null) {
                    ASMUtils.getInterface("174aa3e0079995fb0f863b20880a4181", 1).accessFunc(1, new Object[]{jobTag, receiveModel, new Byte(bFaultTolerant ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                // The base handling runs first; the callback is then skipped when the fragment or
                // its activity is gone, so the caller gets no result in that case.
                super.bussinessSuccess(jobTag, receiveModel, bFaultTolerant);
                if (fragment == null || fragment.getActivity() == null) {
                    return;
                }
                callback.onSuccess(receiveModel);
            }

            @Override
            public void bussinessFail(String jobTag, ResponseModel receiveModel, boolean bFaultTolerant) {
                if (ASMUtils.getInterface("174aa3e0079995fb0f863b20880a4181", 2) != null) {
                    ASMUtils.getInterface("174aa3e0079995fb0f863b20880a4181", 2).accessFunc(2, new Object[]{jobTag, receiveModel, new Byte(bFaultTolerant ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                super.bussinessFail(jobTag, receiveModel, bFaultTolerant);
                if (fragment == null || fragment.getActivity() == null) {
                    return;
                }
                callback.onFailure(receiveModel);
            }
        });
        CtripServerManager.getTargetNow(ex, fragment, fragment.getActivity());
    }


    public void refreshRoomCheck() {
        if (ASMUtils.getInterface("fe47e5fdee31d12dd364f3805f2dd317", 28) != null) {
            ASMUtils.getInterface("fe47e5fdee31d12dd364f3805f2dd317", 28).accessFunc(28, new Object[0], this);
            return;
        }
        // A silent re-check used after the alert and price-change dialogs. It can be cancelled and
        // shows no progress or cover, so the result only reaches the page through resultListener.
        SenderResultModel helper = RoomBookingCheckSender.getInstance().sendCheckByCacheBean(cacheBean, cacheBean.roomInfo.getRoomInfo(), cacheBean.roomCount);
        CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(helper);
        builder.setJumpFirst(false).setbIsCancleable(true)
                .setbShowProcess(false)
                .setbShowCover(false);
        CtripBussinessExchangeModel ex = builder.create();
        ex.addServerInterface(new BaseServerInterface() {
            @Override
            public void bussinessSuccess(String jobTag, ResponseModel receiveModel, boolean bFaultTolerant) {
                if (ASMUtils.getInterface("7ce1dbfe7cccd42d355d8fe92bca078e", 1) != null) {
                    ASMUtils.getInterface("7ce1dbfe7cccd42d355d8fe92bca078e", 1).accessFunc(1, new Object[]{jobTag, receiveModel, new Byte(bFaultTolerant ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                if (resultListener != null) {
                    resultListener.onSuccess();
                }
            }

            @Override
            public void bussinessStar(SenderResultModel manager) {
                if (ASMUtils.getInterface("7ce1dbfe7cccd42d355d8fe92bca078e", 2) != null) {
                    ASMUtils.getInterface("7ce1dbfe7cccd42d355d8fe92bca078e", 2).accessFunc(2, new Object[]{manager}, this);
                    return;
                }
            }

            @Override
            public void bussinessFail(String jobTag, ResponseModel receiveModel, boolean bFaultTolerant) {
                if (ASMUtils.getInterface("7ce1dbfe7cccd42d355d8fe92bca078e", 3) != null) {
                    ASMUtils.getInterface("7ce1dbfe7cccd42d355d8fe92bca078e", 3).accessFunc(3, new Object[]{jobTag, receiveModel, new Byte(bFaultTolerant ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                // A detached activity skips onFail and the error display. dialogHelper is
                // null-checked here, unlike in the other failure handlers.
                if (fragment.getActivity() == null) {
                    return;
                }
                if (resultListener != null) {
                    resultListener.onFail();
                }
                HotelUtils.setLoadingLayoutError(receiveModel, fragment.getResources().getString(906625364), null);
                if (dialogHelper != null) {
                    dialogHelper.showErrorDialog(receiveModel);
                }
            }

            @Override
            public void bussinessCancel(String jobTag, ResponseModel receiveModel) {
                if (ASMUtils.getInterface("7ce1dbfe7cccd42d355d8fe92bca078e", 4) != null) {
                    ASMUtils.getInterface("7ce1dbfe7cccd42d355d8fe92bca078e", 4).accessFunc(4, new Object[]{jobTag, receiveModel}, this);
                    return;
                }

            }
        });
        CtripServerManager.getTargetNow(ex, fragment, fragment.getActivity());
    }

    /**
     * Collects the collaborators for OrderFillHelper. Every setter returns this for chaining;
     * unset fields stay null or false, and the submitter is never part of it.
     */
    public static class Builder {
        private BaseHotelOrderCacheBean cacheBean;
        private HotelOrderItemConfigurationBuilder.HotelType hotelType;
        private OrderFillDialogHelper dialogHelper;
        private PassengerFillController passengerController;
        private CtripABTestingManager.CtripABTestResultModel abTestResult;
        private boolean canSkipGuarantee;
        private boolean fromOrderList;
        private String logPageId;
        private CancelCallback cancelListener;
        private Fragment fragment;
        private OrderResultCallback resultListener;
        private RefreshCallback refreshListener;

        public Builder setFragment(Fragment fragment) {
            if (ASMUtils.getInterface("60a7976fab25bfd0ac7de166ecbe9c21", 1) != null) {
                return (Builder) ASMUtils.getInterface("60a7976fab25bfd0ac7de166ecbe9c21", 1).accessFunc(1, new Object[]{fragment}, this);
            }

            this.fragment = fragment;
            return this;
        }

        public Builder setCacheBean(BaseHotelOrderCacheBean cacheBean) {
            if (ASMUtils.getInterface("60a7976fab25bfd0ac7de166ecbe9c21", 2) != null) {
                return (Builder) ASMUtils.getInterface("60a7976fab25bfd0ac7de166ecbe9c21", 2).accessFunc(2, new Object[]{cacheBean}, this);
            }

            this.cacheBean = cacheBean;
            return this;
        }

        public Builder setHotelType(HotelOrderItemConfigurationBuilder.HotelType hotelType) {
            if (ASMUtils.getInterface("60a7976fab25bfd0ac7de166ecbe9c21", 3) != null) {
                return (Builder) ASMUtils.getInterface("60a7976fab25bfd0ac7de166ecbe9c21", 3).accessFunc(3, new Object[]{hotelType}, this);
            }

            this.hotelType = hotelType;
            return this;
        }

        public Builder setDialogHelper(OrderFillDialogHelper dialogHelper) {
            if (ASMUtils.getInterface("60a7976fab25bfd0ac7de166ecbe9c21", 4) != null) {
                return (Builder) ASMUtils.getInterface("60a7976fab25bfd0ac7de166ecbe9c21", 4).accessFunc(4, new Object[]{dialogHelper}, this);
            }

            this.dialogHelper = dialogHelper;
            return this;
        }

        public Builder setPassengerController(PassengerFillController passengerController) {
            if (ASMUtils.getInterface("60a7976fab25bfd0ac7de166ecbe9c21", 5) != null) {
                return (Builder) ASMUtils.getInterface("60a7976fab25bfd0ac7de166ecbe9c21", 5).accessFunc(5, new Object[]{passengerController}, this);
            }

            this.passengerController = passengerController;
            return this;
        }

        public Builder setAbTestResult(CtripABTestingManager.CtripABTestResultModel abTestResult) {
            if (ASMUtils.getInterface("60a7976fab25bfd0ac7de166ecbe9c21", 6) != null) {
                return (Builder) ASMUtils.getInterface("60a7976fab25bfd0ac7de166ecbe9c21", 6).accessFunc(6, new Object[]{abTestResult}, this);
            }

            this.abTestResult = abTestResult;
            return this;
        }

        public Builder setCanSkipGuarantee(boolean canSkipGuarantee) {
            if (ASMUtils.getInterface("60a7976fab25bfd0ac7de166ecbe9c21", 7) != null) {
                return (Builder) ASMUtils.getInterface("60a7976fab25bfd0ac7de166ecbe9c21", 7).accessFunc(7, new Object[]{new Byte(canSkipGuarantee ? (byte) 1 : (byte) 0)}, this);
            }

            this.canSkipGuarantee = canSkipGuarantee;
            return this;
        }

        public Builder setFromOrderList(boolean fromOrderList) {
            if (ASMUtils.getInterface("60a7976fab25bfd0ac7de166ecbe9c21", 8) != null) {
                return (Builder) ASMUtils.getInterface("60a7976fab25bfd0ac7de166ecbe9c21", 8).accessFunc(8, new Object[]{new Byte(fromOrderList ? (byte) 1 : (byte) 0)}, this);
            }

            this.fromOrderList = fromOrderList;
            return this;
        }

        public Builder setLogPageId(String logPageId) {
            if (ASMUtils.getInterface("60a7976fab25bfd0ac7de166ecbe9c21", 9) != null) {
                return (Builder) ASMUtils.getInterface("60a7976fab25bfd0ac7de166ecbe9c21", 9).accessFunc(9, new Object[]{logPageId}, this);
            }

            this.logPageId = logPageId;
            return this;
        }

        public Builder setCancelListener(CancelCallback cancelListener) {
            if (ASMUtils.getInterface("60a7976fab25bfd0ac7de166ecbe9c21", 10) != null) {
                return (Builder) ASMUtils.getInterface("60a7976fab25bfd0ac7de166ecbe9c21", 10).accessFunc(10, new Object[]{cancelListener}, this);
            }

            this.cancelListener = cancelListener;
            return this;
        }

        public Builder setResultListener(OrderResultCallback resultListener) {
            if (ASMUtils.getInterface("60a7976fab25bfd0ac7de166ecbe9c21", 11) != null) {
                return (Builder) ASMUtils.getInterface("60a7976fab25bfd0ac7de166ecbe9c21", 11).accessFunc(11, new Object[]{resultListener}, this);
            }

            this.resultListener = resultListener;
            return this;
        }

        public Builder setRefreshListener(RefreshCallback callback) {
            if (ASMUtils.getInterface("60a7976fab25bfd0ac7de166ecbe9c21", 12) != null) {
                return (Builder) ASMUtils.getInterface("60a7976fab25bfd0ac7de166ecbe9c21", 12).accessFunc(12, new Object[]{callback}, this);
            }

            this.refreshListener = callback;
            return this;
        }

        /**
         * Each call builds a new helper from the current setter values; the Builder can be reused
         * afterwards.
         */
        public OrderFillHelper build() {
            if (ASMUtils.getInterface("60a7976fab25bfd0ac7de166ecbe9c21", 13) != null) {
                return (OrderFillHelper) ASMUtils.getInterface("60a7976fab25bfd0ac7de166ecbe9c21", 13).accessFunc(13, new Object[0], this);
            }

            return new OrderFillHelper(this);
        }
    }

    public boolean isHotelBlacklisted() {
        if (ASMUtils.getInterface("fe47e5fdee31d12dd364f3805f2dd317", 30) != null) {
            return (Boolean) ASMUtils.getInterface("fe47e5fdee31d12dd364f3805f2dd317", 30).accessFunc(30, new Object[0], this);
        }
        boolean isKuBusy = false;
        // Only coupon-supported beans are scanned. The result is true if any entry has blackType
        // 1, and the loop still visits every entry after a match. An empty list, or a bean without
        // coupon support, returns false.
        if (cacheBean.isSupportCoupon) {
            for (HotelBlackInformation roomTips : cacheBean.blackInfoList) {
                switch (roomTips.blackType) {
                    case 1:
                        isKuBusy = true;
                        break;
                    default:
                        break;
                }
            }
        }
        return isKuBusy;
    }


    /**
     * The result is true only when no gate stopped the payment, with fill input saved. The gates
     * run in order: coupon support, MODIFY repeat order with modifyType 2, same-city repeat, then a
     * modified domestic order. false means a refresh or a dialog has taken over.
     */
    public boolean checkBeforePay() {
        if (ASMUtils.getInterface("fe47e5fdee31d12dd364f3805f2dd317", 31) != null) {
            return (Boolean) ASMUtils.getInterface("fe47e5fdee31d12dd364f3805f2dd317", 31).accessFunc(31, new Object[0], this);
        }
        // Logging runs before the gates, so a blocked payment is still logged.
        logOrder();
        if (cacheBean.isSupportCoupon) {
            boolean isKuBusy = isHotelBlacklisted();
            if (isKuBusy && refreshListener != null) {
                refreshListener.onRefresh();
            }
            return false;
        }

        // Unlike doStartPay and doFastPay, the repeat-order cases here use showRepeatOrderDialog
        // rather than the inline single-button dialog.
        if (cacheBean instanceof ModifyOrderCacheBean) {
            if (((ModifyOrderCacheBean) cacheBean).isRepeatOrder && ((ModifyOrderCacheBean) cacheBean).modifyType == 2) {
                dialogHelper.showRepeatOrderDialog();
                return false;
            }
        }

        if (cacheBean != null && cacheBean.isSameCityRepeat) {
            CtripDialogCallBackContainer containers = new CtripDialogCallBackContainer();
            containers.negativeClickCallBack = new CtripDialogHandleEvent() {
                @Override
                public void callBack() {
                    if (ASMUtils.getInterface("19fa54d072c4e389edbd3722ab824271", 1) != null) {
                        ASMUtils.getInterface("19fa54d072c4e389edbd3722ab824271", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    cacheBean.ignoreSameCityRepeat = true;
                    cacheBean.isSameCityRepeat = false;
                    submitByPayType();
                }
            };
            dialogHelper.showDialog(CtripDialogType.EXCUTE, "repeat_order_same_city", "继续", "取消", HotelUtils.getSameCityErrorMessageContent(cacheBean.orderResultViewModel.resultMessage), "提示", true, true, containers);
            return false;
        }

        if (cacheBean instanceof DomesticOrderCacheBean && ((DomesticOrderCacheBean) cacheBean).isModified) {
            dialogHelper.showRepeatOrderDialog();
            return false;
        }

        // Input is saved only after every gate has passed, just before the caller continues to
        // payment.
        saveFillInfo();
        return true;
    }

    /**
     * Fired by the pay, detail and checkBeforePay paths when a coupon-supported order has a
     * blacklist entry of type 1, in place of any payment.
     */
    public interface RefreshCallback {

        void onRefresh();
    }

    /**
     * Reports the outcome of the room-check requests. Most failure paths call onFail before
     * showing the error dialog.
     */
    public interface OrderResultCallback {

        void onFail();

        void onSuccess();
    }

    /**
     * Fired when payment is cancelled with error code 0, and only under the extra conditions each
     * pay callback checks.
     */
    public interface CancelCallback {

        void onCancel();
    }

    public void checkRoomForFastPay() {
        if (ASMUtils.getInterface("fe47e5fdee31d12dd364f3805f2dd317", 36) != null) {
            ASMUtils.getInterface("fe47e5fdee31d12dd364f3805f2dd317", 36).accessFunc(36, new Object[0], this);
            return;
        }
        // Runs only for domestic beans; any other bean sends nothing.
        if (cacheBean instanceof DomesticOrderCacheBean) {
            SenderResultModel helper = RoomBookingCheckSender.getInstance().sendCheckByCacheBean((DomesticOrderCacheBean) cacheBean, cacheBean.roomInfo.getRoomInfo(), cacheBean.roomCount);
            CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(helper);
            builder.setbIsCancleable(true)
                    .setbIsShowErrorInfo(true).setbShowProcess(true).setProcessText(fragment.getResources().getString(2131231001)).setbShowCover(true);
            CtripBussinessExchangeModel ex = builder.create();

            ex.addServerInterface(new BaseServerInterface() {
                @Override
                public void bussinessSuccess(String jobTag, ResponseModel receiveModel, boolean bFaultTolerant) {
                    if (ASMUtils.getInterface("af8a4664ec4c69b3b964dec75686b74b", 1) != null) {
                        ASMUtils.getInterface("af8a4664ec4c69b3b964dec75686b74b", 1).accessFunc(1, new Object[]{jobTag, receiveModel, new Byte(bFaultTolerant ? (byte) 1 : (byte) 0)}, this);
                        return;
                    }
                    if (resultListener != null) {
                        resultListener.onSuccess();
                    }
                }

                @Override
                public void bussinessStar(SenderResultModel manager) {
                    if (ASMUtils.getInterface("af8a4664ec4c69b3b964dec75686b74b", 2) != null) {
                        ASMUtils.getInterface("af8a4664ec4c69b3b964dec75686b74b", 2).accessFunc(2, new Object[]{manager}, this);
                        return;
                    }
                }

                @Override
                public void bussinessFail(String jobTag, ResponseModel receiveModel, boolean bFaultTolerant) {
                    if (ASMUtils.getInterface("af8a4664ec4c69b3b964dec75686b74b", 3) != null) {
                        ASMUtils.getInterface("af8a4664ec4c69b3b964dec75686b74b", 3).accessFunc(3, new Object[]{jobTag, receiveModel, new Byte(bFaultTolerant ? (byte) 1 : (byte) 0)}, this);
                        return;
                    }
                    if (cacheBean != null) {
                        // A failure inverts isRequestPending, which changes whether the
                        // created-order handlers choose fast pay next time. Every step here is
                        // null-checked.
                        cacheBean.isRequestPending = !cacheBean.isRequestPending;
                    }

                    if (resultListener != null) {
                        resultListener.onFail();
                    }

                    if (fragment != null && fragment.getActivity() != null) {
                        HotelUtils.setLoadingLayoutError(receiveModel, fragment.getResources().getString(906625364), null);
                    }

                    if (dialogHelper != null) {
                        dialogHelper.showErrorDialog(receiveModel);
                    }
                }

                @Override
                public void bussinessCancel(String jobTag, ResponseModel receiveModel) {
                    if (ASMUtils.getInterface("af8a4664ec4c69b3b964dec75686b74b", 4) != null) {
                        ASMUtils.getInterface("af8a4664ec4c69b3b964dec75686b74b", 4).accessFunc(4, new Object[]{jobTag, receiveModel}, this);
                        return;
                    }

                }
            });
            CtripServerManager.getTargetNow(ex, fragment, fragment.getActivity());
        }
    }

    private void logOrder() {
        if (ASMUtils.getInterface("fe47e5fdee31d12dd364f3805f2dd317", 29) != null) {
            ASMUtils.getInterface("fe47e5fdee31d12dd364f3805f2dd317", 29).accessFunc(29, new Object[0], this);
            return;
        }
        if (cacheBean == null) {
            return;
        }
        // The id is logged as a string; before an order exists this is whatever orderID the view
        // model holds.
        String orderId = String.valueOf(cacheBean.orderResultViewModel.orderID);
        // An empty map goes with each log call; the capacity of 4 only sizes it.
        HashMap<String, Object> map = new HashMap<>(4);
        CtripActionLogUtil.logOrder(orderId, logPageId, map);
    }


    private boolean showPreOrderDialog() {
        if (ASMUtils.getInterface("fe47e5fdee31d12dd364f3805f2dd317", 32) != null) {
            return (Boolean) ASMUtils.getInterface("fe47e5fdee31d12dd364f3805f2dd317", 32).accessFunc(32, new Object[0], this);
        }
        boolean hasNeedDialog = false;
        //for preAlert dialog
        if (fragment != null && fragment.getActivity() != null && cacheBean != null && cacheBean.orderResultViewModel != null && cacheBean.orderResultViewModel.preOrderOperationInfo != null) {
            PreOrderOperationInfo preOrderOperationInfo = cacheBean.orderResultViewModel.preOrderOperationInfo;
            if (preOrderOperationInfo.type == 1) {
                PreOrderDialogHelper.Builder builder = new PreOrderDialogHelper.Builder();
                final PreOrderOperationInfo operationInfo = cacheBean.orderResultViewModel.preOrderOperationInfo;
                final ArrayList<PreOrderOperationBtnInfo> buttonList = operationInfo.preOrderOperationBtnInfoList;
                CtripDialogCallBackContainer containers = new CtripDialogCallBackContainer();
                containers.positiveClickCallBack = new CtripDialogHandleEvent() {
                    @Override
                    public void callBack() {
                        if (ASMUtils.getInterface("0a08f58f10d04ccace7dcf1d0f1cf69d", 1) != null) {
                            ASMUtils.getInterface("0a08f58f10d04ccace7dcf1d0f1cf69d", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        // A finishing or detached activity ignores the confirm and leaves the flag
                        // as it was.
                        if (fragment == null || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                            return;
                        }
                        if (buttonList != null) {
                            for (PreOrderOperationBtnInfo btnInfo : buttonList) {
                                // Every button with operationType 3 is marked selected before
                                // resubmitting. Resetting type to 0 lets the next pass skip this
                                // dialog instead of showing it again.
                                if (btnInfo.operationType == 3) {
                                    btnInfo.isSelected = true;
                                }
                            }
                            operationInfo.type = 0;
                            submitByPayType();
                        }
                    }
                };

                builder.setButtons(buttonList)
                        .setMessage(operationInfo.alertMsg)
                        .setConfirmText(operationInfo.alertTitle)
                        .setActivity(fragment.getActivity())
                        .setTitle("FlagShip_Passenger_Check")
                        .setCallbackContainer(containers);
                PreOrderDialogHelper dialogHelper = new PreOrderDialogHelper(builder);
                // The result reflects whether the dialog helper actually showed; false lets
                // handleMakeOrderResult move on to the alert dialog.
                hasNeedDialog = dialogHelper.show();
            }
        }
        return hasNeedDialog;
    }

    private boolean showAlertDialog() {
        if (ASMUtils.getInterface("fe47e5fdee31d12dd364f3805f2dd317", 33) != null) {
            return (Boolean) ASMUtils.getInterface("fe47e5fdee31d12dd364f3805f2dd317", 33).accessFunc(33, new Object[0], this);
        }
        boolean hasNeedDialog = false;
        // Needs isCouponReady and a non-empty alertMessage. When both this and the price-change
        // condition hold, this dialog is shown first and the price-change one is not.
        if (cacheBean != null && cacheBean.isCouponReady && !StringUtil.isEmpty(cacheBean.alertMessage)) {

            CtripDialogCallBackContainer containers = new CtripDialogCallBackContainer();
            containers.singleClickCallBack = new CtripDialogHandleEvent() {
                @Override
                public void callBack() {
                    if (ASMUtils.getInterface("0fbae9b5b34037548243ea9b8d5ade15", 1) != null) {
                        ASMUtils.getInterface("0fbae9b5b34037548243ea9b8d5ade15", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    // Clearing isCouponReady keeps this dialog from coming back. The button only
                    // re-checks the room and does not resubmit the order.
                    cacheBean.isCouponReady = false;
                    OrderFillHelper.this.refreshRoomCheck();
                }
            };
            dialogHelper.showDialog(cacheBean.alertMessage, fragment.getString(2131232136), containers);
            hasNeedDialog = true;
        }
        return hasNeedDialog;
    }

    private boolean showPriceChangeDialog() {
        if (ASMUtils.getInterface("fe47e5fdee31d12dd364f3805f2dd317", 34) != null) {
            return (Boolean) ASMUtils.getInterface("fe47e5fdee31d12dd364f3805f2dd317", 34).accessFunc(34, new Object[0], this);
        }
        boolean hasNeedDialog = false;
        // Needs isNeedReceipt and a non-empty alertMessage; the dialog offers continue or go back.
        if (cacheBean != null && cacheBean.isNeedReceipt && !StringUtil.isEmpty(cacheBean.alertMessage)) {
            CtripDialogCallBackContainer containers = new CtripDialogCallBackContainer();
            containers.positiveClickCallBack = new CtripDialogHandleEvent() {
                @Override
                public void callBack() {
                    if (ASMUtils.getInterface("d76177f8a2e9faa0e734bb4f01cb2f43", 1) != null) {
                        ASMUtils.getInterface("d76177f8a2e9faa0e734bb4f01cb2f43", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    // Both buttons clear isNeedReceipt so the dialog does not repeat. The positive
                    // one keeps isNeedReceiptTitle and resubmits, while the negative one drops it
                    // and only re-checks the room.
                    cacheBean.isNeedReceiptTitle = true;
                    cacheBean.isNeedReceipt = false;
                    submitByPayType();
                }
            };

            containers.negativeClickCallBack = new CtripDialogHandleEvent() {
                @Override
                public void callBack() {
                    if (ASMUtils.getInterface("501e2a41298421ec72bd297f2fb7ed29", 1) != null) {
                        ASMUtils.getInterface("501e2a41298421ec72bd297f2fb7ed29", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    cacheBean.isNeedReceiptTitle = false;
                    cacheBean.isNeedReceipt = false;
                    OrderFillHelper.this.refreshRoomCheck();
                }
            };
            dialogHelper.showDialog(CtripDialogType.EXCUTE, "Straight_Order_Price_Change", "返回", "继续预订", cacheBean.alertMessage, "", true, true, containers);
            hasNeedDialog = true;
        }
        return hasNeedDialog;
    }

    public HotelPayUtil.PayCallback getPayCallback() {
        if (ASMUtils.getInterface("fe47e5fdee31d12dd364f3805f2dd317", 35) != null) {
            return (HotelPayUtil.PayCallback) ASMUtils.getInterface("fe47e5fdee31d12dd364f3805f2dd317", 35).accessFunc(35, new Object[0], this);
        }
        // Returns the shared payCallback field; every call gets the same instance, bound to this
        // helper's bean and fragment.
        return payCallback;
    }

    /**
     * A pay callback for callers that start payment themselves. Unlike the inline callback in
     * doStartPay, it clears isCanPrePay for credit orders on success, opens the order detail on
     * failure or cancel when isCanCrashNoGuarantee is set, and re-queries order status on cancel
     * for credit orders.
     */
    private HotelPayUtil.PayCallback payCallback = new HotelPayUtil.PayCallback() {
        @Override
        public void onPaySuccess(Activity activity, OrderViewModel orderInfoModel) {
            if (ASMUtils.getInterface("0b4ef97cdc1e014f90a15886b2e650a9", 1) != null) {
                ASMUtils.getInterface("0b4ef97cdc1e014f90a15886b2e650a9", 1).accessFunc(1, new Object[]{activity, orderInfoModel}, this);
                return;
            }
            if (cacheBean.isMarketing) {
            }
            // For credit orders isCanPrePay is cleared before the detail page opens, so the page
            // does not offer prepay again.
            if (canUseCredit(cacheBean)) {
                cacheBean.orderResultViewModel.isCanPrePay = false;
            }
            startPayActivity(false, true, true, orderInfoModel, 0, "");
        }

        @Override
        public boolean onPayFailed(int errorCode) {
            if (ASMUtils.getInterface("0b4ef97cdc1e014f90a15886b2e650a9", 2) != null) {
                return (Boolean) ASMUtils.getInterface("0b4ef97cdc1e014f90a15886b2e650a9", 2).accessFunc(2, new Object[]{errorCode}, this);
            }
            // Error code 4 shows the repeat-pay dialog and returns true without opening the detail
            // page. Other codes return false after the optional detail page.
            if (errorCode == 4) {
                dialogHelper.showDialog(CtripDialogType.SINGLE, "repreatpayorder_sumbit", "", fragment.getString(2131232136), fragment.getString(906625104), "");
                return true;
            }
            if (cacheBean.paymentInfoViewModel.isCanCrashNoGuarantee) {
                boolean isKezhan = HotelUtils.isH5Kezhan(cacheBean.messageTitle);
                OrderFillUtils.startOrderDetailWithFlags(fragment.getActivity(), false, false, true, cacheBean.orderResultViewModel.orderID, 0, isKezhan);
            }
            return false;
        }

        @Override
        public boolean onPayCancel(int errorCode) {
            if (ASMUtils.getInterface("0b4ef97cdc1e014f90a15886b2e650a9", 3) != null) {
                return (Boolean) ASMUtils.getInterface("0b4ef97cdc1e014f90a15886b2e650a9", 3).accessFunc(3, new Object[]{errorCode}, this);
            }
            // Example: error code 0 without isCanCrashNoGuarantee calls the cancel listener, and
            // any code with isCanCrashNoGuarantee opens the detail page instead. In either case, a
            // credit order also triggers the status query below.
            if (errorCode == 0 && !cacheBean.paymentInfoViewModel.isCanCrashNoGuarantee) {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            } else if (cacheBean.paymentInfoViewModel.isCanCrashNoGuarantee) {
                boolean isKezhan = HotelUtils.isH5Kezhan(cacheBean.messageTitle);
                OrderFillUtils.startOrderDetailWithFlags(fragment.getActivity(), false, false, true, cacheBean.orderResultViewModel.orderID, 0, isKezhan);
            }
            if (canUseCredit(cacheBean)) {
                checkOrderStatus();
            }
            return false;

        }

        @Override
        public void onThirdPaySuccess(Activity activity, OrderViewModel orderInfoModel) {
            if (ASMUtils.getInterface("0b4ef97cdc1e014f90a15886b2e650a9", 4) != null) {
                ASMUtils.getInterface("0b4ef97cdc1e014f90a15886b2e650a9", 4).accessFunc(4, new Object[]{activity, orderInfoModel}, this);
                return;
            }
            // Mirrors onPaySuccess, but the third-party activity is not finished here, unlike the
            // failure path below.
            if (canUseCredit(cacheBean)) {
                cacheBean.orderResultViewModel.isCanPrePay = false;
            }
            startPayActivity(false, true, true, orderInfoModel, 0, "");
        }

        @Override
        public void onThirdPayFail(Activity activity) {
            if (ASMUtils.getInterface("0b4ef97cdc1e014f90a15886b2e650a9", 5) != null) {
                ASMUtils.getInterface("0b4ef97cdc1e014f90a15886b2e650a9", 5).accessFunc(5, new Object[]{activity}, this);
                return;
            }
            // A failed third-party payment opens the order detail with needFinish off and flag 0,
            // then finishes the activity it was given, if any.
            boolean isKezhan = HotelUtils.isH5Kezhan(cacheBean.messageTitle);
            OrderFillUtils.startOrderDetailWithFlags(fragment.getActivity(), false, false, true, cacheBean.orderResultViewModel.orderID, 0, isKezhan);
            if (activity != null) {
                activity.finish();
            }
        }

        @Override
        public void onThirdPayCancel(Activity activity) {
            if (ASMUtils.getInterface("0b4ef97cdc1e014f90a15886b2e650a9", 6) != null) {
                ASMUtils.getInterface("0b4ef97cdc1e014f90a15886b2e650a9", 6).accessFunc(6, new Object[]{activity}, this);
                return;
            }
        }
    };

}
