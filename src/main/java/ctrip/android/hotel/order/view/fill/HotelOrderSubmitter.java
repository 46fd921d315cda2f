/*
 * Sends the payment information for an already created order to the server. Depending on the
 * reply, it opens payment, shows a notice and pays after a delay, or routes the user to order
 * details or an order status check. submitOrder runs only when OrderFillHelper.checkBeforePay
 * passes or forcePay has been set through setForcePay. The server callbacks, the delayed
 * payRetryTask and proceedToPay all read the shared cacheBean and fragment. proceedToPay passes
 * the payment view model to HotelPayUtil together with the payCallback given to the constructor.
 */
package ctrip.android.hotel.order.view.fill;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.widget.Toast;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.sotp.BaseServerInterface;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.hotel.order.bean.BaseHotelOrderCacheBean;
import ctrip.android.hotel.order.bean.DomesticOrderCacheBean;
import ctrip.android.hotel.order.bean.ModifyOrderCacheBean;
import ctrip.android.hotel.order.orderfill.common.HotelPayUtil;
import ctrip.android.hotel.order.orderfill.common.OrderFillUtils;
import ctrip.android.hotel.order.orderfill.sender.HotelPaymentInfoSender;
import ctrip.android.hotel.order.view.detail.PayDetailBuilder;
import ctrip.android.hotel.storage.database.HotelDBUtils;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.base.component.CtripBaseFragment;
import ctrip.business.sotp.CtripBussinessExchangeModel;
import ctrip.business.sotp.CtripServerManager;
import ctrip.foundation.util.StringUtil;

public class HotelOrderSubmitter {
    private BaseHotelOrderCacheBean cacheBean;
    private Fragment fragment;
    /**
     * When true, submitOrder sends the payment request even if checkBeforePay returns false; it
     * stays false until setForcePay is called.
     */
    private boolean forcePay;
    private HotelPayUtil.PayCallback payCallback;
    private OrderFillHelper orderFillHelper;
    /**
     * Handler on the main looper, used only to delay payRetryTask so that it runs on the UI
     * thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted 2000 ms after the success toast. It pays only if the fragment is still added, so
     * leaving the screen during the delay drops the payment step.
     */
    private Runnable payRetryTask = new Runnable() {
        public void run() {
            if (ASMUtils.getInterface("015d8ece0dee2fd7b23dee4c824218f0", 1) != null) {
                ASMUtils.getInterface("015d8ece0dee2fd7b23dee4c824218f0", 1).accessFunc(1, new Object[0], this);
            } else if (HotelOrderSubmitter.this.fragment != null && HotelOrderSubmitter.this.fragment.isAdded()) {
                HotelOrderSubmitter.this.proceedToPay();
            }
        }
    };

    public HotelOrderSubmitter(Fragment fragment, BaseHotelOrderCacheBean bean, OrderFillHelper orderFillHelper, HotelPayUtil.PayCallback payCallback) {
        this.fragment = fragment;
        this.cacheBean = bean;
        this.payCallback = payCallback;
        this.orderFillHelper = orderFillHelper;
    }

    public void setForcePay(boolean forcePay) {
        if (ASMUtils.getInterface("78f3dcc63515c9035e17043fd17d6909", 1) != null) {
            // The boolean is boxed as a Byte of 1 or 0 when forwarded to accessFunc.
            ASMUtils.getInterface("78f3dcc63515c9035e17043fd17d6909", 1).accessFunc(1, new Object[]{new Byte(forcePay ? (byte) 1 : 0)}, this);
            return;
        }
        this.forcePay = forcePay;
    }

    public void submitOrder() {
        if (ASMUtils.getInterface("78f3dcc63515c9035e17043fd17d6909", 2) != null) {
            ASMUtils.getInterface("78f3dcc63515c9035e17043fd17d6909", 2).accessFunc(2, new Object[0], this);
        } else if (this.orderFillHelper.checkBeforePay() || this.forcePay) {
            // Uses the order ID from the earlier order-creation result, so orderResultViewModel
            // and paymentInfoViewModel must be filled before this call.
            SenderResultModel senderResult = HotelPaymentInfoSender.getInstance().send(this.cacheBean.orderResultViewModel.orderID, this.cacheBean.paymentInfoViewModel);
            CtripBussinessExchangeModel.BussinessSendModelBuilder sendModelBuilder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(senderResult);
            // The request shows progress under a cover, cannot be cancelled by the user, and shows
            // error info on failure.
            sendModelBuilder.setbIsShowErrorInfo(true).setJumpFirst(false).setbShowProcess(true).setbShowCover(true).setbIsCancleable(false);
            CtripBussinessExchangeModel exchangeModel = sendModelBuilder.create();
            exchangeModel.addServerInterface(new BaseServerInterface() {
                public void bussinessSuccess(String token, ResponseModel responseModel, boolean isFromCache) {
                    if (ASMUtils.getInterface("b53f54f31515f094296e100711486b54", 2) != null) {
                        ASMUtils.getInterface("b53f54f31515f094296e100711486b54", 2).accessFunc(2, new Object[]{token, responseModel, new Byte(isFromCache ? (byte) 1 : (byte) 0)}, this);
                    } else if (HotelOrderSubmitter.this.fragment != null && HotelOrderSubmitter.this.fragment.getActivity() != null) {
                        // When isCanCrashNoGuarantee is false the payment page opens at once; the
                        // toast-and-delay path below is taken only when it is true.
                        if (!HotelOrderSubmitter.this.cacheBean.paymentInfoViewModel.isCanCrashNoGuarantee) {
                            HotelOrderSubmitter.this.proceedToPay();
                            return;
                        }
                        if (HotelOrderSubmitter.this.cacheBean instanceof ModifyOrderCacheBean) {
                            ModifyOrderCacheBean modifyOrderCacheBean = (ModifyOrderCacheBean) HotelOrderSubmitter.this.cacheBean;
                            // A modify order with isCU set and modifyType == 2 ends here: no toast
                            // and no payment.
                            if (modifyOrderCacheBean.isCU && modifyOrderCacheBean.modifyType == 2) {
                                return;
                            }
                        }
                        // A DomesticOrderCacheBean with isModified set stops here after a
                        // successful reply; any other bean reaching this point gets the toast and
                        // the delayed payment.
                        if (!(HotelOrderSubmitter.this.cacheBean instanceof DomesticOrderCacheBean) || !((DomesticOrderCacheBean) HotelOrderSubmitter.this.cacheBean).isModified) {
                            String toastText = "订单提交成功，请支付保费";
                            // The remark text may override the default toast text (first segment before '|')
                            String remarkSpecialOfferByID = HotelDBUtils.getRemarkSpecialOfferByID(151440, true);
                            if (!StringUtil.emptyOrNull(remarkSpecialOfferByID)) {
                                // The pattern splits on a literal '|' because the brackets make it
                                // a character class. For example, "A|B" gives ["A","B"] and the
                                // toast shows "A", while "|B" gives ["","B"] and keeps the default
                                // text because segment 0 is empty.
                                String[] segments = remarkSpecialOfferByID.split("[|]");
                                if (segments.length >= 1 && !StringUtil.emptyOrNull(segments[0])) {
                                    toastText = segments[0];
                                }
                            }
                            Toast toast = Toast.makeText(HotelOrderSubmitter.this.fragment.getActivity(), toastText, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            // Payment starts 2000 ms later through payRetryTask, which leaves the
                            // toast on screen before the payment page appears.
                            HotelOrderSubmitter.this.mainHandler.postDelayed(HotelOrderSubmitter.this.payRetryTask, 2000);
                        }
                    }
                }

                public void bussinessFail(String token, ResponseModel responseModel, boolean isFromCache) {
                    if (ASMUtils.getInterface("b53f54f31515f094296e100711486b54", 3) != null) {
                        ASMUtils.getInterface("b53f54f31515f094296e100711486b54", 3).accessFunc(3, new Object[]{token, responseModel, new Byte(isFromCache ? (byte) 1 : (byte) 0)}, this);
                    } else if (HotelOrderSubmitter.this.fragment != null && HotelOrderSubmitter.this.fragment.getActivity() != null) {
                        // Failure also branches on isCanCrashNoGuarantee. When it is true, the
                        // order detail screen opens for the created order ID. Otherwise the
                        // helper, if present, rechecks the order status. The server's error info
                        // is toasted on every path that reaches here.
                        if (HotelOrderSubmitter.this.cacheBean.paymentInfoViewModel.isCanCrashNoGuarantee) {
                            OrderFillUtils.startOrderDetailWithFlags(HotelOrderSubmitter.this.fragment.getActivity(), false, false, true, HotelOrderSubmitter.this.cacheBean.orderResultViewModel.orderID, 0, HotelUtils.isH5Kezhan(HotelOrderSubmitter.this.cacheBean.hotelCategory));
                        } else if (HotelOrderSubmitter.this.orderFillHelper != null) {
                            HotelOrderSubmitter.this.orderFillHelper.checkOrderStatus();
                        }
                        CommonUtil.showToast(responseModel.getErrorInfo());
                    }
                }

                // The cancel and start callbacks do nothing beyond the ASMUtils check.
                public void bussinessCancel(String token, ResponseModel responseModel) {
                    if (ASMUtils.getInterface("b53f54f31515f094296e100711486b54", 4) != null) {
                        ASMUtils.getInterface("b53f54f31515f094296e100711486b54", 4).accessFunc(4, new Object[]{token, responseModel}, this);
                    }
                }

                public void bussinessStar(SenderResultModel senderResultModel) {
                    if (ASMUtils.getInterface("b53f54f31515f094296e100711486b54", 1) != null) {
                        ASMUtils.getInterface("b53f54f31515f094296e100711486b54", 1).accessFunc(1, new Object[]{senderResultModel}, this);
                    }
                }
            });
            // The fragment's activity is cast to the imported base activity type, so any other
            // activity type makes this cast throw ClassCastException.
            CtripServerManager.getTargetNow(exchangeModel, this.fragment, (CtripBaseActivity) this.fragment.getActivity());
        }
    }

    private void proceedToPay() {
        if (ASMUtils.getInterface("78f3dcc63515c9035e17043fd17d6909", 3) != null) {
            ASMUtils.getInterface("78f3dcc63515c9035e17043fd17d6909", 3).accessFunc(3, new Object[0], this);
            return;
        }
        // payBusinessType is overwritten with 301 before each payment. PayDetailBuilder then fills
        // the same payment view model from the order cache, and the payment utility starts with
        // that model.
        this.cacheBean.paymentInfoViewModel.payBusinessType = 301;
        new PayDetailBuilder(this.cacheBean.paymentInfoViewModel).buildFromOrderCache(this.cacheBean);
        HotelPayUtil.newForOrderFragment(this.cacheBean.paymentInfoViewModel, (CtripBaseFragment) this.fragment).startPay(this.payCallback);
    }
}
